/*
 * Wraps a boolean flag and one untyped object, and on invoke sends both to one of four content
 * builders chosen by mode: 0 FinalInspectionScreenKt.toggleMenuItem, 1
 * AlraLinScreenKt.toggleMenuItem, 2 LiveSearchScreenKt.toggleSettingContent, any other value
 * BluetoothControlScreenKt.connectButtonContent. Each branch casts the object, so it must be an
 * l5.c_2 for modes 0 to 2 and a BluetoothUiState otherwise.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import z.q_2;

public final class ConditionalContentLambda
implements l5.f_2 {
    public final boolean flag;
    /**
     * Stored as Object so one class can carry either kind of value; a mode that does not match the
     * content fails with ClassCastException only when invoke runs, not at construction.
     */
    public final Object content;
    // Selects which lambda body invoke() runs
    public final int mode;

    public ConditionalContentLambda(boolean bl, Object object, int n) {
        this.mode = n;
        this.flag = bl;
        this.content = object;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            // Unlike the other branches, this one also expects a z.f1_2 as its first argument
            // instead of a column scope.
            default: {
                BluetoothUiState bluetoothUiState = (BluetoothUiState)this.content;
                z.f1_2 buttonScope = (z.f1_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return BluetoothControlScreenKt.connectButtonContent(this.flag, bluetoothUiState, buttonScope, composer, n);
            }
            case 2: {
                l5.c_2 function1 = (l5.c_2)this.content;
                q_2 columnContentScope = (q_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return LiveSearchScreenKt.toggleSettingContent(this.flag, function1, columnContentScope, composer, n);
            }
            case 1: {
                l5.c_2 function1 = (l5.c_2)this.content;
                z.h0_2 columnScope = (z.h0_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return AlraLinScreenKt.toggleMenuItem(this.flag, function1, columnScope, composer, n);
            }
            // Mode 0 falls out of this empty case into the FinalInspection call below.
            case 0: 
        }
        l5.c_2 function1 = (l5.c_2)this.content;
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return FinalInspectionScreenKt.toggleMenuItem(this.flag, function1, columnScope, composer, n);
    }
}
