/*
 * Builds one scrolling settings screen with three sections: app language, dark mode, and account
 * tools. The language buttons and the dark-mode switch hand the choice to AppLanguage and
 * ThemeState and read the current value back from them. The account section reads the signed-in
 * user from FirebaseAuth, shows and copies its uid, and, for anonymous users only, fetches a
 * deletion code through AccountDeletion. Account deletion takes two steps: the delete button only
 * opens a confirm dialog, and the confirm button runs the deletion in a coroutine. Both the
 * deletion and a failed code request report through the shared deleteMessage and deleteSucceeded
 * state, which drives one result dialog.
 */
package app.language

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.firebase.auth.FirebaseAuth

import io.mycompany.gradiometer.R
import io.mycompany.gradiometer.community.AccountDeletion

import kotlinx.coroutines.launch

@Composable
fun LanguageScreen(modifier: Modifier) {
    // ctx is passed to AppLanguage.setLanguage and ThemeState.setDarkMode, which need a Context to
    // apply the choice.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each flag is held with remember, so it survives recomposition but resets when the screen
    // leaves composition.
    var deletionCode     by remember { mutableStateOf<String?>(null) }
    var codeLoading      by remember { mutableStateOf(false) }
    // This runs on every recomposition, before the buttons below read AppLanguage.language.
    AppLanguage.ensureLoaded()
    var showDeleteDialog by remember { mutableStateOf(false) }
    var deleteLoading    by remember { mutableStateOf(false) }
    var deleteMessage    by remember { mutableStateOf<String?>(null) }
    var deleteSucceeded  by remember { mutableStateOf(false) }

    val clipboard = LocalClipboardManager.current
    // The user is read again on each composition; with no signed-in user, uid is null and
    // isAnonymous is false, which hides the whole account block.
    val authUser = FirebaseAuth.getInstance().currentUser
    val uid = authUser?.uid
    val isAnonymous = authUser?.isAnonymous == true

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // ════════════════════════════════════════════════════
        // قسم 1: إعدادات اللغة
        // ════════════════════════════════════════════════════
        Text("لغة التطبيق", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text("اختر اللغة، وسيتغير التطبيق كله فوراً (النصوص واتجاه الواجهة).")
        // Selection compares against the keys "system", "ar" and "en"; if AppLanguage.language
        // holds any other value, no button is marked.
        LanguageChoice(stringResource(R.string.language_system_default), selected = AppLanguage.language == "system") {
            AppLanguage.setLanguage(ctx, "system")
        }
        LanguageChoice("العربية", selected = AppLanguage.language == "ar") {
            AppLanguage.setLanguage(ctx, "ar")
        }
        LanguageChoice("English", selected = AppLanguage.language == "en") {
            AppLanguage.setLanguage(ctx, "en")
        }
        Text(
            stringResource(R.string.language_system_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
// ── 2) لافتة الوضع الليلي + التبديل ── //

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
                Text("الوضع الداكن", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text("مظهر داكن لكل شاشات التطبيق.", style = MaterialTheme.typography.bodySmall)
            }
            // The switch keeps no local state: it shows ThemeState.darkMode.value, so the thumb
            // moves only once setDarkMode changes that value.
            androidx.compose.material3.Switch(
                checked = ThemeState.darkMode.value,
                onCheckedChange = { ThemeState.setDarkMode(ctx, it) }
            )
        }

        // ════════════════════════════════════════════════════
        // قسم 3: معلومات الحساب + أدوات إدارة البيانات
        // ════════════════════════════════════════════════════
        Button(
            onClick = { showDeleteDialog = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = !deleteLoading,
        ) {
            // The label swaps to the in-progress text while the confirmed deletion runs, and the
            // button is disabled so the dialog can't be reopened mid-request.
            Text(stringResource(if (deleteLoading) R.string.account_deleting else R.string.account_delete))
        }

        // ── معلومات الحساب ──────────────────────────────
        if (uid != null && uid.isNotBlank()) {
            Text(
                stringResource(R.string.account_uid, uid),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            OutlinedButton(
                onClick = { clipboard.setText(AnnotatedString(uid)) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.account_copy_uid))
            }
            // Anonymous accounts get a one-time code for the account deletion page
            if (isAnonymous) {
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            codeLoading = true
                            // finally clears codeLoading on success and on failure alike, so the
                            // button never stays disabled. A failure writes into the deletion
                            // result state with deleteSucceeded = false, so it appears in the
                            // result dialog under the failed-deletion title. An exception with a
                            // null message shows an empty body.
                            try {
                                deletionCode = AccountDeletion.requestDeletionCode()
                            } catch (e: Exception) {
                                deleteSucceeded = false
                                deleteMessage = e.message.orEmpty()
                            } finally {
                                codeLoading = false
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !codeLoading,
                ) {
                    Text(stringResource(if (codeLoading) R.string.account_code_loading else R.string.account_get_deletion_code))
                }
                // The code stays on screen after it is fetched. A new successful request replaces
                // it, and a failed request leaves the previous code in place.
                deletionCode?.let { code ->
                    Text(
                        "انسخ هذا الرمز واستخدمه في صفحة حذف الحساب. صالح لمدة 30 دقيقة ولمرة واحدة.",
                        style = MaterialTheme.typography.bodySmall,
                    )
                    OutlinedButton(
                        onClick = { clipboard.setText(AnnotatedString(code)) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.account_copy_code))
                    }
                }
            }
        }
    }

    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { if (!deleteLoading) showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            deleteLoading = true
                            // runCatching turns any thrown error into a failure. On success the
                            // string returned by deleteAccount becomes the message, and on failure
                            // the exception message does. For example, if deleteAccount throws
                            // with a null message, deleteSucceeded is false and the message is "".
                            val result = runCatching { AccountDeletion.deleteAccount() }
                            deleteSucceeded = result.isSuccess
                            deleteMessage = result.getOrElse { it.message.orEmpty() }
                            // The message is set before the confirm dialog closes, so the result
                            // dialog appears right as this one goes away.
                            deleteLoading = false
                            showDeleteDialog = false
                        }
                    },
                    enabled = !deleteLoading,
                ) {
                    Text(stringResource(R.string.account_delete_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, enabled = !deleteLoading) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.account_delete_title)) },
            text = { Text(stringResource(R.string.account_delete_message)) },
        )
    }

    // The dialog shows whenever deleteMessage is non-null, even when it is empty. Both dismissal
    // paths reset it to null, which is the only way it closes.
    deleteMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { deleteMessage = null },
            confirmButton = {
                TextButton(onClick = { deleteMessage = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = {
                Text(stringResource(if (deleteSucceeded) R.string.account_delete_done else R.string.account_delete_failed))
            },
            text = { Text(message) },
        )
    }
}

@Composable
fun LanguageChoice(label: String, selected: Boolean, onClick: () -> Unit) {
    // The selected option gets a check-mark prefix and a filled Button, and every other option
    // gets an OutlinedButton. Every option keeps its click handler, so tapping the current choice
    // sets it again.
    val text = if (selected) "\u2713  $label" else label
    if (selected) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(text)
        }
    } else {
        OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(text)
        }
    }
}
