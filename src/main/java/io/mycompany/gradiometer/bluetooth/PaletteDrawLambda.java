package io.mycompany.gradiometer.bluetooth;

import androidx.compose.ui.graphics.drawscope.DrawScope;

/**
 * The mode numbering matches PaletteScreenLambda: 0 is FinalInspection, 1 is AlraLin and anything
 * else is LiveSearch. Each branch only forwards the palette and DrawScope.
 */
public final class PaletteDrawLambda
implements l5.c_2 {
    public final Palette palette;
    // Selects which lambda body invoke() runs
    public final int mode;

    public PaletteDrawLambda(Palette palette2, int n) {
        this.mode = n;
        this.palette = palette2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                DrawScope drawScope = (DrawScope)object;
                return LiveSearchScreenKt.drawPaletteGradient(this.palette, drawScope);
            }
            case 1: {
                DrawScope drawScope = (DrawScope)object;
                return AlraLinScreenKt.drawPaletteGradient(this.palette, drawScope);
            }
            case 0: 
        }
        DrawScope drawScope = (DrawScope)object;
        return FinalInspectionScreenKt.drawPaletteGradient(this.palette, drawScope);
    }
}
