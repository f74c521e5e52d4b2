/*
 * Runs the saved-survey load on the IO dispatcher so callers avoid blocking.
 */
package io.mycompany.gradiometer.bluetooth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSurveyOnWorker(m: SurveyMeta): SavedSurvey? =
    withContext(Dispatchers.IO) { loadSavedSurvey(m) }
