/*
 * Picks a grid cell in the 3D view on tap and restores a default camera on double-tap. Each tap
 * rebuilds the projection from the field analysis, grid config, view mode and iso value, together
 * with the live yaw, pitch and zoom at the current canvas size. It then asks fiPick3D which cell
 * lies under the point. A hit replaces the shared selection, and a miss leaves the previous one in
 * place. Analysis, config, iso, rows and cols are fixed per instance, so new values need a new
 * handler.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles tap-to-pick and double-tap reset on the 3D view.
 */
internal class TapPickHandler(
    private val yawState: MutableFloatState,
    private val pitchState: MutableFloatState,
    private val zoomState: MutableFloatState,
    private val analysis: FieldAnalysis,
    private val config: GridConfig,
    private val iso3d: Float,
    private val rows: Int,
    private val cols: Int,
    private val mode3dState: MutableState<View3DMode>,
    private val fiTapState: MutableState<Pair<Int, Int>?>
) : PointerInputEventHandler {

    companion object {
        fun handlePick3D(analysis: FieldAnalysis, config: GridConfig, iso3d: Float, scope: PointerInputScope, rows: Int, cols: Int, mode3dState: MutableState<View3DMode>, yawState: MutableFloatState, pitchState: MutableFloatState, zoomState: MutableFloatState, fiTapState: MutableState<Pair<Int, Int>?>, tap: Offset) {
            // The projection is rebuilt on every tap, so it uses the mode and camera values as
            // they are at that moment.
            val proj = fiProj3D(analysis, config, mode3dState.value, iso3d, yawState.floatValue, pitchState.floatValue, zoomState.floatValue, scope.size.width, scope.size.height)
            val cell = fiPick3D(proj, rows, cols, tap)
            // A null result means no cell was hit, and the existing selection is kept.
            if (cell != null) fiTapState.value = cell
        }

        /**
         * Sets yaw 35, pitch 40 and zoom 1, all inside the ranges the rotate handler clamps pitch
         * and zoom to. The tap position is ignored.
         */
        fun handleTapReset(yawState: MutableFloatState, pitchState: MutableFloatState, zoomState: MutableFloatState, offset: Offset) {
            // Double-tap to reset rotation/zoom
            yawState.floatValue = 35f; pitchState.floatValue = 40f; zoomState.floatValue = 1f
        }
    }

    private class TapPick(
        private val analysis: FieldAnalysis,
        private val config: GridConfig,
        private val iso3d: Float,
        private val scope: PointerInputScope,
        private val rows: Int,
        private val cols: Int,
        private val mode3dState: MutableState<View3DMode>,
        private val yawState: MutableFloatState,
        private val pitchState: MutableFloatState,
        private val zoomState: MutableFloatState,
        private val fiTapState: MutableState<Pair<Int, Int>?>
    ) : (Offset) -> Unit {
        override fun invoke(tap: Offset) {
            handlePick3D(analysis, config, iso3d, scope, rows, cols, mode3dState, yawState, pitchState, zoomState, fiTapState, tap)
        }
    }

    private class DoubleTapReset(
        private val yawState: MutableFloatState,
        private val pitchState: MutableFloatState,
        private val zoomState: MutableFloatState
    ) : (Offset) -> Unit {
        override operator fun invoke(offset: Offset) {
            handleTapReset(yawState, pitchState, zoomState, offset)
        }
    }

    /**
     * The handler passes this scope into TapPick, so scope.size is read at tap time rather than
     * when the handler starts.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = DoubleTapReset(yawState, pitchState, zoomState),
            onTap = TapPick(analysis, config, iso3d, this, rows, cols, mode3dState, yawState, pitchState, zoomState, fiTapState)
        )
    }
}
