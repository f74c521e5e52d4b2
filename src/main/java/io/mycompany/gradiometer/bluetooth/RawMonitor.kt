/*
 * Keeps a capped, newest-first text log of Bluetooth traffic in a process-wide singleton and shows
 * it in a Compose card. Producers call note directly or through the formatting wrappers addText,
 * addBytes and dumpServices, and every write prepends through an atomic StateFlow update. The card
 * collects lines as Compose state, so it recomposes on each change. The card can freeze its view
 * on a snapshot, copy what it shows to the clipboard, or clear both the shared log and its own
 * snapshot.
 */
package io.mycompany.gradiometer.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Composable
private fun RowScope.scanButton() {
    Text(
        "مسح",
    )
}

@Composable
private fun RowScope.copyButton() {
    Text("نسخ")
}

/**
 * Log of what really arrives from the device, newest line first: SPP lines, BLE packets (byte
 * count, HEX and text), the BLE services found and the result of enabling notifications.
 * Written from the reader, GATT and main threads, so every change is an atomic update.
 */
object RawMonitor {
    private const val MAX_LINES = 500

    private val _lines = MutableStateFlow<List<String>>(emptyList())
    val lines: StateFlow<List<String>> = _lines.asStateFlow()

    /** True while the Conrad GR-3 polling mode runs. */
    val conradActive = MutableStateFlow(false)

    /**
     * Prepends and then truncates, so index 0 is always the newest entry. With 500 entries stored,
     * a new note builds a 501-element list, and take(500) discards the last, oldest one. The
     * lambda builds a new list instead of mutating the old one, because update may rerun it when
     * writers on different threads race.
     */
    fun note(text: String) = _lines.update { (listOf(text) + it).take(MAX_LINES) }

    /**
     * An empty tag yields the text alone, with no leading space; tag "RX" and text "OK" give "RX
     * OK".
     */
    fun addText(tag: String, text: String) = note(if (tag.isEmpty()) text else "$tag $text")

    /**
     * Renders one entry per packet: the bytes 0x4F 0x4B 0x0D with tag "BLE" give "BLE 3B HEX: 4F
     * 4B 0D | OK\r". CR and LF are written as two-character escapes, so a packet never spans
     * several preview lines. The text half decodes the bytes with the platform default charset, so
     * non-text bytes may show as replacement characters.
     */
    fun addBytes(tag: String, bytes: ByteArray) = note(
        "$tag ${bytes.size}B HEX: " + bytes.joinToString(" ") { "%02X".format(it) } +
            " | " + String(bytes).replace("\r", "\\r").replace("\n", "\\n")
    )

    /**
     * Because note prepends, the stored list holds each service's characteristic lines above its
     * service line. The card's reversed preview puts them back under the service, in discovery
     * order.
     */
    fun dumpServices(services: List<BluetoothGattService>) = services.forEach { s ->
        note("SERVICE ${s.uuid}")
        s.characteristics.forEach { c -> note("  CHAR ${c.uuid} ${propertiesOf(c.properties)}") }
    }

    /**
     * Tests each listed bit against the mask and joins the names in list order, not bit order. A
     * mask with the notify and read bits gives "[notify,read]", and a mask with none of these bits
     * gives "[]".
     */
    private fun propertiesOf(p: Int): String = listOf(
        BluetoothGattCharacteristic.PROPERTY_NOTIFY to "notify",
        BluetoothGattCharacteristic.PROPERTY_INDICATE to "indicate",
        BluetoothGattCharacteristic.PROPERTY_READ to "read",
        BluetoothGattCharacteristic.PROPERTY_WRITE to "write",
        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE to "write-no-response",
    ).filter { (bit, _) -> p and bit != 0 }.joinToString(",", "[", "]") { it.second }

    /** True for the device's descriptive TYPE line, which is only logged, never parsed. */
    fun consumeTypeLine(line: String): Boolean = line.trim().startsWith("TYPE", ignoreCase = true)

    fun clear() = _lines.update { emptyList() }
}

@Composable
fun RawMonitorCard(modifier: Modifier = Modifier) {
    val rawLines = RawMonitor.lines.collectAsState()
    val clipboard = LocalClipboardManager.current
    var isPaused by remember { mutableStateOf(false) }
    var pausedSnapshot by remember { mutableStateOf(emptyList<String>()) }
    
    // While paused, the view stays on the list captured at the moment of pausing, though
    // RawMonitor keeps recording underneath.
    val displayLines = if (isPaused) pausedSnapshot else rawLines.value
    
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "📟 النص الخام من الجهاز",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "اتصل بالجهاز وانتظر. يعرض هذا السجل ما يصل فعلاً: عدد البايتات، HEX، والنص، مع خدمات BLE ونتيجة تفعيل الإشعارات.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            
            // Control buttons
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The snapshot is taken only on the pause transition, before the flag flips.
                // Resuming therefore switches straight back to the live list, and the next pause
                // captures a fresh one.
                OutlinedButton(onClick = {
                    if (!isPaused) pausedSnapshot = rawLines.value
                    isPaused = !isPaused
                }) {
                    Text(if (isPaused) "▶ متابعة" else "⏸ إيقاف")
                }
                // Copies every displayed entry, up to 500, in stored order with the newest first,
                // which is the reverse of the preview.
                OutlinedButton(onClick = {
                    clipboard.setText(AnnotatedString(displayLines.joinToString("\n")))
                }) {
                    Text("نسخ")
                }
                // Clears the shared log for every reader and also empties the snapshot. If the
                // card is paused, it stays paused and shows no lines until resumed.
                OutlinedButton(onClick = {
                    RawMonitor.clear()
                    pausedSnapshot = emptyList()
                }) {
                    Text("مسح")
                }
            }
            
            Text(
                text = "عدد الأسطر: ${displayLines.size}",
                style = MaterialTheme.typography.labelMedium
            )
            
            // Log preview, always laid out left-to-right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 320.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // take(80) keeps the 80 newest entries, and reversed() prints them oldest
                    // first, so the latest line sits at the bottom. With 500 stored, the count
                    // above says 500, but only the copied text holds the older 420.
                    Text(
                        text = if (displayLines.isEmpty()) "(لا توجد بيانات بعد)" else
                            displayLines.take(80).reversed().joinToString("\n"),
                        fontFamily = FontFamily.Monospace,
                        fontSize = 11.sp
                    )
                }
            }
        }
    }
}
