/*
 * A Compose modifier node that registers itself with a TextInputAdapter while attached and tracks
 * its own layout position. onAttach claims the adapter's single node slot, onDetach hands the node
 * to unregisterNode, and each positioning pass stores the new coordinates.
 */
package app.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.platform.PlatformTextInputModifierNode
import g0.y0
import r0.c1

class TextFieldModifierNode(
    var adapter: TextInputAdapter,
    var state: y0,
    var controller: c1?
) : Modifier.Node(), PlatformTextInputModifierNode, CompositionLocalConsumerModifierNode,
    GlobalPositionAwareModifierNode, TextInputNode {
    /**
     * Snapshot state that stays null until the first positioning pass.
     */
    var layoutCoordinates by mutableStateOf<LayoutCoordinates?>(null)
    override fun onAttach() {
        // If a node is already registered, y.d_2.c is called with a message and the slot is
        // overwritten anyway.
        if (adapter.textInputModifierNode != null) {
            y.d_2.c("Expected textInputModifierNode to be null")
        }
        adapter.textInputModifierNode = this
    }

    override fun onDetach() {
        adapter.unregisterNode(this)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        layoutCoordinates = coordinates
    }

}
