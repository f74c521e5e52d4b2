package app.alralin.live

import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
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
            // Variant 0 pairs status 4 with collector index 0; any other variant uses 5 and 1.
            // Repeated equal values are collected once.
            statusFlow(liveModel.ui, s = if (variant == 0) 4 else 5)
                .distinctUntilChanged()
                .collect(
                    SavedGridCollector(
                        scanModel, if (variant == 0) 0 else 1,
                    ),
                )
        }
    }
}
