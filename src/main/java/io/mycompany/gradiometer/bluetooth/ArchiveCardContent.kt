/*
 * Draws one archive entry as a card body: the survey name, a summary built from its date, line
 * count and point count, and a row of load, export and delete buttons. Each button's click handler
 * is a remembered action object that is rebuilt only when its listed keys change. The actions
 * report back to the caller through the MutableState holders passed in.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.mycompany.gradiometer.R
import kotlinx.coroutines.CoroutineScope

/**
 * Extends ColumnScope, so it must be called inside a Column. The caller owns every state holder,
 * and the actions write into them.
 */
@Composable
fun ColumnScope.ArchiveCardContent(
    meta: SurveyMeta,
    scope: CoroutineScope,
    ui: State<AlraLinUiState>,
    vm: AlraLinViewModel,
    ctx: Context,
    exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    status: MutableState<String>,
    pendingLoad: MutableState<SavedSurvey?>,
    showArchive: MutableState<Boolean>,
    pendingExport: MutableState<SavedSurvey?>,
    pendingDelete: MutableState<SurveyMeta?>,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(meta.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // The string resource takes three arguments in this order: formatted date, line count,
        // point count.
        Text(stringResource(R.string.archive_survey_summary, fmtSurveyDate(meta.timeMs), meta.lines, meta.points), style = MaterialTheme.typography.bodySmall)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            // Only scope, meta, ui, vm and ctx are remember keys. Status, pendingLoad and
            // showArchive are captured once, so the caller should keep passing the same holders.
            Button(onClick = remember(scope, meta, ui, vm, ctx) { surveyOpenAction(scope, vm, ctx, meta, status, ui, pendingLoad, showArchive) }, content = { Text(stringResource(R.string.archive_load)) })
            // Keyed on scope, meta and exportLauncher. PendingExport is captured once.
            TextButton(onClick = remember(scope, meta, exportLauncher) { SurveyExportAction(scope, exportLauncher, meta, pendingExport) }, content = { Text(stringResource(R.string.archive_export)) })
            // Keyed only on meta, so a new survey gets a new handler.
            OutlinedButton(onClick = remember(meta) { DeleteRequestAction(meta, pendingDelete) }, content = { Text(stringResource(R.string.archive_delete)) })
        }
    }
}
