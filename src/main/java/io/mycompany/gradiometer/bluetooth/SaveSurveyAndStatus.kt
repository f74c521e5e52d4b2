/*
 * Saves grid settings and both sample lists on the IO dispatcher, sets a status message, then
 * bumps a refresh counter.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import io.mycompany.gradiometer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSurveyAndStatus(
    ctx: Context,
    kind: String,
    nm: String,
    cfg: GridConfig,
    s1: List<FloatArray>,
    s2: List<FloatArray>,
    status: MutableState<String>,
    refresh: MutableIntState,
) {
    val file = withContext(Dispatchers.IO) { saveSurveyOrNull(ctx, kind, nm, cfg, s1, s2) }
    // A non-null file means success; null means SurveyStore.save threw.
    status.value = if (file != null) {
        ctx.getString(R.string.archive_saved, SurveyStore.storageLabel(ctx), file.name)
    } else {
        "تعذّر الحفظ"
    }
    // Bumped on success and failure alike, so the list is re-read either way.
    refresh.intValue++
}
