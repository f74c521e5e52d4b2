/*
 * Bundles the arguments for one of two settings panels and forwards them on invoke together with a
 * q_2 scope, a Composer and an int. The first constructor sets mode 0 and feeds
 * AlraLinScreenKt.gridSettingsContent, and the second sets mode 1 and feeds
 * LiveSearchScreenKt.displaySettingsContent. The constructor used decides what the Object fields
 * hold, and invoke casts them back to match.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import z.q_2;

public final class ContentSlotLambda
implements l5.f_2 {
    /**
     * Holds a GridConfig in mode 0 and a Palette in mode 1.
     */
    public final Object palette;
    public final l5.c_2 callback;
    /**
     * Holds the fourth callback in mode 0 and a ScaleMode in mode 1; in mode 0 it is cast to
     * l5.c_2 and passed last to gridSettingsContent.
     */
    public final Object scaleMode;
    public final l5.c_2 secondCallback;
    public final l5.c_2 thirdCallback;
    public final boolean flag;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * The fourth callback goes into scaleMode and not into a callback field, so callback,
     * secondCallback and thirdCallback receive the first three callbacks in order.
     */
    public ContentSlotLambda(boolean bl, GridConfig gridConfig, l5.c_2 function1, l5.c_2 function12, l5.c_2 function13, l5.c_2 function14) {
        this.mode = 0;
        this.flag = bl;
        this.palette = gridConfig;
        this.callback = function1;
        this.secondCallback = function12;
        this.thirdCallback = function13;
        this.scaleMode = function14;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                Palette palette = (Palette)this.palette;
                ScaleMode scaleMode = (ScaleMode)this.scaleMode;
                q_2 columnContentScope = (q_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return LiveSearchScreenKt.displaySettingsContent(palette, this.callback, scaleMode, this.secondCallback, this.flag, this.thirdCallback, columnContentScope, composer, n);
            }
            // Mode 0 leaves the switch here and runs the grid settings call.
            case 0: 
        }
        GridConfig gridConfig = (GridConfig)this.palette;
        l5.c_2 function1 = (l5.c_2)this.scaleMode;
        q_2 columnContentScope = (q_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return AlraLinScreenKt.gridSettingsContent(this.flag, gridConfig, this.callback, this.secondCallback, this.thirdCallback, function1, columnContentScope, composer, n);
    }

    /**
     * This parameter order differs from the field order: the boolean comes fifth and the last
     * callback becomes thirdCallback.
     */
    public ContentSlotLambda(Palette palette, l5.c_2 function1, ScaleMode scaleMode, l5.c_2 function12, boolean bl, l5.c_2 function13) {
        this.mode = 1;
        this.palette = palette;
        this.callback = function1;
        this.scaleMode = scaleMode;
        this.secondCallback = function12;
        this.flag = bl;
        this.thirdCallback = function13;
    }
}
