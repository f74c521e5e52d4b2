/*
 * Feeds a single value to a handler together with the captured MutableIntState. Variants 0 and 1
 * unbox an Integer index for the final inspection and AlraLin screens, and any other variant
 * passes a FieldSource to MagnetometerDataScreenKt.onSourceSelected.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableIntState;

public final class IntStateCallbackLambda implements l5.c_2 {
    public final MutableIntState counter;
    public final int variant;

    public IntStateCallbackLambda(MutableIntState counter, int variant) {
        this.variant = variant;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return FinalInspectionScreenKt.onIndexSelected(this.counter, ((Integer) obj).intValue());
            case 1:
                return AlraLinScreenKt.onIndexChanged(this.counter, ((Integer) obj).intValue());
            default:
                return MagnetometerDataScreenKt.onSourceSelected(this.counter, (FieldSource) obj);
        }
    }
}
