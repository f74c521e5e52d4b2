/*
 * Turns multi-touch transform gestures into updates of three shared float states: horizontal drag
 * changes yaw, vertical drag changes pitch and a pinch scales zoom. The invoke extension starts
 * detectTransformGestures, which calls the private function object on each gesture event. That
 * object forwards to the companion function, where the arithmetic lives. The centroid and rotation
 * arguments are passed along but not used.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles drag to rotate and pinch to zoom the 3D visualization (yaw / pitch / zoom).
 */
internal class RotateDragHandler(
    private val yawState: MutableFloatState,
    private val pitchState: MutableFloatState,
    private val zoomState: MutableFloatState
) : PointerInputEventHandler {

    companion object {
        /**
         * Yaw has no bound and is not wrapped. Zoom is multiplied by the pinch factor and clamped
         * to 0.5..6, so a zoom of 5 pinched by 1.5 ends at 6.
         */
        fun handleRotateDrag(yawState: MutableFloatState, pitchState: MutableFloatState, zoomState: MutableFloatState, centroid: Offset, delta: Offset, pinch: Float, rotation: Float) {
            // rotation drag → left/right rotation, up/down tilt
            yawState.floatValue = yawState.floatValue + delta.x * 0.4f
            // Dragging up (negative delta.y) raises pitch. For example, 40 with delta.y = -20
            // gives 40 + 6 = 46, and the result is clamped to 0..90.
            pitchState.floatValue = (pitchState.floatValue - delta.y * 0.3f).coerceIn(0f, 90f)
            // pinch → zoom
            zoomState.floatValue = (zoomState.floatValue * pinch).coerceIn(0.5f, 6f)
        }
    }

    private class PointerDragHandler(
        private val yawState: MutableFloatState,
        private val pitchState: MutableFloatState,
        private val zoomState: MutableFloatState
    ) : (Offset, Offset, Float, Float) -> Unit {
        override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
            handleRotateDrag(yawState, pitchState, zoomState, centroid, pan, zoom, rotation)
        }
    }

    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(onGesture = PointerDragHandler(yawState, pitchState, zoomState))
    }
}
