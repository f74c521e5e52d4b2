/*
 * Lays out the paywall body as a vertical column: intro text, a fixed price, the provider line, a
 * pay button, a hint, then an optional progress row and status message. The caller owns all state:
 * verifying disables the button and shows the spinner, opened swaps the button label and hint
 * between first-time and reopen wording, and a non-null statusText adds an error-colored line.
 */
package billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import app.language.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.mycompany.gradiometer.R

/**
 * محتوى نافذة الشراء: السعر، مزود الدفع، زر الدفع، التلميح، حالة التحقق ورسالة الحالة.
 */
@Composable
fun PaywallContent(
    verifying: Boolean,
    onPayNow: () -> Unit,
    opened: Boolean,
    statusText: String?
) {
    val spacing = 10

    Column(verticalArrangement = Arrangement.spacedBy(spacing.dp), horizontalAlignment = Alignment.Start) {

        // Fixed intro sentence, hard-coded here rather than read from string resources.
        Text(text = "\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0627\u0644\u062f\u0627\u0626\u0645 \u0628\u062c\u0647\u0627\u0632 ESP32 \u0639\u0628\u0631 \u0627\u0644\u0628\u0644\u0648\u062a\u0648\u062b \u064a\u062a\u0637\u0644\u0628 \u0631\u0633\u0645\u0627\u064b \u0644\u0645\u0631\u0629 \u0648\u0627\u062d\u062f\u0629 \u0641\u0642\u0637.",
            style = MaterialTheme.typography.bodyMedium)

        // The backslash keeps the dollar sign literal instead of starting a string template, so
        // the price renders exactly as written.
        Text(modifier = Modifier.fillMaxWidth(),
            text = "\$10",
            fontSize = 40.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.primary)

        // The provider name fills the format argument of the string resource.
        Text(modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.paywall_provider, "NOWPayments"),
            style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant)

        // Disabled while verifying, so a pay action cannot be launched again mid-check.
        Button(onClick = onPayNow, modifier = Modifier.fillMaxWidth(), enabled = !verifying) {
            Text(text = stringResource(if (opened) R.string.nowpay_reopen else R.string.nowpay_pay_now))
        }

        Text(text = stringResource(if (opened) R.string.nowpay_hint_opened else R.string.nowpay_hint_first),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall)

        // The spinner row appears only during verification and drops out on the next recomposition
        // once verifying turns false.
        if (verifying) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically) {

                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)

                Text(text = stringResource(R.string.nowpay_verifying),
                    style = MaterialTheme.typography.bodyMedium)
            }
        }

        // A null status omits this line entirely.
        if (statusText != null) {
            Text(text = statusText, color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall)
        }
    }
}
