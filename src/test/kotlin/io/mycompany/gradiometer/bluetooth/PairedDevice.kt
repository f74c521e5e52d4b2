package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import io.mycompany.gradiometer.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothSocket

/** The unlock a payment leaves behind, stored before the app starts (test code only). */
class StoredUnlock : ExternalResource() {
    override fun before() {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("billing_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("connect_unlocked", true).commit()
    }
}

/** Runs the main looper until [done] (the device's reader thread feeds it). */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue(System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The Bluetooth permissions granted, Bluetooth on, and a device named [name] paired with the phone. */
fun pairDevice(app: Application, name: String): BluetoothDevice {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(adapter).setEnabled(true)
    val device = adapter.getRemoteDevice("00:11:22:33:44:55")
    shadowOf(device).setName(name)
    shadowOf(adapter).setBondedDevices(setOf(device))
    return device
}

/** A paired device named [name], connected through the app's own device model; the socket that feeds its lines. */
fun AndroidComposeTestRule<*, MainActivity>.connectPairedDevice(name: String = "ESP32"): ShadowBluetoothSocket {
    val device = pairDevice(activity.application, name)
    val vm = ViewModelProvider(activity)[BluetoothControlViewModel::class.java]
    runOnUiThread { vm.selectDevice(device.address); vm.connect() }
    until { vm.ui.value.connection == BtState.Connected(name) }
    return shadowOf(device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID))
}
