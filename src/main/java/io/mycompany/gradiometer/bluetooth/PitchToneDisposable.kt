package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.DisposableEffectResult

/** Throw-away [androidx.compose.runtime.DisposableEffectResult] that releases the tone. */
class PitchToneDisposable(private val tone: PitchTone) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose() = tone.release()
}
