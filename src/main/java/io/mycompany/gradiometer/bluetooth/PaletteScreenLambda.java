package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

/**
 * The mode picks which screen's paletteMenuItems gets the palette: 0 is FinalInspection, 1 is
 * AlraLin and any other value is LiveSearch. All three receive identical arguments.
 */
public final class PaletteScreenLambda
implements l5.f_2 {
    public final Palette palette;
    public final l5.c_2 callback;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * The mode is the first parameter here, unlike PaletteComposableLambda and PaletteDrawLambda,
     * which take it last.
     */
    public PaletteScreenLambda(int n, Palette palette2, l5.c_2 function1) {
        this.mode = n;
        this.palette = palette2;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                z.h0_2 columnScope = (z.h0_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return LiveSearchScreenKt.paletteMenuItems(this.palette, this.callback, columnScope, composer, n);
            }
            case 1: {
                z.h0_2 columnScope = (z.h0_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return AlraLinScreenKt.paletteMenuItems(this.palette, this.callback, columnScope, composer, n);
            }
            case 0: 
        }
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return FinalInspectionScreenKt.paletteMenuItems(this.palette, this.callback, columnScope, composer, n);
    }
}
