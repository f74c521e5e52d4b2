package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.MutableState
import java.util.Locale

/**
 * When [audioOn], clears [audioReadings] and feeds it with readings from [runAudioPitch]:
 * the raw pitch and its smoothed value, keeping the last 120.
 */
suspend fun runMetalAudio(audioOn: Boolean, audioReadings: MutableState<List<GradiometerReading>>) {
            if (audioOn) {
                audioReadings.value = emptyList()
                // NaN means no sample yet, so the first pitch becomes the starting average.
                var smoothed = Float.NaN
                // The average moves 2% of the gap per sample: at 100 with a new pitch of 200, it
                // becomes 102.
                runAudioPitch { f ->
                    smoothed = if (smoothed.isNaN()) f else smoothed + 0.02f * (f - smoothed)
                    val sample = GradiometerReading(System.currentTimeMillis(), doubleArrayOf(f.toDouble(), smoothed.toDouble()), String.format(Locale.US, "MODE=BFO;F1=%.1f;F2=%.1f", f, smoothed))
                    audioReadings.value = (audioReadings.value + sample).takeLast(120)
                }
            }
}
