/*
 * Lets one single-argument callable stand for six screen handlers. Each instance keeps a kind code
 * and three captured values, and invoke casts those values and the incoming event to what the
 * chosen static function takes. The event must match the kind: an Offset for 0, a DrawScope for 1,
 * a Float for 2, a Boolean for 3, a FieldSource for 4, and a String for any other code. A
 * mismatched event makes the cast throw ClassCastException.
 */
package io.mycompany.gradiometer.bluetooth;

import android.content.Context;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.List;

public final class PaletteScreenAction implements l5.c_2 {
  public final int kind;
  public final Object thirdArg;
  public final Object firstArg;
  public final Object secondArg;

  /**
   * Sets kind 2 and rotates the values: the mode goes to thirdArg, the second argument to firstArg
   * and the third to secondArg, which is the order case 2 reads them back in, so both must change
   * together.
   */
  public PaletteScreenAction(DetMode firstArg, MutableFloatState secondArg, MutableFloatState thirdArg) {
    this.kind = 2;
    this.thirdArg = firstArg;
    this.firstArg = secondArg;
    this.secondArg = thirdArg;
  }

  public PaletteScreenAction(Object firstArg, Object secondArg, Object thirdArg, int kind) {
    this.kind = kind;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  @Override
  public final Object invoke(Object event) {
    switch (kind) {
      case 0:
        return FinalInspectionScreenKt$FinalInspectionScreen$17$5$2$1.handleTapReset((MutableFloatState)firstArg, (MutableFloatState)secondArg, (MutableFloatState)thirdArg, (Offset)event);
      case 1:
        return MetalDetectorScreenKt.colorPanelSampleCanvas((List)firstArg, (DetSample)secondArg, (l5.c_2)thirdArg, (DrawScope)event);
      case 2:
        return MetalDetectorScreenKt.normalizeSliderValue((DetMode)thirdArg, (MutableFloatState)firstArg, (MutableFloatState)secondArg, (Float)event);
      case 3:
        return BluetoothControlScreenKt.onScanPermissionResult((BluetoothControlViewModel)firstArg, (c.l_2)secondArg, (c.l_2)thirdArg, (Boolean)event);
      case 4:
        return AlraLinScreenKt.onFieldSourceChange((FieldSource)firstArg, (l5.c_2)secondArg, (MutableState)thirdArg, (FieldSource)event);
      default:
        return MetalDetectorScreenKt.onToolSelected((Context)firstArg, (c.l_2)secondArg, (MutableState)thirdArg, (String)event);
    }
  }
}
