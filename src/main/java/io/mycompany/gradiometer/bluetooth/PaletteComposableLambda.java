/*
 * Holds one palette and, when invoked with a Composer and an int, asks the selected screen's
 * paletteSwatch to render it, returning that call's result.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

/**
 * The swatch screen is chosen by mode: 0 is FinalInspection, 1 is AlraLin, 2 is LiveDiff3D and
 * any other value is LiveSearch.
 */
public final class PaletteComposableLambda
implements l5.e_2 {
    public final Palette palette;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * Mode and palette are fixed here; invoke casts its first argument to Composer and unboxes the
     * second, so a null second argument throws NullPointerException.
     */
    public PaletteComposableLambda(Palette palette2, int n) {
        this.mode = n;
        this.palette = palette2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            default: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                return LiveSearchScreenKt.paletteSwatch(this.palette, composer, n);
            }
            case 2: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                return LiveDiff3DKt.paletteSwatch(this.palette, composer, n);
            }
            case 1: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                return AlraLinScreenKt.paletteSwatch(this.palette, composer, n);
            }
            // Mode 0 leaves the switch through this empty case and reaches the FinalInspection
            // swatch below.
            case 0: 
        }
        Composer composer = (Composer)object;
        int n = (Integer)object2;
        return FinalInspectionScreenKt.paletteSwatch(this.palette, composer, n);
    }
}
