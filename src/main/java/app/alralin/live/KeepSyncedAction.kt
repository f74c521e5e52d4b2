/*
 * Turns a numeric sensor selector into a sensor name, then hands it to FinalPicture.keepSynced
 * with the application context and the given view model.
 */
package app.alralin.live

import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.FinalPicture
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel

suspend fun keepSynced(
    which:    Int,
    activity: MainActivity,
    model:    AlraLinViewModel,
) {
    // 0 selects the gradiometer, any other value the magnetometer
    val sensor = if (which == 0)
        "gradiometer" else "magnetometer"
    FinalPicture.keepSynced(activity.applicationContext, sensor, model)
}
