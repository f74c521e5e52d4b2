package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles pinch-to-zoom and drag-to-pan on the field canvas.
 */
internal class ZoomPanHandler(
    private val fiScaleState: MutableFloatState,
    private val fiPanState: MutableState<Offset>
) : PointerInputEventHandler {

    companion object {
        fun handleZoomPan(scope: PointerInputScope, fiScaleState: MutableFloatState, fiPanState: MutableState<Offset>, centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
            val cx = scope.size.width / 2f
            val cy = scope.size.height / 2f
            val sOld = fiScaleState.floatValue
            // When the scale is already at a limit, k is 1 and the update reduces to a plain pan.
            val sNew = (sOld * zoom).coerceIn(1f, 8f)
            val k = sNew / sOld
            // Keep the image point under the centroid fixed (Canvas model,
            // screen = c + p + (img - c) * s):
            //   pNew = (Pt - c) - ((Pt - c) - p0) * sNew / s0
            // then add the gesture's pan.
            val pNew = (centroid - Offset(cx, cy)) - ((centroid - Offset(cx, cy)) - fiPanState.value) * k + pan
            fiScaleState.floatValue = sNew
            // Keep the interaction well-behaved: only allow pan when zoomed in.
            fiPanState.value = if (sNew <= 1.001f) Offset.Zero else Offset(
                pNew.x.coerceIn(-cx * (sNew - 1f), cx * (sNew - 1f)),
                pNew.y.coerceIn(-cy * (sNew - 1f), cy * (sNew - 1f))
            )
        }
    }

    private class PointerDragHandler(
        private val fiScaleState: MutableFloatState,
        private val fiPanState: MutableState<Offset>,
        private val scope: PointerInputScope
    ) : (Offset, Offset, Float, Float) -> Unit {
        override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
            handleZoomPan(scope, fiScaleState, fiPanState, centroid, pan, zoom, rotation)
        }
    }

    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(onGesture = PointerDragHandler(fiScaleState, fiPanState, this))
    }
}
