/*
 * Carries a level and a callback to one of two AlraLin builders: mode 0 calls levelMenuItems with
 * a z.h0_2 scope, and any other mode calls levelSettingsContent with a q_2 scope.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import z.q_2;

public final class DualModeContentLambda
implements l5.f_2 {
    public final int level;
    public final l5.c_2 callback;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * The level comes first and the mode second, so new DualModeContentLambda(3, 0, f) builds the
     * menu-items form for level 3.
     */
    public DualModeContentLambda(int n, int n2, l5.c_2 function1) {
        this.mode = n2;
        this.level = n;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                q_2 columnContentScope = (q_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return AlraLinScreenKt.levelSettingsContent(this.level, this.callback, columnContentScope, composer, n);
            }
            case 0: 
        }
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return AlraLinScreenKt.levelMenuItems(this.level, this.callback, columnScope, composer, n);
    }
}
