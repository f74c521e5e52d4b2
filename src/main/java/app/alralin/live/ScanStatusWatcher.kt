package app.alralin.live

import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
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
            // Variant 0 pairs status 6 with collector index 2; any other variant uses 7 and 3.
            // Consecutive equal values are dropped.
            statusFlow(primaryScanModel.ui, s = if (variant == 0) 6 else 7)
                .distinctUntilChanged()
                .collect(
                    SavedGridCollector(
                        secondaryScanModel, if (variant == 0) 2 else 3,
                    ),
                )
        }
    }
}
