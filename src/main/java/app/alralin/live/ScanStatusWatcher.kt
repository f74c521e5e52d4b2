package app.alralin.live

import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Collects a value derived from one scan view model's UI state into another
 * scan view model.
 */
class ScanStatusWatcher(
    private val variant: Int,
    private val primaryScanModel: AlraLinViewModel,
    private val secondaryScanModel: AlraLinViewModel,
) {

    fun start(scope: CoroutineScope) {
        scope.launch {
            // The grids and their configuration; variant 0 uses collector index 2, any other 3.
            // Consecutive equal values are dropped.
            primaryScanModel.ui.map { Triple(it.s1, it.s2, it.config) }
                .distinctUntilChanged()
                .collect(
                    SavedGridCollector(
                        secondaryScanModel, if (variant == 0) 2 else 3,
                    ),
                )
        }
    }
}
