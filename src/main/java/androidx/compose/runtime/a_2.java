/*
 * A no-argument function whose kind picks the call: kind 0 uses the monotonic frame clock factory,
 * and any other kind calls ComputedProvidableCompositionLocal.a.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int a;
    public a_2(int kind) { this.a = kind; }
    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0: return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
            default: return ComputedProvidableCompositionLocal.a();
        }
    }
}
