package app.alralin.live

import androidx.compose.runtime.MutableIntState
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun uiCollect(
    which:       Int,
    liveModel:   LiveGridViewModel,
    gradModel:   AlraLinViewModel,
    magModel:    AlraLinViewModel,
    finalGrad:   AlraLinViewModel,
    finalMag:    AlraLinViewModel,
    activity:    MainActivity,
    screenIndex: MutableIntState,
) {
    // Each change of the live grid's phase, repeated equal phases collected once.
    val uiFlow = liveModel.ui.map { it.phase }.distinctUntilChanged()
    // 0 selects the gradiometer panel, any other value the magnetometer one.
    val savedPanel = if (which == 0) 0 else 1
    // Suspends until uiFlow completes or the calling coroutine is cancelled.
    uiFlow.collect(FinishedPhaseCollector(liveModel, gradModel, magModel, finalGrad, finalMag, activity, screenIndex, savedPanel))
}
