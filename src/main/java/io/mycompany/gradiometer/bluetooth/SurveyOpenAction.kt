/*
 * Builds a click handler that opens a saved survey in a coroutine.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each call launches a separate coroutine, so repeated calls start repeated loads.
 */
fun surveyOpenAction(
    scope: CoroutineScope,
    vm: AlraLinViewModel,
    ctx: Context,
    m: SurveyMeta,
    status: MutableState<String>,
    ui: State<AlraLinUiState>,
    pendingLoad: MutableState<SavedSurvey?>,
    showArchive: MutableState<Boolean>,
): () -> Unit = {
    scope.launch { openSavedSurvey(vm, ctx, m, status, ui, pendingLoad, showArchive) }
}
