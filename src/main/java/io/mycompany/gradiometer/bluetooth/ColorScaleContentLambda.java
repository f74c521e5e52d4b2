/*
 * Draws a captured ColorScale either as the AlraLin colour bar (variant 0) or as the LiveDiff3D
 * legend (any other variant).
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

public final class ColorScaleContentLambda implements l5.e_2 {
    public final ColorScale colorScale;
    public final int variant;

    public ColorScaleContentLambda(ColorScale colorScale, int variant) {
        this.variant = variant;
        this.colorScale = colorScale;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Both casts run before the switch, so every variant needs a Composer and an Integer and
        // fails the same way on wrong arguments.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                return AlraLinScreenKt.ColorBarContent(this.colorScale, composer, intValue);
            default:
                return LiveDiff3DKt.colorLegend(this.colorScale, composer, intValue);
        }
    }
}
