package io.mycompany.gradiometer.bluetooth

import android.widget.Toast

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager

import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R

import z.q_2

/** Function object whose body is picked by [kind]. */
class LiveTransferHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val liveModeState: MutableState<*>,
    val modeCounter: MutableState<*>,
    val kind: Int,
) : l5.f_2 {

    /**
     * Kind 0 forwards all three arguments to cardContent. Any other kind reads them as a
     * GridConfig plus readings and snapshots, and loads those into a view model.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> return RawMonitorKt.cardContent(
                first as List<*>,
                second as State<*>,
                third as ClipboardManager,
                liveModeState,
                modeCounter,
                p1 as q_2,
                p2 as Composer,
                p3 as Int,
            )
            else -> {
                val model = first as AlraLinViewModel
                val context = second as MainActivity
                val gradViewModel = third as AlraLinViewModel
                val tcState = modeCounter as MutableIntState
                val config = p1 as GridConfig
                val readings = p2 as List<*>
                val snapshots = p3 as List<*>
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
                return Unit
            }
        }
    }
}
