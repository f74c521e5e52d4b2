package app.alralin.live

import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import io.mycompany.gradiometer.bluetooth.LivePhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Collects a value derived from the live grid's UI state into the scan view model.
 */
class ScanProgressWatcher(
    private val variant: Int,
    private val liveModel: LiveGridViewModel,
    private val scanModel: AlraLinViewModel,
) {

    fun start(scope: CoroutineScope) {
        scope.launch {
            // True from the start of a live recording until the grid is reset to Idle, so a new
            // recording resets the scan model once. Variant 0 uses collector index 0, any other 1.
            // Repeated equal values are collected once.
            liveModel.ui.map { it.phase != LivePhase.Idle }
                .distinctUntilChanged()
                .collect(
                    SavedGridCollector(
                        scanModel, if (variant == 0) 0 else 1,
                    ),
                )
        }
    }
}
