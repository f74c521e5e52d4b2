/*
 * Shares one two-argument invoke between two unrelated uses of the same pair of float states.
 * Variant 0 reads the arguments as two Floats and passes them to AlraLinScreenKt.onRangeChange.
 * Any other variant reads them as a Composer and an Integer and composes the metal detector slider
 * panel.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;

public final class FloatStateLambda implements l5.e_2 {
    public final MutableFloatState startX;
    public final MutableFloatState startY;
    public final int variant;

    public FloatStateLambda(MutableFloatState startX, MutableFloatState startY, int variant) {
        this.variant = variant;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return AlraLinScreenKt.onRangeChange(this.startX, this.startY, ((Float) obj).floatValue(), ((Float) obj2).floatValue());
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return MetalDetectorScreenKt.sliderPanel(this.startX, this.startY, composer, intValue);
        }
    }
}
