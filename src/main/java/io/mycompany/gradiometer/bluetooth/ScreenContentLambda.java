/*
 * Replays a stored set of composable arguments when invoked with a Composer and an int. The mode-0
 * constructor keeps a field analysis, grid config, depth estimate, two ints, an l5.a_2 callback, a
 * modifier and two flag words for FinalInspectionScreenKt.analysisSummaryRecompose. The mode-1
 * constructor keeps a modifier, a z.e_2, a z.g_2, a vertical alignment, two ints, an l5.f_2 and
 * two flag words for z.a0_2.a. Both forms share the generic first, second, third and callback
 * fields, which invoke casts back.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import x4.p_2;

public final class ScreenContentLambda
implements l5.e_2 {
    public final Modifier modifier;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int firstInt;
    public final int secondInt;
    /**
     * Typed x4.c_2, so it holds either the l5.a_2 of mode 0 or the l5.f_2 of mode 1.
     */
    public final x4.c_2 callback;
    public final int flags;
    public final int extraFlags;
    // Selects which lambda body invoke() runs
    public final int mode;

    public ScreenContentLambda(Modifier modifier, z.e_2 contentRowScope, z.g_2 contentColumnScope, Alignment.Vertical vertical, int n, int n2, l5.f_2 composableFunction3, int n3, int n4) {
        this.mode = 1;
        this.modifier = modifier;
        this.first = contentRowScope;
        this.second = contentColumnScope;
        this.third = vertical;
        this.firstInt = n;
        this.secondInt = n2;
        this.callback = composableFunction3;
        this.flags = n3;
        this.extraFlags = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            default: {
                Composer composer = (Composer)object;
                // This branch ignores invoke's second argument; it sets the lowest bit of the
                // stored flags and passes the result through
                // RecomposeScopeImplKt.updateChangedFlags, so stored flags of 6 become 7 before
                // that call.
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                z.a0_2.a(this.modifier, (z.e_2)this.first, (z.g_2)this.second, (Alignment.Vertical)this.third, this.firstInt, this.secondInt, (l5.f_2)this.callback, composer, n2, this.extraFlags);
                return p_2.a;
            }
            case 0: 
        }
        FieldAnalysis fieldAnalysis = (FieldAnalysis)this.first;
        GridConfig gridConfig = (GridConfig)this.second;
        DepthEstimate depthEstimate = (DepthEstimate)this.third;
        l5.a_2 function0Lambda = (l5.a_2)this.callback;
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        return FinalInspectionScreenKt.analysisSummaryRecompose(fieldAnalysis, gridConfig, depthEstimate, this.firstInt, this.secondInt, function0Lambda, this.modifier, this.flags, this.extraFlags, composer, n);
    }

    public ScreenContentLambda(FieldAnalysis fieldAnalysis, GridConfig gridConfig, DepthEstimate depthEstimate, int n, int n2, l5.a_2 function0Lambda, Modifier modifier, int n3, int n4) {
        this.mode = 0;
        this.first = fieldAnalysis;
        this.second = gridConfig;
        this.third = depthEstimate;
        this.firstInt = n;
        this.secondInt = n2;
        this.callback = function0Lambda;
        this.modifier = modifier;
        this.flags = n3;
        this.extraFlags = n4;
    }
}
