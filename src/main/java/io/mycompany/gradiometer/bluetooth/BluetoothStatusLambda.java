/*
 * Runs one of three composable bodies through a three-argument invoke whose arguments are a scope
 * object, the Composer and an Integer, in that order. first and second are captured at
 * construction. They are a BtState with a StatusStyle for the connection status card, a View3DMode
 * with a change callback for the view mode toggle, or two MutableState holders for the display
 * options row, which every variant other than 0 and 1 selects.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import z.q_2;

public final class BluetoothStatusLambda implements l5.f_2 {
    public final Object first;
    public final Object second;
    public final int variant;

    public BluetoothStatusLambda(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        Object first = this.first;
        Object second = this.second;
        switch (variant) {
            case 0:
                return BluetoothControlScreenKt.connectionStatusCardContent((BtState) first, (StatusStyle) second,
                        (q_2) obj, (Composer) obj2,
                        ((Integer) obj3).intValue());
            case 1:
                return FinalInspectionScreenKt.viewModeToggle((View3DMode) first, (l5.c_2) second,
                        (z.h0_2) obj, (Composer) obj2,
                        ((Integer) obj3).intValue());
            default:
                return LiveDiff3DKt.displayOptionsRow((MutableState) first, (MutableState) second,
                        (z.h0_2) obj, (Composer) obj2,
                        ((Integer) obj3).intValue());
        }
    }
}
