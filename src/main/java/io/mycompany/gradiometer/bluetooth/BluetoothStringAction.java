/*
 * Adapts a BluetoothService into a one-argument callback that forwards each string it receives to
 * one of two static service handlers, chosen by index.
 */
package io.mycompany.gradiometer.bluetooth;

// String -> T — forwards a line to a BluetoothService handler chosen by index.
public final class BluetoothStringAction implements l5.c_2 {
  public BluetoothStringAction(final BluetoothService service, final int index) {
    this.index = index;
    this.service = service;
  }

  public final int index;

  public final BluetoothService service;

  @Override
  public final Object invoke(final Object line) {
    // Only index 0 reaches onBleLine; every other value, not just 1, goes to onScanLine.
    switch(this.index) {
      case 0: {
        return BluetoothService.onBleLine(this.service, (String) line);
      }
      default: {
        return BluetoothService.onScanLine(this.service, (String) line);
      }
    }
  }
}
