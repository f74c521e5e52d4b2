/*
 * Captures a ScaleMode and a callback so a no-argument action can hand both to the inspection row
 * for index 0, or to the live-search handler for any other index.
 */
package io.mycompany.gradiometer.bluetooth;

// () -> T — Zero-arg callbacks.
public final class ScaleModeAction implements l5.a_2 {
  public ScaleModeAction(final int index, final ScaleMode mode, final l5.c_2 callback) {
    this.index = index;
    this.callback = callback;
    this.mode = mode;
  }

  public final int index;

  public final l5.c_2 callback;

  public final ScaleMode mode;

  @Override
  public final Object invoke() {
    switch(this.index) {
      case 0: {
        return FinalInspectionScreenKt.scaleModeRow(this.callback, this.mode);
      }
      default: {
        return LiveSearchScreenKt.createScaleModeHandler(this.callback, this.mode);
      }
    }
  }
}
