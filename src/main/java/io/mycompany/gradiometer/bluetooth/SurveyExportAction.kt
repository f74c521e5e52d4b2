/*
 * Click handler that loads the saved survey off the main thread and stores it in pendingExport. It
 * then launches the export picker with a suggested file name.
 */
package io.mycompany.gradiometer.bluetooth

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SurveyExportAction(
    private val scope: CoroutineScope,
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val meta: SurveyMeta,
    private val pendingExport: MutableState<SavedSurvey?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val sv = withContext(Dispatchers.IO) { loadSavedSurvey(meta) }
            // If loading yields null, nothing is stored and no picker opens.
            if (sv != null) {
                // Set before launching, so the survey is already in place when the launcher's
                // result returns.
                pendingExport.value = sv
                // Suggested name is the file's base name plus .csv, e.g. line3.json gives
                // line3.csv.
                exportLauncher.launch("${meta.file.nameWithoutExtension}.csv")
            }
        }
    }
}
