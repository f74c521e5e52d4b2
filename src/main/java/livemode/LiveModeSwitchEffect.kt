package livemode

import androidx.compose.runtime.State
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel
import io.mycompany.gradiometer.bluetooth.LiveMode
import kotlinx.coroutines.CoroutineScope

/**
 * Both live grids hear the same device events; the selected live mode decides which of them
 * answers the device's SCAN button. Run again on every mode change.
 */
class LiveModeSwitchEffect(
    private val gradiometerGrid: LiveGridViewModel,
    private val magnetometerGrid: LiveGridViewModel,
    private val liveMode: State<LiveMode>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gradiometerGrid.deviceButtonEnabled = liveMode.value == LiveMode.GRADIOMETER
        magnetometerGrid.deviceButtonEnabled = liveMode.value == LiveMode.MAGNETOMETER
    }
}
