/*
 * Wraps PaywallContent in an alert dialog whose controls follow the caller's flags: while
 * verifying, the dismiss button and dismissal by back press or outside tap are blocked, and the
 * confirm button also requires opened to be true.
 */
package billing

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import io.mycompany.gradiometer.R

/**
 * نافذة الشراء (paywall).
 */
@Composable
fun PaywallDialog(
    opened: Boolean, verifying: Boolean, statusText: String?,
    onPayNow: () -> Unit, onConfirmPaid: () -> Unit, onDismiss: () -> Unit) {

    // onDismissRequest checks verifying as well as the dialog properties below, so any dismiss
    // request arriving during verification is dropped.
    AlertDialog(
        onDismissRequest = { if (!verifying) onDismiss() },
        confirmButton = {
            TextButton(onClick = onConfirmPaid, enabled = opened && !verifying) {
                Text(text = stringResource(R.string.nowpay_confirm_paid))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !verifying) {
                Text(text = stringResource(R.string.paywall_dismiss))
            }
        },
        title = { Text(text = stringResource(R.string.paywall_title)) },
        text = { PaywallContent(verifying, onPayNow, opened, statusText) },
        // لا يمكن إغلاق النافذة أثناء التحقق من الدفع
        properties = DialogProperties(!verifying, !verifying)
    )
}
