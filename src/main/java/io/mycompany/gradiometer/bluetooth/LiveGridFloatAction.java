/*
 * Turns a float from a slider into a call on the live-search screen with the captured
 * LiveGridViewModel. Index picks scale, size or spacing, and any other value goes to the general
 * settings handler.
 */
package io.mycompany.gradiometer.bluetooth;

// Float -> T — Slider / spacing handlers.
public final class LiveGridFloatAction implements l5.c_2 {
  public LiveGridFloatAction(final LiveGridViewModel viewModel, final int index) {
    this.index = index;
    this.viewModel = viewModel;
  }

  public final int index;

  public final LiveGridViewModel viewModel;

  @Override
  public final Object invoke(final Object value) {
    switch(this.index) {
      case 0: {
        // The argument must be a non-null Float, or unboxing it throws.
        return LiveSearchScreenKt.onGridScaleChanged(this.viewModel, (float) (Float) value);
      }
      case 1: {
        return LiveSearchScreenKt.onGridSizeChanged(this.viewModel, (float) (Float) value);
      }
      case 2: {
        return LiveSearchScreenKt.createGridSpacingHandler(this.viewModel, (float) (Float) value);
      }
      default: {
        return LiveSearchScreenKt.settingsSliderChange(this.viewModel, (float) (Float) value);
      }
    }
  }
}
