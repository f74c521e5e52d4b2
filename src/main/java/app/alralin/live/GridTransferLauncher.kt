package app.alralin.live

import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import io.mycompany.gradiometer.bluetooth.GridConfig
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import io.mycompany.gradiometer.bluetooth.LivePhase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Launches coroutines that move a finished live grid into the scan view models,
 * saving an automatic copy on the IO dispatcher first.
 */
class GridTransferLauncher(
    private val scope: CoroutineScope,
    private val gradiometerLiveModel: LiveGridViewModel,
    private val gradiometerScan: AlraLinViewModel,
    private val magnetometerScan: AlraLinViewModel,
    private val finalGradiometer: AlraLinViewModel,
    private val finalMagnetometer: AlraLinViewModel,
    private val activity: MainActivity,
    private val screenIndex: MutableIntState,
    private val magnetometerLiveModel: LiveGridViewModel,
) {

    /** Launches one transfer coroutine per live model. */
    fun start() {
        // The gradiometer grid goes to the gradiometer models and the magnetometer grid to the
        // magnetometer ones; each coroutine follows its own model's phase and transfers every time it
        // becomes Finished.
        scope.launch {
            uiCollect(
                0, gradiometerLiveModel, gradiometerScan, magnetometerScan, finalGradiometer,
                finalMagnetometer, activity,
                screenIndex,
            )
        }
        scope.launch {
            uiCollect(
                1, magnetometerLiveModel, gradiometerScan, magnetometerScan, finalGradiometer,
                finalMagnetometer, activity,
                screenIndex,
            )
        }
    }

    // Called from the Java collector (FinishedPhaseCollector) as a static method.
    companion object {
        @JvmStatic
        suspend fun transferLiveState(
            gradiometerScan: AlraLinViewModel,
            magnetometerScan: AlraLinViewModel,
            finalGradiometer: AlraLinViewModel,
            finalMagnetometer: AlraLinViewModel,
            activity: MainActivity,
            screenIndex: MutableIntState,
            liveModel: LiveGridViewModel,
            toGradiometer: Boolean,
        ) {
            // Read the state once so rows, columns and both sensor grids come from the same snapshot.
            val snap = liveModel.ui.value
            // Unless finished this returns before saving, loading or resetting.
            if (snap.phase != LivePhase.Finished) return
            val r = snap.rows; val c = snap.cols
            val extract = ColumnExtractor(c, r)
            val cfg = GridConfig(c, r, snap.lineLengthM, snap.lineSpacingM, snap.zigzag)
            val g1 = extract(snap.s1)
            val g2 = extract(snap.s2)
            // A failed automatic save still transfers the grid; only the toast changes.
            val auto: File? = try {
                withContext(Dispatchers.IO) {
                    // Exceptions other than cancellation become null here, so the grid still loads
                    // and only the toast gains a suffix.
                    saveSurvey(activity, toGradiometer, cfg, g1, g2)
                }
            } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
            // The gradiometer grid loads into the gradiometer scan and final models; otherwise the
            // magnetometer ones.
            if (toGradiometer) { gradiometerScan.loadSaved(cfg, g1, g2) }
            else { magnetometerScan.loadSaved(cfg, g1, g2) }
            if (toGradiometer) { finalGradiometer.loadSaved(cfg, g1, g2) }
            else { finalMagnetometer.loadSaved(cfg, g1, g2) }
            Toast.makeText(
                activity.applicationContext,
                activity.getString(
                    if (toGradiometer) R.string.live_transferred_to_gradiometer
                    else R.string.live_transferred_to_magnetometer
                ) + (if (auto == null) " (تعذّر حفظ النسخة التلقائية)" else ""),
                Toast.LENGTH_LONG,
            ).show()
            // Only moves the screen index from 0 to 4; any other current value is left alone.
            if (screenIndex.intValue == 0) screenIndex.intValue = 4
            // Reset comes last, after both models have loaded the extracted grids.
            liveModel.reset()
        }
    }
}
