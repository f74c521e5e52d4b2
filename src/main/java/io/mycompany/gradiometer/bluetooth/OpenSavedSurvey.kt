/*
 * Loads a saved survey off the main thread, then reports failure in the status message, holds it
 * for confirmation, or opens it in the view model.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.mycompany.gradiometer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openSavedSurvey(
    vm: AlraLinViewModel,
    ctx: Context,
    m: SurveyMeta,
    status: MutableState<String>,
    ui: State<AlraLinUiState>,
    pendingLoad: MutableState<SavedSurvey?>,
    showArchive: MutableState<Boolean>,
) {
    val survey = withContext(Dispatchers.IO) { loadSavedSurvey(m) }
    if (survey == null) {
        status.value = "الملف تالف أو غير مقروء"
    } else if (ui.value.phase == ScanPhase.Recording || ui.value.phase == ScanPhase.ReadyForLine) {
        pendingLoad.value = survey // تأكيد قبل استبدال مسح جارٍ
    } else {
        vm.loadSaved(survey.config, survey.s1, survey.s2)
        // Closes the archive and reports the opened name only after a direct load.
        showArchive.value = false
        status.value = ctx.getString(R.string.archive_opened, m.name)
    }
}
