/*
 * Runs one of three calls through a two-argument invoke, with content cast by variant to a
 * BtState, a callback or a float grid. Variants 0 and 1 treat the arguments as a Composer and an
 * Integer for a composable. Any other variant treats both arguments as Integers and reads a
 * clamped cell of the grid, with flagsA and flagsB as extra inputs.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

public final class IntContentLambda implements l5.e_2 {
    public final int flagsA;
    public final Object content;
    public final int flagsB;
    public final int variant;

    /**
     * Always variant 1; flagsA and flagsB come before content here, unlike the general
     * constructor.
     */
    public IntContentLambda(int flagsA, int flagsB, l5.c_2 content) {
        this.variant = 1;
        this.flagsA = flagsA;
        this.content = content;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Object content = this.content;
        switch (variant) {
            case 0:
                BtState btState = (BtState) content;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return BluetoothControlScreenKt.redrawConnectionStrip(btState, this.flagsA, this.flagsB, composer, intValue);
            case 1:
                l5.c_2 function1 = (l5.c_2) content;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return AlraLinScreenKt.DensityCardContent(this.flagsA, function1, this.flagsB, composer2, intValue2);
            default:
                float[][] cells = (float[][]) content;
                return Interactive3DKt.clampedCellValue(cells, this.flagsA, this.flagsB, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
        }
    }

    public IntContentLambda(Object content, int flagsA, int flagsB, int variant) {
        this.variant = variant;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }
}
