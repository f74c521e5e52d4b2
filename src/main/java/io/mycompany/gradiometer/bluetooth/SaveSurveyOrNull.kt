/*
 * Saves a survey through SurveyStore and returns the resulting file.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

import java.io.File

fun saveSurveyOrNull(
    ctx: Context,
    kind: String,
    nm: String,
    cfg: GridConfig,
    s1: List<FloatArray>,
    s2: List<FloatArray>,
): File? =
    try {
        SurveyStore.save(ctx, kind, nm, cfg, s1, s2)
    } catch (_: Exception) {
        null
    }
