/*
 * Disposable effect result that releases its TiltBeeper on disposal.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.DisposableEffectResult

class TiltBeeperDisposable(
    private val beeper: TiltBeeper,
) : DisposableEffectResult {
    override fun dispose() = beeper.release()
}
