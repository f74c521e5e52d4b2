package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.State;

// () -> T — Zero-arg callbacks.
public final class NoArgAction implements l5.a_2 {
  public NoArgAction(final Object target, final int index) {
    this.index = index;
    this.target = target;
  }

  public final int index;

  public final Object target;

  @Override
  public final Object invoke() {
    // The runtime class of target must match the index: BluetoothService for 0, AlraLinViewModel
    // for 1, InspectionMode for 2, a State for anything else.
    switch(this.index) {
      case 0: {
        return BluetoothService.onTransportClosed((BluetoothService) this.target);
      }
      case 1: {
        return FinalInspectionScreenKt.modelTitle((AlraLinViewModel) this.target);
      }
      case 2: {
        return FinalInspectionScreenKt.modeState((InspectionMode) this.target);
      }
      default: {
        return LiveSearchScreenKt.stateToFloat((State) this.target);
      }
    }
  }
}
