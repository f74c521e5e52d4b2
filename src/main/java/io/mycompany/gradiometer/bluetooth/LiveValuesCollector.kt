/*
 * Throttles gradiometer readings into two Compose state holders, writing the first two channel
 * values at most every 150 ms; the last write time lives in a caller-supplied LongRef.
 */
package io.mycompany.gradiometer.bluetooth

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LiveValuesCollector(
    private val last: Ref.LongRef,
    private val v1: MutableState<Float?>,
    private val v2: MutableState<Float?>,
) : FlowCollector<GradiometerReading> {
    override suspend fun emit(value: GradiometerReading) {
        val now = SystemClock.elapsedRealtime()
        // Refresh the live values at most every 150 ms.
        if (now - last.element >= 150L) {
            last.element = now
            // A reading with fewer values writes null to the missing channel instead of keeping
            // the previous value.
            v1.value = value.values.getOrNull(0)?.toFloat()
            v2.value = value.values.getOrNull(1)?.toFloat()
        }
    }
}
