/*
 * Lets one four-argument callable serve two gesture handlers, with kind chosen by the constructor
 * used. invoke always reads its first two arguments as Offsets and its last two as Floats, whose
 * unboxing throws NullPointerException on null. It then forwards them with the stored states to
 * handleRotateDrag for kind 0 or to handleZoomPan otherwise.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerDragHandler implements l5.g_2 {
  public final int kind;
  public final MutableFloatState offsetState;
  public final Object scope;
  public final MutableState dragState;

  /**
   * Kind 1 stores the PointerInputScope in scope; that field is typed Object because kind 0 puts a
   * MutableFloatState there.
   */
  public PointerDragHandler(PointerInputScope scope, MutableFloatState offsetState, MutableState dragState) {
    this.kind = 1;
    this.scope = scope;
    this.offsetState = offsetState;
    this.dragState = dragState;
  }

  /**
   * Kind 0 puts the scale state in scope and the rotate state in dragState, and case 0 casts both
   * back to MutableFloatState.
   */
  public PointerDragHandler(MutableFloatState offsetState, MutableFloatState scaleState, MutableFloatState rotateState) {
    this.kind = 0;
    this.offsetState = offsetState;
    this.scope = scaleState;
    this.dragState = rotateState;
  }

  @Override
  public final Object invoke(Object origin, Object translation, Object gain, Object fallback) {
    switch (kind) {
      case 0:
        {
          MutableFloatState scaleState = (MutableFloatState)scope;
          MutableFloatState rotateState = (MutableFloatState)dragState;
          Offset centroid = (Offset)origin;
          Offset pan = (Offset)translation;
          float zoomFactor = (Float)gain;
          float rotationAngle = (Float)fallback;
          return FinalInspectionScreenKt$FinalInspectionScreen$17$5$1$1.handleRotateDrag(offsetState, scaleState, rotateState, centroid, pan, zoomFactor, rotationAngle);
        }
      default:
        {
          PointerInputScope params = (PointerInputScope)scope;
          Offset x1 = (Offset)origin;
          Offset x2 = (Offset)translation;
          float phaseAmplitude = (Float)gain;
          float quadratureAmplitude = (Float)fallback;
          return FinalInspectionScreenKt$FinalInspectionScreen$17$5$5$1.handleZoomPan(params, offsetState, dragState, x1, x2, phaseAmplitude, quadratureAmplitude);
        }
    }
  }
}
