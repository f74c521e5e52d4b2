/*
 * Lets one no-argument callable stand for ten screen callbacks: invoke switches on the kind code
 * and passes the stored provider to the matching static function, returning its result unchanged.
 */
package io.mycompany.gradiometer.bluetooth;

public final class BluetoothControlAction implements l5.a_2 {
  public final int kind;
  public final l5.c_2 provider;

  public BluetoothControlAction(l5.c_2 provider, int kind) {
    this.kind = kind;
    this.provider = provider;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return BluetoothControlScreenKt.onClassicModeClick(provider);
      case 1:
        return BluetoothControlScreenKt.onBleModeClick(provider);
      case 2:
        return BluetoothControlScreenKt.onAutoModeClick(provider);
      case 3:
        return FinalInspectionScreenKt.colorToggleRow(provider);
      case 4:
        return FinalInspectionScreenKt.toggleRow(provider);
      case 5:
        return AlraLinScreenKt.settingsSectionOne(provider);
      case 6:
        return AlraLinScreenKt.settingsCallbackAction(provider);
      case 7:
        return AlraLinScreenKt.onS1Clicked(provider);
      case 8:
        return AlraLinScreenKt.onS2Clicked(provider);
      // Every code outside 0 to 8, negatives included, lands here, so a new callback needs its own
      // case above this one.
      default:
        return AlraLinScreenKt.liveValuesRow(provider);
    }
  }
}
