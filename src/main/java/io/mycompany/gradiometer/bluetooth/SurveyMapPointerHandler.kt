package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import w.k2_2

/** Survey map gestures: double tap resets zoom and pan, tap selects the data cell under the pointer. */
internal class SurveyMapPointerHandler(
    private val state: SurveyMapState,
    private val aspect: Float,
    private val orientation: MapOrientation,
    private val select: State<(Pair<Int, Int>) -> Unit>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        k2_2.c(this, { _: Offset ->
            state.zoom = 1f
            state.pan = Offset.Zero
        }, null, { cc: Offset ->
            // Tap selects the data cell under the pointer.
            val r = gridRect(size.width, size.height, aspect, state.zoom, state.pan)
            val s = r.second
            // This gives the tap position as a fraction of the grid rectangle. For example, x 150
            // in a rectangle starting at 100 with width 200 gives 0.25.
            val fx = (cc.x - r.first.x) / s.width
            val fy = (cc.y - r.first.y) / s.height
            // The half-open ranges drop taps outside the grid and keep the truncated indices below
            // viewRows and viewCols.
            if (fx >= 0f && fx < 1f && fy >= 0f && fy < 1f) select.value.invoke(orientation.toData((fy * orientation.viewRows).toInt(), (fx * orientation.viewCols).toInt()))
        })
    }
}
