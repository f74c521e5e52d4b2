/*
 * Builds the Compose UI for the Bluetooth connection: one mapping from connection state to label,
 * detail and colour feeds a slim strip and a status card, a devices panel takes the user through
 * permissions, enabling Bluetooth and scanning before a device can be picked and connected, and a
 * separate multi-line chart draws sample data. BluetoothDevicesPanel creates three activity-result
 * launchers and passes them to onScanClick and enableBluetoothAndScan. Each of these reads the
 * view model's ui flags and starts the first launcher whose precondition is missing, and each
 * launcher's callback picks the chain up at the next step, ending in vm.scanPaired(). DevicesCard
 * holds no state of its own: it draws from BluetoothUiState and reports every choice through
 * callbacks bound to view model methods. Sparkline depends on none of this and scales each channel
 * into the canvas height.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.language.Text as LText
import io.mycompany.gradiometer.R

// ---------------------------------------------------------------------------
// Bluetooth + connection controls, plus a multi-channel sparkline.
// ---------------------------------------------------------------------------

fun styleOf(s: BtState): StatusStyle = when (s) {
    // The when covers all four BtState cases and has no else, so a new state fails to compile
    // until it is given a style. Only Connected (device name) and Error (message) supply a detail;
    // the other two leave it null.
    BtState.Disconnected -> StatusStyle(
        label = "غير متصل",
        detail = null,
        color = Color(0xFF757575),
    )
    is BtState.Connecting -> StatusStyle(
        label = "جارٍ الاتصال…",
        detail = null,
        color = Color(0xFFF9A825),
    )
    is BtState.Connected -> StatusStyle(
        label = "متصل",
        detail = s.deviceName,
        color = Color(0xFF2E7D32),
    )
    is BtState.Error -> StatusStyle(
        label = "خطأ",
        detail = s.message,
        color = Color(0xFFC62828),
    )
}

/**
 * Slim, always-on connection indicator (no device chooser, no scan). Shows the
 * live Bluetooth state plus the requested sample rate while connected.
 */
@Composable
fun ConnectionStrip(
    state: BtState,
    requestedSps: Int,
) {
    // One style drives three things: the background tint at 14% alpha, the dot and the text
    // colour, so every state gets a consistent colour.
    val style = styleOf(state)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(style.color.copy(alpha = 0.14f))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // 8dp round dot in the full state colour, acting as the status light.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(style.color),
        )
        // The detail goes through a format resource only when present; a null detail becomes an
        // empty string so the concatenation below still works.
        val detail = style.detail?.let { stringResource(R.string.connection_extra_detail, it) }.orEmpty()
        // The sample rate is shown only while connected. The three parts are joined with no
        // separator, so any spacing must come from the resource strings.
        val metrics = if (state is BtState.Connected) {
            stringResource(R.string.connection_sample_rate, requestedSps)
        } else {
            ""
        }
        Text(
            text = style.label + detail + metrics,
            color = style.color,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Device list, scan/connect controls and the connection-mode selector.
 * Picks a device explicitly before connecting.
 */
@Composable
fun BluetoothDevicesPanel(
    vm: BluetoothControlViewModel,
    ui: BluetoothUiState,
) {
    // This callback ignores the result, so scanPaired runs whether the user accepted or declined
    // the enable prompt.
    val enableBtLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        vm.scanPaired()
    }
    // Answers the scan permission request and goes on to the Bluetooth-enable step only when it
    // was granted; a denial ends the chain here, after the status refresh.
    val scanPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        vm.refreshStatus()
        if (granted) {
            enableBluetoothAndScan(vm, enableBtLauncher)
        }
    }
    // Answers the BLUETOOTH_CONNECT request from onScanClick. On grant it repeats onScanClick's
    // scan-permission step: BLUETOOTH_SCAN on API 31 and up, ACCESS_FINE_LOCATION below. If scan
    // permission is already held, it goes straight to enabling Bluetooth.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        vm.refreshStatus()
        if (granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !vm.ui.value.scanPermission) {
                scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !vm.ui.value.scanPermission) {
                scanPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                enableBluetoothAndScan(vm, enableBtLauncher)
            }
        }
    }

    // Binds DevicesCard's callbacks to the view model. The scan click carries all three launchers
    // so the permission chain can start from any step.
    DevicesCard(
        state = ui,
        onScanClick = { onScanClick(vm, permissionLauncher, scanPermissionLauncher, enableBtLauncher) },
        onSelectDevice = { vm.selectDevice(it) },
        onConnect = { vm.connect() },
        onDisconnect = { vm.disconnect() },
        onConnectionMode = vm::setConnectionMode,
        onServiceUuid = vm::setServiceUuid,
        onReadUuid = vm::setReadCharacteristicUuid,
        onWriteUuid = vm::setWriteCharacteristicUuid,
    )
}

/**
 * Larger status view of the same styleOf mapping. It adds a spinner for the connecting state and
 * puts the detail on its own line.
 */
@Composable
fun ConnectionStatusCard(state: BtState) {
    val style = styleOf(state)
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = style.color.copy(alpha = 0.14f),
        ),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Only Connecting shows an animated progress indicator. Every other state shows a
            // static dot of the same 18dp size, so the layout does not shift between states.
            when (state) {
                is BtState.Connecting -> CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                    color = style.color,
                )
                else -> Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(style.color),
                )
            }
            Column {
                Text(
                    text = style.label,
                    color = style.color,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The second line is left out entirely when the state has no detail.
                style.detail?.let {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * Stateless card that reads every value from BluetoothUiState and passes every user action out
 * through the lambdas it is given.
 */
@Composable
private fun DevicesCard(
    state: BluetoothUiState,
    onScanClick: () -> Unit,
    onSelectDevice: (String) -> Unit,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onConnectionMode: (String) -> Unit,
    onServiceUuid: (String) -> Unit,
    onReadUuid: (String) -> Unit,
    onWriteUuid: (String) -> Unit,
) {
    // These two flags lock the mode, the scan button and device selection for as long as a
    // connection exists or is in progress.
    val connected = state.connection is BtState.Connected
    val connecting = state.connection is BtState.Connecting

    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("أجهزة Bluetooth", style = MaterialTheme.typography.titleMedium)

            // Modes are compared as literal strings, "CLASSIC", "BLE" and "AUTO"; any other value
            // leaves all three radios unselected. They stay disabled while connecting or
            // connected.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = state.connectionMode == "CLASSIC",
                        onClick = { onConnectionMode("CLASSIC") },
                        enabled = !connecting && !connected,
                    )
                    Text("Bluetooth Classic (SPP)")
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = state.connectionMode == "BLE",
                        onClick = { onConnectionMode("BLE") },
                        enabled = !connecting && !connected,
                    )
                    Text("Bluetooth Low Energy (BLE GATT)")
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = state.connectionMode == "AUTO",
                        onClick = { onConnectionMode("AUTO") },
                        enabled = !connecting && !connected,
                    )
                    Text("تلقائي: BLE ثم Classic")
                }
            }

            // The UUID fields appear only for exactly "BLE"; in AUTO and CLASSIC they are hidden.
            if (state.connectionMode == "BLE") {
                OutlinedTextField(
                    value = state.serviceUuid,
                    onValueChange = onServiceUuid,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Service UUID") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = state.readCharacteristicUuid,
                    onValueChange = onReadUuid,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Read/Notify characteristic UUID") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = state.writeCharacteristicUuid,
                    onValueChange = onWriteUuid,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Write characteristic UUID") },
                    singleLine = true,
                )
                Hint("أدخل UUID للخدمة وخصائص القراءة/الإشعار والكتابة كما يحددها مصنع جهاز BLE.")
            }

            // Scan is disabled while connected or connecting. When enabled, it runs onScanClick's
            // permission and enable chain.
            Button(
                onClick = onScanClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = !connected && !connecting,
            ) { Text("مسح") }

            // Only the first failing condition shows a hint. The no-devices hint needs permission,
            // Bluetooth on and a completed scan (scanned), so it does not appear before the first
            // scan.
            if (!state.hasPermission) {
                Hint("إذن البلوتوث غير ممنوح بعد.")
            } else if (!state.bluetoothOn) {
                Hint("البلوتوث مُطفأ، سيُطلب تشغيله عند الفحص.")
            } else if (state.scanned && state.devices.isEmpty()) {
                Hint(
                    "لم يتم العثور على أجهزة. أجهزة Classic يجب إقرانها أولاً؛ أما BLE فتظهر عند بدء المسح."
                )
            }

            // The whole row is selectable, and its RadioButton has a null onClick, so taps are
            // handled by the row alone. Selection is matched by address, so two devices with the
            // same name can still be told apart.
            state.devices.forEach { device ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = device.address == state.selectedAddress,
                            enabled = !connected && !connecting,
                            role = Role.RadioButton,
                        ) { onSelectDevice(device.address) }
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = device.address == state.selectedAddress,
                        onClick = null,
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = device.name,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            text = device.address,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // A label is added for devices flagged isLikelyTarget; it does not change
                    // selection.
                    if (device.isLikelyTarget) {
                        Text(
                            text = "مقترح",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }

            // While connected the Connect button is replaced by a disconnect action. Otherwise
            // Connect needs a selected address and no connection attempt in progress.
            if (connected) {
                TextButton(onClick = onDisconnect, modifier = Modifier.fillMaxWidth()) {
                    Text("قطع الاتصال")
                }
            } else {
                Button(
                    onClick = onConnect,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.selectedAddress != null && !connecting,
                ) {
                    // The label is chosen in order: in-progress text first, then the connect label
                    // when unlocked, otherwise the price resource formatted with "$10".
                    Text(
                        when {
                            connecting -> "جارٍ الاتصال…"
                            state.unlocked -> "اتصال بالجهاز المختار"
                            else -> stringResource(R.string.connection_price_once, "\$10")
                        }
                    )
                }
            }
        }
    }
}

/**
 * Secondary small text used for the guidance messages in the devices card.
 */
@Composable
fun Hint(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Multi-channel sparkline. [series] is a list of channel sequences; each is
 * drawn as a polyline in a matching colour.
 */
@Composable
fun Sparkline(
    series: List<List<Float>>,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    /** true = scale every channel by ONE global min/max;
     *  false = scale each channel by its own min/max. */
    globalScale: Boolean = false,
) {
    // All channels are drawn onto one canvas that fills the modifier's bounds. The x step and the
    // y scale are computed per channel.
    Canvas(modifier = modifier) {
        // ONE global min/max across every channel, used when globalScale is set.
        val global = series.flatten()
        // gMin and gMax are null only when every channel is empty (or series itself is empty); in
        // that case nothing is drawn.
        val gMin = global.minOrNull()
        val gMax = global.maxOrNull()
        if (gMin == null || gMax == null) return@Canvas
        // Channels with fewer than two points are skipped but still use up their index, so colours
        // stay tied to channel position.
        series.forEachIndexed { idx, line ->
            if (line.size < 2) return@forEachIndexed
            // Min-span floor: never divide by a near-zero span.
            val lo = if (globalScale) gMin else (line.minOrNull() ?: 0f)
            val hi = if (globalScale) gMax else (line.maxOrNull() ?: 0f)
            // A flat channel, e.g. [5, 5], has a span of 0 and gets range 1. Every point then has
            // (v - lo) = 0 and is drawn on the bottom padding line.
            val range = (hi - lo).takeIf { it > 1e-6f } ?: 1f
            // With line.size ≥ 2 here, the points spread across the full width: 3 points on a
            // 300px canvas give stepX 150, so x = 0, 150, 300.
            val stepX = size.width / (line.size - 1).coerceAtLeast(1)
            val padding = 6.dp.toPx()
            val usableH = size.height - padding * 2
            val path = Path()
            line.forEachIndexed { i, v ->
                val x = i * stepX
                // The y axis is inverted so larger values sit higher. Example: padding 12px,
                // height 112px, usableH 88, lo 2, range 4: v = 4 gives y = 12 + 88 × 0.5 = 56.
                val y = padding + usableH * (1f - (v - lo) / range)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            // Colours cycle by index modulo colors.size, so fewer colours than channels means
            // repeats.
            drawPath(path, color = colors[idx % colors.size], style = Stroke(width = 2.dp.toPx()))
        }
    }
}

/**
 * Runs the first missing step and returns, leaving the matching launcher callback to continue. On
 * API 31 and up it checks BLUETOOTH_CONNECT first, then BLUETOOTH_SCAN. Below API 31 only
 * ACCESS_FINE_LOCATION is asked for, and hasPermission is not checked.
 */
private fun onScanClick(
    model: BluetoothControlViewModel,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    scanPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    enableBtLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Called before the ui flags are read, so each branch below tests the values left after this
    // call.
    model.refreshStatus()
    // Returning after each launch prevents the next request from starting before the user has
    // answered the current one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !model.ui.value.hasPermission) {
        permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !model.ui.value.scanPermission) {
        scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
        return
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !model.ui.value.scanPermission) {
        scanPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        return
    }
    enableBluetoothAndScan(model, enableBtLauncher)
}

/**
 * Last step of the chain: either ask to turn Bluetooth on (enableBtLauncher's callback then scans)
 * or scan at once.
 */
private fun enableBluetoothAndScan(
    model: BluetoothControlViewModel,
    enableBtLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    model.refreshStatus()
    // When Bluetooth is off the system enable prompt is shown and scanning is left to that
    // launcher's callback, so scanPaired is not called twice.
    if (!model.ui.value.bluetoothOn) {
        enableBtLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        return
    }
    model.scanPaired()
}

// =======================================================
// زر قطع الاتصال
// =======================================================
@Composable
private fun DisconnectButton(onClick: () -> Unit) {
    // Outlined disconnect button whose label is drawn with LText instead of material Text.
    OutlinedButton(onClick = onClick) { LText("قطع الاتصال") }
}

// =======================================================
// زر صلاحيات الفحص
// =======================================================
@Composable
private fun ScanPermissionsButton(onClick: () -> Unit) {
    Button(onClick = onClick) { LText("فحص الأذونات والبحث عن الأجهزة") }
}
@Composable private fun ReadNotifyUuidLabel() = LText("Read / Notify Characteristic UUID")
@Composable private fun WriteCharacteristicUuidLabel() = LText("Write Characteristic UUID")

@Composable private fun ServiceUuidLabel() = LText("Service UUID")
