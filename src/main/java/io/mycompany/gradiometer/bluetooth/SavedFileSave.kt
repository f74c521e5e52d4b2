package io.mycompany.gradiometer.bluetooth

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Saves a live survey through [SurveyStore]. [LiveMode.GRADIOMETER] is stored as
 * "gradiometer", any other mode as "magnetometer". Returns the save result, or null on failure.
 */
internal fun saveLiveSurvey(
    mode: LiveMode, context: Context, cfg: GridConfig,
    s1Rows: List<FloatArray>, s2Rows: List<FloatArray>,
): File? = try {
    val type = if (mode == LiveMode.GRADIOMETER) "gradiometer" else "magnetometer"
    // Locale.US keeps the date digits and separators the same whatever the device locale is.
    val label = "مسح حي " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())
    SurveyStore.save(context, type, label, cfg, s1Rows, s2Rows)
} catch (e: Exception) {
    // Any exception, including one thrown by SurveyStore.save, is returned as null.
    null
}
