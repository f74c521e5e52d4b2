/*
 * Zero-argument action that passes its captured c_2 and Background to a function picked by
 * variant: 0 calls FinalInspectionScreenKt.backgroundRow, and any other value calls
 * AlraLinScreenKt.applyBackground.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;
import l5.c_2;

public final /* synthetic */ class BackgroundActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ c_2 action;

    public final /* synthetic */ Background background;

    /**
     * Takes the background before the action, but both targets receive the action first.
     */
    public /* synthetic */ BackgroundActionLambda(int variant, Background background, c_2 action) {
        this.variant = variant;
        this.action = action;
        this.background = background;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.backgroundRow(action, background);
        default:
                return AlraLinScreenKt.applyBackground(action, background);
        }
    }
}
