/*
 * Saves a survey through SurveyStore under a generated name made of a fixed Arabic prefix and the
 * current minute, returning the File that SurveyStore gives back.
 */
package app.alralin.live

import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.bluetooth.GridConfig
import io.mycompany.gradiometer.bluetooth.SurveyStore

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun saveSurvey(
    activity: MainActivity,
    isGrad:   Boolean,
    cfg:      GridConfig,
    points:   List<FloatArray>,
    readings: List<FloatArray>,
): File {
    // Locale.US keeps the digits Western whatever the device locale; two saves within one minute
    // get identical names.
    val df   = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    val name = "مسح حي " + df.format(Date())
    return SurveyStore.save(activity.applicationContext, if (isGrad) "gradiometer" else "magnetometer",
                     name, cfg, points, readings)
}
