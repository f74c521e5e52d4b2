/*
 * Wraps a ScaleMode into a (Composer, Int) block that renders it through one of three screen
 * functions. These are the inspection header for index 0, the AlraLin label for 1 and the
 * live-search item for any other value.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

// (Composer, Int) -> T — Scale mode UI.
public final class ScaleModeComposable implements l5.e_2 {
  public ScaleModeComposable(final ScaleMode mode, final int index) {
    this.index = index;
    this.mode = mode;
  }

  public final int index;

  public final ScaleMode mode;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        return FinalInspectionScreenKt.scaleModeHeader(this.mode, (Composer) composerArg, (int) (Integer) changedArg);
      }
      case 1: {
        return AlraLinScreenKt.scaleModeLabel(this.mode, (Composer) composerArg, (int) (Integer) changedArg);
      }
      default: {
        return LiveSearchScreenKt.createScaleModeItem(this.mode, (Composer) composerArg, (int) (Integer) changedArg);
      }
    }
  }
}
