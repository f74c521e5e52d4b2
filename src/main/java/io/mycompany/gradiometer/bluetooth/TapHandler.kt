/*
 * Maps taps on a scaled and panned 2D canvas to grid cells, and resets that transform on
 * double-tap. Scale and pan are read from shared states, so each tap is first inverted through the
 * current transform and then divided into cols × rows cells. The picked cell is stored as (row
 * counted from the bottom, column), along with whether the tap landed in the lower half of the
 * canvas.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles tap and double-tap on the field canvas.
 */
internal class TapHandler(
    private val fiScaleState: MutableFloatState,
    private val fiPanState: MutableState<Offset>,
    private val cols: Int,
    private val rows: Int,
    private val fiTapState: MutableState<Pair<Int, Int>?>,
    private val fiTapLowerState: MutableState<Boolean>
) : PointerInputEventHandler {

    companion object {
        /**
         * Resets the scale to 1 and the pan to zero; the tap position is ignored.
         */
        fun handleReset(fiScaleState: MutableFloatState, fiPanState: MutableState<Offset>, offset: Offset) {
            // Double-tap to reset zoom
            fiScaleState.floatValue = 1f; fiPanState.value = Offset.Zero
        }

        fun handleTap(scope: PointerInputScope, cols: Int, rows: Int, fiScaleState: MutableFloatState, fiPanState: MutableState<Offset>, fiTapState: MutableState<Pair<Int, Int>?>, fiTapLowerState: MutableState<Boolean>, tap: Offset) {
            val sc = fiScaleState.floatValue
            // Draw transform is Canvas scale around center + pan:
            //   screen = c + p + (uv - c) * s
            // so invert: uv = c + (screen - c - p) / s
            val cx = scope.size.width / 2f
            val cy = scope.size.height / 2f
            // For example, with width 1000, height 800, cols 10, rows 8, scale 2, pan zero and a
            // tap at (750, 400): uvx = 500 + 250 / 2 = 625, so cc = 6. uvy = 400, so rr = 4, and
            // the stored row is 8 - 1 - 4 = 3.
            val uvx = cx + (tap.x - cx - fiPanState.value.x) / sc
            val uvy = cy + (tap.y - cy - fiPanState.value.y) / sc
            val cc = (uvx / scope.size.width * cols).toInt()
            val rr = (uvy / scope.size.height * rows).toInt()
            // The sign checks are needed because toInt truncates toward zero. Without them, a
            // point just left of or above the image, within one cell, would map to index 0 instead
            // of being rejected.
            if (uvx < 0f || uvy < 0f || cc !in 0 until cols || rr !in 0 until rows) return
            // The stored row index counts from the bottom of the canvas.
            fiTapState.value = Pair(rows - 1 - rr, cc)
            // Uses the raw screen y rather than the inverted image y, so the flag reflects which
            // half of the visible canvas was touched.
            fiTapLowerState.value = tap.y > scope.size.height / 2f
        }
    }

    private class DoubleTapReset(
        private val fiScaleState: MutableFloatState,
        private val fiPanState: MutableState<Offset>
    ) : (Offset) -> Unit {
        override operator fun invoke(offset: Offset) {
            handleReset(fiScaleState, fiPanState, offset)
        }
    }

    private class TapSelect(
        private val scope: PointerInputScope,
        private val cols: Int,
        private val rows: Int,
        private val fiScaleState: MutableFloatState,
        private val fiPanState: MutableState<Offset>,
        private val fiTapState: MutableState<Pair<Int, Int>?>,
        private val fiTapLowerState: MutableState<Boolean>
    ) : (Offset) -> Unit {
        override fun invoke(tap: Offset) {
            handleTap(scope, cols, rows, fiScaleState, fiPanState, fiTapState, fiTapLowerState, tap)
        }
    }

    /**
     * Because onDoubleTap is supplied, detectTapGestures waits to rule out a second tap before it
     * calls onTap. The scope is captured so that size is read when each tap happens.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = DoubleTapReset(fiScaleState, fiPanState),
            onTap = TapSelect(this, cols, rows, fiScaleState, fiPanState, fiTapState, fiTapLowerState)
        )
    }
}
