/*
 * Drives BluetoothService and BluetoothControlViewModel against Robolectric's Bluetooth shadows,
 * using one remote device with a fixed address and name. grant supplies the two runtime
 * permissions, and each test that needs them calls it first. Before connect, the shadow from
 * socket is set to fail if a refused socket is needed; after sending, its outputStreamSink is read
 * to see what the service wrote. Calls that must run on the main thread go through onMain, which
 * uses until to turn the main looper.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.os.Looper
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sending, the fallbacks and the error paths of the connection, on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class BluetoothServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val device = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("ESP32-Gradiometer") }
    private val bt = BluetoothService(app)

    /**
     * Releases the service after each test so no connection outlives the test.
     */
    @After
    fun release() = bt.release()

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)

    private fun socket() = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID))

    /** Runs [block] on the main thread as the app does, letting the main looper turn meanwhile. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onMain(block: suspend () -> T): T {
        // Dispatchers.Main posts to the main looper, which only runs when until idles it.
        // getCompleted rethrows the block's exception if it failed.
        val job = CoroutineScope(Dispatchers.Main).async { block() }
        until { job.isCompleted }
        return job.getCompleted()
    }

    private fun until(done: () -> Boolean) {
        // Fails after 10 s. Each pass runs the due main-looper tasks, then sleeps 10 ms so
        // background threads can move on.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun sendWritesTheCommandToTheConnectedSocket() {
        grant()
        assertTrue(runBlocking { bt.connect(device) }.isSuccess)
        assertTrue(runBlocking { bt.send("START\n") }.isSuccess)
        // readNBytes(6) reads exactly the six bytes of "START\n".
        assertEquals("START\n", String(socket().outputStreamSink.readNBytes(6)))

        // A BLE scan while connected over SPP leaves the socket the link.
        shadowOf(adapter).setEnabled(true)
        bt.scanBle {}
        assertTrue(runBlocking { bt.send("STOP\n") }.isSuccess)
        // Five bytes for "STOP\n". The sink still holds them after the BLE scan, so the scan did
        // not replace the socket.
        assertEquals("STOP\n", String(socket().outputStreamSink.readNBytes(5)))
    }

    @Test
    fun withoutPermissionNothingIsListedAndEveryConnectEndsInError() {
        shadowOf(adapter).setBondedDevices(setOf(device))
        // The device is bonded, yet none is listed without the permission.
        assertEquals(emptyList<BluetoothDevice>(), bt.getPairedDevices())
        assertTrue(runBlocking { bt.connect(device) }.exceptionOrNull() is SecurityException)
        assertEquals(BtState.Error("إذن BLUETOOTH_CONNECT غير ممنوح"), bt.state.value)
        assertTrue(onMain { bt.connectBle(device.address, "0000FFE0-0000-1000-8000-00805F9B34FB", "0000FFE1-0000-1000-8000-00805F9B34FB", "0000FFE1-0000-1000-8000-00805F9B34FB") }.isFailure)
        assertEquals(BtState.Error("أذونات Bluetooth غير مكتملة"), bt.state.value)
        assertTrue(runBlocking { bt.send("S") }.isFailure)
    }

    @Test
    fun aRefusedSocketIsRetriedInsecureAndBadBleSettingsEndInError() {
        grant()
        socket().setConnectException(IOException("refused"))
        // The secure connect throws the set exception, so success and the Connected state can only
        // come from the insecure retry.
        assertTrue(runBlocking { bt.connect(device) }.isSuccess)
        assertEquals(BtState.Connected("ESP32-Gradiometer"), bt.state.value)

        // The short form "FFE0" is rejected as a service UUID.
        assertTrue(onMain { bt.connectBle(device.address, "FFE0", "0000FFE1-0000-1000-8000-00805F9B34FB", "0000FFE1-0000-1000-8000-00805F9B34FB") }.isFailure)
        assertEquals(BtState.Error("Service UUID غير صالح"), bt.state.value)
    }

    @Test
    fun autoFallsBackToTheBondedSocketWhenBleFails() {
        grant()
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(device))
        // A purchase made earlier, set by the test.
        app.getSharedPreferences("billing_prefs", 0).edit().putBoolean("connect_unlocked", true).commit()
        val vm = BluetoothControlViewModel(app)
        vm.scanPaired()
        vm.setConnectionMode("AUTO")
        vm.connect()
        // Waits until a GATT connection exists, which shows AUTO tried BLE first.
        until { shadowOf(device).bluetoothGatts.isNotEmpty() }
        // A disconnect with status 133 makes the BLE attempt fail, and the view model must then
        // connect over the bonded socket.
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED)
        until { vm.ui.value.connection == BtState.Connected("ESP32-Gradiometer") }
        // Called by hand because no ViewModelStore owns this view model.
        vm.onCleared()
    }
}
