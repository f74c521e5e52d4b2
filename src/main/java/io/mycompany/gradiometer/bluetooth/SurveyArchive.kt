/*
 * Provides the save-and-archive controls for survey results: a row of two buttons plus dialogs for
 * naming a save, browsing saved surveys, confirming an open and confirming a delete. Each dialog
 * is driven by one piece of remembered state, either a Boolean or a nullable pending item, so
 * setting it shows the dialog and clearing it hides it. File work runs in coroutines from the
 * composition's scope, and listing and loading move to Dispatchers.IO. Save, export and delete go
 * to helper functions that receive the status message and the revision counter as state objects,
 * and bumping the revision rereads the archive list while it is open.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.mycompany.gradiometer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
private fun RowScope.saveButton() {
    Text("حفظ")
}

@Composable
private fun RowScope.cancelSaveButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.openButton() {
    Text("فتح")
}

@Composable
private fun RowScope.exportCsvButton() {
    Text("تصدير CSV")
}

@Composable
private fun RowScope.deleteButton() {
    Text("حذف")
}

@Composable
private fun RowScope.deleteDialogButton() {
    Text("حذف")
}

@Composable
private fun RowScope.cancelDeleteButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.replaceButton() {
    Text("استبدال")
}

@Composable
private fun RowScope.cancelReplaceButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.closeButton() {
    Text("إغلاق")
}

@Composable
private fun scanNameText() {
    Text("اسم المسح")
}

@Composable
private fun saveResultsText() {
    Text("حفظ نتائج المسح")
}

@Composable
private fun deleteScanText() {
    Text("حذف المسح؟")
}

@Composable
private fun replaceSessionText() {
    Text("استبدال الجلسة الحالية؟")
}

@Composable
private fun sessionReplaceWarning() {
    Text("هناك جلسة مسح جارية، وفتح المسح المحفوظ سيستبدلها.")
}

/**
 * Locale.US keeps ASCII digits whatever the device language. The pattern has minute resolution and
 * uses the device's default time zone.
 */
internal fun fmtSurveyDate(millis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))

/**
 * Uses the same pattern as fmtSurveyDate, taken at call time, so two saves in the same minute get
 * identical default names.
 */
private fun defaultSurveyName() = "مسح " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())

@Composable
fun SurveyArchiveBar(
    vm: AlraLinViewModel,
    kind: String,
    modifier: Modifier = Modifier,
    compact: Boolean = false
) {
    val ui by vm.ui.collectAsState()
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the bar leaves composition.
    val scope = rememberCoroutineScope()

    var showName by remember { mutableStateOf(false) }   // save-name dialog
    var showArchive by remember { mutableStateOf(false) }
    // Message to the user under the row of buttons
    val message = remember { mutableStateOf("") }
    // The State object itself is kept in message so it can be handed to the save and export
    // helpers. statusText is the delegated view used for reads and writes inside this function.
    var statusText by message
    var archive by remember { mutableStateOf<List<SurveyMeta>>(emptyList()) }
    val refresh = remember { mutableIntStateOf(0) }
    // refresh is handed by object to the save and delete helpers. revision is also a
    // LaunchedEffect key, so any increment rereads the archive while the dialog is open.
    var revision by refresh

    // Survey whose opening waits for confirmation
    var pendingLoad by remember { mutableStateOf<SavedSurvey?>(null) }
    // Survey whose deletion waits for confirmation
    var confirmDelete by remember { mutableStateOf<SurveyMeta?>(null) }
    // Survey to write into the file the user picks
    var pendingExport by remember { mutableStateOf<SavedSurvey?>(null) }

    // At least one finite value - otherwise there is nothing to save
    val hasAnyData = ui.s1.any { row -> row.any { it.isFinite() } }

    // SAF "Create document" - the user picks the place and file.
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/csv")
    ) { uri ->
        val survey = pendingExport
        // The survey is read into a local, and the state is cleared before the uri check. A
        // cancelled picker, which delivers a null uri, therefore also drops the pending survey,
        // and a later result cannot pick it up.
        pendingExport = null
        if (uri != null && survey != null) {
            scope.launch {
                // The helper receives the message state itself, not a string, together with the
                // picked uri and the loaded survey.
                exportSurveyCsv(context, uri, survey, message)
            }
        }
    }

    // The list is reread when the archive opens and after changes
    LaunchedEffect(showArchive, revision) {
        // Fetches only while the dialog is open. Closing it leaves the previous list in archive,
        // which shows on reopening until the new listing completes.
        if (showArchive) archive = withContext(Dispatchers.IO) { listSurveys(context, kind) }
    }

    // When `compact` is true, buttons are 32dp high with 12sp single-line
    // labels. When it is false, the row fills the width and the two buttons split it equally
    // through `weight(1f)`.
    Column(
        modifier = if (compact) modifier else modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = if (!compact) Modifier.fillMaxWidth() else Modifier,
            horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp)
        ) {
            // Disabled unless hasAnyData holds. An s1 of [[NaN, NaN], [NaN, 3.2]] enables it,
            // while an empty s1, or one holding only NaN or infinite values, does not. Only s1 is
            // checked, though s2 is passed to the save as well.
            FilledTonalButton(
                onClick = { showName = true },
                modifier = if (compact) Modifier.height(32.dp) else Modifier.weight(1f),
                enabled = hasAnyData,
                contentPadding = if (compact) PaddingValues(horizontal = 10.dp, vertical = 0.dp) else ButtonDefaults.ContentPadding
            ) {
                if (compact) {
                    Text("\u062d\u0641\u0638 \u0627\u0644\u0646\u062a\u0627\u0626\u062c", fontSize = 12.sp, maxLines = 1)
                } else {
                    Text("\u062d\u0641\u0638 \u0627\u0644\u0646\u062a\u0627\u0626\u062c")
                }
            }
            OutlinedButton(
                onClick = { showArchive = true },
                modifier = if (compact) Modifier.height(32.dp) else Modifier.weight(1f),
                contentPadding = if (compact) PaddingValues(horizontal = 10.dp, vertical = 0.dp) else ButtonDefaults.ContentPadding
            ) {
                if (compact) {
                    Text("\u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0627\u062a", fontSize = 12.sp, maxLines = 1)
                } else {
                    Text("\u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0627\u062a")
                }
            }
        }
        // ifEmpty turns an empty message into null, so no Text, and no extra column spacing, is
        // laid out until a status exists.
        statusText.ifEmpty { null }?.let {
            Text(
                it,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    // --- Dialog: survey name ---
    if (showName) {
        // Remembered inside the if, so it is discarded when the dialog closes. Each opening
        // therefore starts from a fresh timestamped default rather than the last typed name.
        var name by remember { mutableStateOf(defaultSurveyName()) }
        AlertDialog(
            onDismissRequest = { showName = false },
            confirmButton = {
                TextButton(onClick = {
                    val s1 = ui.s1
                    val s2 = ui.s2
                    val config = ui.config
                    val finalName = name.trim().ifEmpty { defaultSurveyName() }
                    showName = false
                    scope.launch {
                        // s1, s2 and config are read from ui at the click, so the save uses the
                        // data present at confirmation even if ui changes while the coroutine
                        // runs. A name that is blank after trimming falls back to a new default,
                        // and the dialog closes before the save starts.
                        saveSurveyAndStatus(
                            context, kind, finalName,
                            config, s1, s2,
                            message,
                            refresh
                        )
                    }
                }) { Text(stringResource(R.string.archive_ok)) }
            },
            dismissButton = { TextButton(onClick = { showName = false }) { Text(stringResource(R.string.archive_cancel)) } },
            title = { Text(stringResource(R.string.archive_name_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text(stringResource(R.string.archive_name_label)) },
                        singleLine = true
                    )
                    Text(stringResource(R.string.archive_storage_place, SurveyStore.storageLabel(context)),
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        )
    }

    // --- Dialog: survey list ---
    if (showArchive) {
        // usePlatformDefaultWidth = false, together with fillMaxSize on the Surface, makes the
        // archive a full-screen dialog instead of a width-limited one.
        Dialog(
            onDismissRequest = { showArchive = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("\u0627\u0644\u0645\u0633\u0648\u062d\u0627\u062a \u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0629",
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium)
                        TextButton(onClick = { showArchive = false }) { Text(stringResource(R.string.archive_close)) }
                    }
                    // The count comes from archive.size, so it reflects the last completed
                    // listing, not one still running.
                    Text(stringResource(R.string.archive_hidden_items, SurveyStore.storageLabel(context), archive.size),
                        style = MaterialTheme.typography.bodySmall)
                    // This empty-state text also appears while the first listing is still running,
                    // because archive starts empty.
                    if (archive.isEmpty()) {
                        Text("\u0644\u0627 \u062a\u0648\u062c\u062f \u0645\u0633\u0648\u062d\u0627\u062a \u0645\u062d\u0641\u0648\u0638\u0629 \u0628\u0639\u062f.",
                            style = MaterialTheme.typography.bodyMedium)
                    } else {
                        // weight(1f) gives the list the space left under the header and count, and
                        // the list scrolls inside that space.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Rows are keyed by absolute file path, so they keep their identity
                            // when the list is reread after a save or delete.
                            items(archive, key = { it.file.absolutePath }) { meta ->
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            MaterialTheme.colorScheme.surfaceVariant,
                                            RoundedCornerShape(6.dp)
                                        )
                                        .padding(horizontal = 12.dp, vertical = 10.dp)
                                ) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(meta.name, style = MaterialTheme.typography.bodyMedium)
                                        Text(fmtSurveyDate(meta.timeMs), style = MaterialTheme.typography.bodySmall)
                                    }
                                    // Loads the full survey on IO and only then asks for
                                    // confirmation. A null result leaves everything unchanged and
                                    // shows no message.
                                    TextButton(onClick = {
                                        scope.launch {
                                            val survey = withContext(Dispatchers.IO) { loadSavedSurvey(meta) }
                                            // Setting pendingLoad shows the confirmation dialog.
                                            // Its confirm button hands config, s1 and s2 to
                                            // vm.loadSaved, closes both dialogs and reports the
                                            // opened name; cancelling keeps the archive open.
                                            if (survey != null) pendingLoad = survey
                                        }
                                    }) { Text(stringResource(R.string.archive_open)) }
                                    TextButton(onClick = {
                                        scope.launch {
                                            // Export reloads the whole survey from its file,
                                            // because the listed metadata alone is not what the
                                            // export callback writes.
                                            val survey = withContext(Dispatchers.IO) { loadSavedSurvey(meta) }
                                            if (survey != null) {
                                                // This must be set before the launcher starts,
                                                // because the result callback reads `pendingExport` to
                                                // know what to write. The stored file's base name,
                                                // with .csv, is offered as the suggested document name.
                                                pendingExport = survey
                                                exportLauncher.launch("${meta.file.nameWithoutExtension}.csv")
                                            }
                                        }
                                    }) { Text(stringResource(R.string.archive_export)) }
                                    // Only records the target. The confirmation dialog clears
                                    // confirmDelete before launching the delete helper with
                                    // refresh, so the dialog closes at once and the list rereads
                                    // when revision changes.
                                    TextButton(onClick = { confirmDelete = meta }) { Text(stringResource(R.string.archive_delete)) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // --- Dialog: confirm opening a survey ---
    pendingLoad?.let { loaded ->
        AlertDialog(
            onDismissRequest = { pendingLoad = null },
            confirmButton = {
                TextButton(onClick = {
                    vm.loadSaved(loaded.config, loaded.s1, loaded.s2)
                    pendingLoad = null
                    showArchive = false
                    statusText = context.getString(R.string.archive_opened, loaded.meta.name)
                }) { Text(stringResource(R.string.archive_open)) }
            },
            dismissButton = { TextButton(onClick = { pendingLoad = null }) { Text(stringResource(R.string.archive_cancel)) } },
            title = { Text(stringResource(R.string.archive_open_title)) },
            text = { Text(stringResource(R.string.archive_open_text)) }
        )
    }

    // --- Dialog: confirm deletion ---
    confirmDelete?.let { meta ->
        AlertDialog(
            onDismissRequest = { confirmDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = null
                    scope.launch { deleteSurveyAndRefresh(meta, refresh) }
                }) { Text(stringResource(R.string.archive_delete)) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = null }) { Text(stringResource(R.string.archive_cancel)) } },
            title = { Text(stringResource(R.string.archive_delete_title)) },
            text = { Text(stringResource(R.string.archive_delete_confirm, meta.name)) }
        )
    }
}
