package io.mycompany.gradiometer.bluetooth

import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R

/**
 * The live search's transfer callback: it loads the finished grid into the scan model of the
 * selected live mode and then opens that mode's tab through [screenIndex].
 */
class LiveTransferHandler(
    val gradiometerScan: AlraLinViewModel,
    val context: MainActivity,
    val magnetometerScan: AlraLinViewModel,
    val liveModeState: MutableState<LiveMode>,
    val screenIndex: MutableIntState,
) : (GridConfig, List<FloatArray>, List<FloatArray>) -> Unit {

    /**
     * Reads the arguments as a GridConfig plus the S1 and S2 lines, and loads those into the scan
     * view model of the selected mode.
     */
    override fun invoke(config: GridConfig, s1: List<FloatArray>, s2: List<FloatArray>) {
        // Any mode other than GRADIOMETER takes the else branch, which loads into the magnetometer
        // scan model.
        val mode = liveModeState.value
        if (mode == LiveMode.GRADIOMETER) {
            gradiometerScan.loadSaved(
                config,
                s1,
                s2,
            )
            Toast.makeText(
                context.applicationContext,
                context.getString(R.string.live_transferred_to_gradiometer),
                Toast.LENGTH_SHORT,
            ).show()
            // The screen index is written only after loadSaved has returned and the toast is
            // shown. The value 1 opens the gradiometer data tab and 2 the magnetometer one.
            screenIndex.intValue = 1
        } else {
            magnetometerScan.loadSaved(
                config,
                s1,
                s2,
            )
            Toast.makeText(
                context.applicationContext,
                context.getString(R.string.live_transferred_to_magnetometer),
                Toast.LENGTH_SHORT,
            ).show()
            screenIndex.intValue = 2
        }
    }
}
