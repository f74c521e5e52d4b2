/*
 * Adapts a call that takes one float into a write on a single MutableFloatState, with the mode
 * choosing which screen helper performs the write. invoke unboxes its argument as a Float and
 * passes it along with the stored state, and the helper's return value becomes invoke's result.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableFloatState;

/**
 * Mode 0 sets rotation and 1 sets elevation, both on FinalInspection. Mode 2 sets AlraLin
 * opacity, 3 the LiveDiff3D diff value, 4 the MetalDetector threshold and any other value
 * sensitivity.
 */
public final class FloatStateChangeLambda
implements l5.c_2 {
    /**
     * Shared by reference, so a write made through any branch is seen by every other holder of
     * this state.
     */
    public final MutableFloatState state;
    // Selects which lambda body invoke() runs
    public final int mode;

    public FloatStateChangeLambda(MutableFloatState mutableFloatState, int n) {
        this.mode = n;
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                // A null or non-Float argument fails here with NullPointerException or
                // ClassCastException before any state is touched.
                float f = ((Float)object).floatValue();
                MutableFloatState mutableFloatState = this.state;
                return MetalDetectorScreenKt.setSensitivity(mutableFloatState, f);
            }
            // Mode 4 and the default branch both go to MetalDetectorScreenKt but through different
            // setters, so mode 5 or -1 sets sensitivity and not the threshold.
            case 4: {
                float f = ((Float)object).floatValue();
                MutableFloatState mutableFloatState = this.state;
                return MetalDetectorScreenKt.setThreshold(mutableFloatState, f);
            }
            case 3: {
                float f = ((Float)object).floatValue();
                MutableFloatState mutableFloatState = this.state;
                return LiveDiff3DKt.diffValueChange(mutableFloatState, f);
            }
            case 2: {
                float f = ((Float)object).floatValue();
                MutableFloatState mutableFloatState = this.state;
                return AlraLinScreenKt.setOpacity(mutableFloatState, f);
            }
            case 1: {
                float f = ((Float)object).floatValue();
                MutableFloatState mutableFloatState = this.state;
                return FinalInspectionScreenKt.setElevation(mutableFloatState, f);
            }
            // Mode 0 exits through this empty case and sets rotation below.
            case 0: 
        }
        float f = ((Float)object).floatValue();
        MutableFloatState mutableFloatState = this.state;
        return FinalInspectionScreenKt.setRotation(mutableFloatState, f);
    }
}
