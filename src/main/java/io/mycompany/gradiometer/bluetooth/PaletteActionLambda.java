/*
 * Zero-argument action that hands its captured c_2 and Palette to one of three functions. Variant
 * 0 goes to FinalInspectionScreenKt.paletteAction, 1 to AlraLinScreenKt.palettePickAction, and any
 * other value to LiveSearchScreenKt.colorOptionClick.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;
import l5.c_2;

public final /* synthetic */ class PaletteActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ c_2 action;

    public final /* synthetic */ Palette palette;

    /**
     * Palette comes before action in this constructor, but every target takes the action first.
     */
    public /* synthetic */ PaletteActionLambda(int variant, Palette palette, c_2 action) {
        this.variant = variant;
        this.action = action;
        this.palette = palette;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.paletteAction(action, palette);
            case 1:
                return AlraLinScreenKt.palettePickAction(action, palette);
        default:
                return LiveSearchScreenKt.colorOptionClick(action, palette);
        }
    }
}
