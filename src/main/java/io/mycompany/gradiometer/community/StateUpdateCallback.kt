/*
 * Routes a one-argument callback to a state update chosen by [kind]. Kinds 0 to 5 hand the value
 * to named helpers. Kinds 6 to 8 store a LayoutCoordinates straight into [state], and the rest
 * store a LiveMode. Each cast throws if p1 is null or of another type, except kind 4, which
 * accepts a null Uri.
 */
package io.mycompany.gradiometer.community

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import io.mycompany.gradiometer.bluetooth.LiveMode

/** State update callbacks sharing one class, selected by [kind]. */
class StateUpdateCallback(@JvmField val state: MutableState<Any?>, @JvmField val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return onInputTextChanged(state, p1 as String)
            1 -> return onCircuitTextChanged(state, p1 as String)
            2 -> return onInputFieldChanged(state, p1 as String)
            3 -> return onCircuitFieldChanged(state, p1 as String)
            4 -> return circuitImageSelected(state, p1 as Uri?)
            5 -> return circuitFormInput(state, p1 as String)
            6 -> state.value = p1 as LayoutCoordinates
            7 -> state.value = p1 as LayoutCoordinates
            8 -> state.value = p1 as LayoutCoordinates
            else -> state.value = p1 as LiveMode
        }
        return Unit
    }
}
