package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * User-toggleable view preferences, held in Compose snapshot state so
 * they survive recompositions but not restarts.
 */
object LiveViewPrefs {
    /** Smoothing on/off. */
    var smooth by mutableStateOf(true)

    /** Show or hide the live values. */
    var showValues by mutableStateOf(true)

    /** Show the axes overlay. */
    var showAxes by mutableStateOf(true)

    /** Show the peak marker. */
    var showPeak by mutableStateOf(true)

    /** Show the estimated depth. Off by default. */
    var showDepth by mutableStateOf(false)

    /** Baseline height, metres. */
    var baselineM by mutableStateOf(0.5f)

    /** Sensor height above ground, metres. */
    var sensorHeightM by mutableStateOf(0.3f)
}
