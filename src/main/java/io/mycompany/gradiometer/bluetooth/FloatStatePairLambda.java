/*
 * Holds two float states and, called with no arguments, resets them through
 * FinalInspectionScreenKt: mode 0 calls resetViewAngles and any other mode calls resetPanOffset.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableFloatState;

public final class FloatStatePairLambda
implements l5.a_2 {
    public final MutableFloatState state;
    public final MutableFloatState state1;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * The two states reach the reset helper in constructor order, so swapping the arguments swaps
     * which state the helper sees first.
     */
    public FloatStatePairLambda(MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, int n) {
        this.mode = n;
        this.state = mutableFloatState;
        this.state1 = mutableFloatState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                MutableFloatState mutableFloatState = this.state;
                MutableFloatState mutableFloatState2 = this.state1;
                return FinalInspectionScreenKt.resetPanOffset(mutableFloatState, mutableFloatState2);
            }
            // Mode 0 leaves the switch here and resets the view angles.
            case 0: 
        }
        MutableFloatState mutableFloatState = this.state;
        MutableFloatState mutableFloatState3 = this.state1;
        return FinalInspectionScreenKt.resetViewAngles(mutableFloatState, mutableFloatState3);
    }
}
