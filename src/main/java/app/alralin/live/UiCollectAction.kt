package app.alralin.live

import androidx.compose.runtime.MutableIntState
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import z5.h0_2
import uiflow.UiFlowProducer

suspend fun uiCollect(
    which:       Int,
    liveModel:   LiveGridViewModel,
    gradModel:   AlraLinViewModel,
    magModel:    AlraLinViewModel,
    gradModel2:  AlraLinViewModel,
    magModel2:   AlraLinViewModel,
    activity:    MainActivity,
    rotation:    MutableIntState,
) {
    // 0 selects the gradiometer variant, any other value the magnetometer one
    val uiFlow = h0_2.g(UiFlowProducer(liveModel.ui, if (which == 0) 2 else 3))
    // Panel 0 is gradiometer, 1 magnetometer; keep it in step with the producer argument above.
    val savedPanel = if (which == 0) 0 else 1
    // Suspends until uiFlow completes or the calling coroutine is cancelled.
    uiFlow.collect(FinishedPhaseCollector(liveModel, gradModel, magModel, gradModel2, magModel2, activity, rotation, savedPanel))
}
