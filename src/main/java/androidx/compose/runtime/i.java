/*
 * A composable callback around one content lambda with two kinds. Kind 0 hands the lambda, the
 * stored flags and the incoming value to EffectsKt.a and returns its result. Any other kind sets
 * the low bit of the flags, runs them through updateChangedFlags for e6_2.c, and returns Unit.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.e6_2;

// (Composer, Int) -> result
public final class i implements Function2 {
    public final int a;
    public final Function2 b;
    public final int c;
    /**
     * The flags come first and go to c; the kind comes second.
     */
    public i(int changed, int kind, Function2 content) {
        this.a = kind;
        this.b = content;
        this.c = changed;
    }

    @Override
    public final Object invoke(Object composer, Object r) {
        switch (this.a) {
            case 0: return EffectsKt.a(this.b, this.c, (Composer)composer, (Integer)r);
            default: {
                int x = RecomposeScopeImplKt.updateChangedFlags(this.c | 1);
                e6_2.c(this.b, (Composer)composer, x);
                return Unit.INSTANCE;
            }
        }
    }
}
