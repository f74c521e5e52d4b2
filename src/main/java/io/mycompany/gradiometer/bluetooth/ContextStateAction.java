/*
 * Binds captured values to a zero-argument callback whose target depends on the constructor. The
 * first constructor sets index 0 and calls handleAlraLinState with a Context, a FieldSource and a
 * State. The second sets index 1 and calls toggleCapture with two MutableStates around a State.
 */
package io.mycompany.gradiometer.bluetooth;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

// () -> T — Zero-arg callbacks.
public final class ContextStateAction implements l5.a_2 {
  public ContextStateAction(final Context context, final FieldSource source, final State state) {
    this.index = 0;
    this.first = context;
    this.second = source;
    this.state = state;
  }

  /**
   * secondState goes into the second slot and is passed to toggleCapture after state, keeping the
   * argument order of this constructor.
   */
  public ContextStateAction(final MutableState firstState, final State state, final MutableState secondState) {
    this.index = 1;
    this.first = firstState;
    this.state = state;
    this.second = secondState;
  }

  public final int index;

  public final Object first;

  public final Object second;

  public final State state;

  @Override
  public final Object invoke() {
    switch(this.index) {
      case 0: {
        return AlraLinScreenKt.handleAlraLinState((Context) this.first, (FieldSource) this.second, this.state);
      }
      default: {
        final MutableState firstState = (MutableState) this.first;
        final MutableState secondState = (MutableState) this.second;
        return RawMonitorKt.toggleCapture(firstState, this.state, secondState);
      }
    }
  }
}
