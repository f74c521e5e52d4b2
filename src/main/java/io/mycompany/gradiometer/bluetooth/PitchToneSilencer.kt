/*
 * Disposable effect result that mutes a PitchTone by zeroing its frequency.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.DisposableEffectResult

class PitchToneSilencer(
    private val tone: PitchTone,
) : DisposableEffectResult {
    override fun dispose() { tone.freq = 0f }
}
