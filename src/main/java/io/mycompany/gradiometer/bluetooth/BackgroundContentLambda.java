/*
 * Carries a background and a callback into one of two backgroundMenuItems builders, picked by the
 * mode fixed at construction; invoke casts its three arguments to a z.h0_2 scope, a Composer and
 * an int before forwarding them.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

/**
 * Mode 0 uses FinalInspection's backgroundMenuItems and any other value uses AlraLin's. The
 * background and callback are passed unchanged.
 */
public final class BackgroundContentLambda
implements l5.f_2 {
    public final Background background;
    public final l5.c_2 callback;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * Here the mode is the first parameter, ahead of the background and callback.
     */
    public BackgroundContentLambda(int n, Background background2, l5.c_2 function1) {
        this.mode = n;
        this.background = background2;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                z.h0_2 columnScope = (z.h0_2)object;
                Composer composer = (Composer)object2;
                // Unboxing throws NullPointerException if the third argument is null and
                // ClassCastException if it is not an Integer.
                int n = (Integer)object3;
                return AlraLinScreenKt.backgroundMenuItems(this.background, this.callback, columnScope, composer, n);
            }
            // Case 0 has no statements, so control leaves the switch and reaches the
            // FinalInspection call below.
            case 0: 
        }
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return FinalInspectionScreenKt.backgroundMenuItems(this.background, this.callback, columnScope, composer, n);
    }
}
