/*
 * Routes a single-argument callback to one of two Bluetooth handlers, each given the captured view
 * model. Variant 0 forwards the argument to BluetoothControlScreenKt.handleBluetoothResult, and
 * any other variant casts it to a BluetoothDevice for BluetoothControlViewModel.onDeviceFound.
 */
package io.mycompany.gradiometer.bluetooth;

import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceLambda implements l5.c_2 {
    public final BluetoothControlViewModel viewModel;
    public final int variant;

    public BluetoothDeviceLambda(BluetoothControlViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return BluetoothControlScreenKt.handleBluetoothResult(this.viewModel, (e.a_2) obj);
            default:
                return BluetoothControlViewModel.onDeviceFound(this.viewModel, (BluetoothDevice) obj);
        }
    }
}
