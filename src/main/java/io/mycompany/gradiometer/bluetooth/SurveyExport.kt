package io.mycompany.gradiometer.bluetooth

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the saved survey to the user-picked SAF CSV document. The I/O
 * runs off the main thread.
 */
suspend fun exportSurveyCsv(
    ctx: Context,
    uri: Uri,
    sv: SavedSurvey,
    status: MutableState<String>,
) {
    val ok = withContext(Dispatchers.IO) {
        try {
            // A null stream from the resolver and any thrown exception both count as failure, so
            // the status always ends up with one of exactly two messages.
            ctx.contentResolver.openOutputStream(uri)
                ?.use { SurveyStore.writeCsv(it, sv) } != null
        } catch (e: Exception) {
            false
        }
    }
    status.value = if (ok) "\u062a\u0645 \u062a\u0635\u062f\u064a\u0631 CSV"
    else "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u0635\u062f\u064a\u0631"
}
