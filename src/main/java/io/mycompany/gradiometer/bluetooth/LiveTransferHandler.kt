package io.mycompany.gradiometer.bluetooth

import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R

/**
 * The live search's transfer callback: [first] is the gradiometer scan model, [second] the
 * activity, [third] the magnetometer scan model, [modeCounter] the selected screen.
 */
class LiveTransferHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val liveModeState: MutableState<*>,
    val modeCounter: MutableState<*>,
) : (GridConfig, List<FloatArray>, List<FloatArray>) -> Unit {

    /**
     * Reads the arguments as a GridConfig plus the S1 and S2 lines, and loads those into the scan
     * view model of the selected mode.
     */
    override fun invoke(p1: GridConfig, p2: List<FloatArray>, p3: List<FloatArray>) {
        val model = first as AlraLinViewModel
        val context = second as MainActivity
        val gradViewModel = third as AlraLinViewModel
        val tcState = modeCounter as MutableIntState
        val config = p1
        val readings = p2
        val snapshots = p3
        // A null mode, or any mode other than GRADIOMETER, takes the else branch, which
        // loads into third instead of first.
        val mode = liveModeState.value as LiveMode?
        if (mode == LiveMode.GRADIOMETER) {
            model.loadSaved(
                config,
                readings,
                snapshots,
            )
            val ctx = context
            Toast.makeText(
                ctx.applicationContext,
                ctx.getString(R.string.live_transferred_to_gradiometer),
                android.widget.Toast.LENGTH_SHORT,
            ).show()
            // The counter is written only after loadSaved has returned and the toast is
            // shown. The value 1 marks the gradiometer path and 2 marks the other path.
            tcState.intValue = 1
        } else {
            gradViewModel.loadSaved(
                config,
                readings,
                snapshots,
            )
            Toast.makeText(
                context.applicationContext,
                context.getString(R.string.live_transferred_to_magnetometer),
                android.widget.Toast.LENGTH_SHORT,
            ).show()
            tcState.intValue = 2
        }
    }
}
