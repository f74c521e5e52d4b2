/*
 * Holds a scale mode and a callback and builds one screen's scale mode menu items: mode 0 goes to
 * FinalInspectionScreenKt.scaleModeMenuItems and any other value to LiveSearchScreenKt's version,
 * each receiving the same scale mode, callback, z.h0_2 scope, Composer and int.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

public final class ScaleModeContentLambda
implements l5.f_2 {
    public final ScaleMode scaleMode;
    public final l5.c_2 callback;
    // Selects which lambda body invoke() runs
    public final int mode;

    public ScaleModeContentLambda(int n, ScaleMode scaleMode2, l5.c_2 function1) {
        this.mode = n;
        this.scaleMode = scaleMode2;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                z.h0_2 columnScope = (z.h0_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return LiveSearchScreenKt.scaleModeMenuItems(this.scaleMode, this.callback, columnScope, composer, n);
            }
            // Case 0 is empty and leaves the switch, so mode 0 reaches the FinalInspection call
            // below.
            case 0: 
        }
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return FinalInspectionScreenKt.scaleModeMenuItems(this.scaleMode, this.callback, columnScope, composer, n);
    }
}
