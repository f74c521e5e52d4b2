/*
 * Holds three shared n1_2 specs and a suspend helper that moves an animatable to a Dp target. The
 * helper picks a spec from the interactions or, if none matches, snaps to the target.
 */
package app.layout;

import androidx.compose.ui.unit.Dp;

import s.n1_2;

public abstract class AnimationSpecs {

    public static final n1_2 shortSpec;
    public static final n1_2 mediumSpec;
    public static final n1_2 fadeSpec;

    static {
        // shortSpec and fadeSpec both take 120 and mediumSpec takes 150; mediumSpec and fadeSpec
        // share this s_2 instance, while shortSpec uses s.x_2.a.
        s.s_2 s_2 = new s.s_2(0.4f, 0.0f, 0.6f, 1.0f);
        shortSpec = new n1_2(120, s.x_2.a);
        mediumSpec = new n1_2(150, s_2);
        fadeSpec = new n1_2(120, s_2);
    }

    public static final Object animatePadding(s.c_2 animatable, float target, x.h_2 startInteraction, x.h_2 endInteraction, d5.c_2 continuation) {
        n1_2 spec = null;
        // A non-null endInteraction wins: k_2, b_2, f_2 or d_2 all give shortSpec, and any other
        // type snaps. Only when it is null does startInteraction decide; an f_2 start, for
        // example, gives fadeSpec. Both null snaps.
        if (endInteraction != null) {
            if ((endInteraction instanceof x.k_2) || (endInteraction instanceof x.b_2) || (endInteraction instanceof x.f_2) || (endInteraction instanceof x.d_2)) {
                spec = shortSpec;
            }
        } else if (startInteraction != null) {
            if ((startInteraction instanceof x.k_2) || (startInteraction instanceof x.b_2)) {
                spec = mediumSpec;
            } else if (startInteraction instanceof x.f_2) {
                spec = fadeSpec;
            } else if (startInteraction instanceof x.d_2) {
                spec = mediumSpec;
            }
        }
        Dp box_impl = Dp.box_impl(target);
        if (spec != null) {
            Object objC = s.c_2.c(animatable, box_impl, spec, continuation);
            if (objC == c5.a_2.COROUTINE_SUSPENDED) {
                return objC;
            }
        } else {
            // No spec for this interaction: snap to the target
            Object objE = animatable.e(continuation, box_impl);
            if (objE == c5.a_2.COROUTINE_SUSPENDED) {
                return objE;
            }
        }
        return x4.p_2.a;
    }
}
