package io.mycompany.gradiometer.bluetooth

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import app.language.Text

// =======================================================
// زر قطع الاتصال
// =======================================================
@Composable
private fun DisconnectButton(onClick: () -> Unit) {
    // OutlinedButton gives disconnect lower emphasis than the filled scan button.
    OutlinedButton(onClick = onClick) { Text("قطع الاتصال") }
}

// =======================================================
// زر صلاحيات الفحص
// =======================================================
@Composable
private fun ScanPermissionsButton(onClick: () -> Unit) {
    // A single press handles both the permission check and the device search, as the label says.
    Button(onClick = onClick) { Text("فحص الأذونات والبحث عن الأجهزة") }
}
/**
 * The GATT service and characteristic labels stay in English and take no parameters.
 */
@Composable private fun ReadNotifyUuidLabel() = Text("Read / Notify Characteristic UUID")
@Composable private fun WriteCharacteristicUuidLabel() = Text("Write Characteristic UUID")

@Composable private fun ServiceUuidLabel() = Text("Service UUID")
