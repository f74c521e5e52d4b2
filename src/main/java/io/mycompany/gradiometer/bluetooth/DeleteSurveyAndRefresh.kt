/*
 * Deletes a survey's file on the IO dispatcher, then bumps a counter so observers reload.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteSurveyAndRefresh(m: SurveyMeta, refresh: MutableIntState) {
    withContext(Dispatchers.IO) {
        deleteSurveyFile(m)
    }
    // Runs after deletion whether or not it succeeded.
    refresh.intValue++
}
