/*
 * Runs the device features inside a live MainActivity: the Bluetooth panel, the paywall and the
 * raw monitor card. Robolectric's Bluetooth shadows fake the adapter, the bonded device, the LE
 * scanner, the GATT link and the RFCOMM socket, and a local PaymentBackend is reached through a
 * system property. setUp wires these before each test. Helper methods step through the permission
 * dialogs, the scan and the payment, and `until` pumps the main looper while background threads
 * work. Every test reads the activity's BluetoothControlViewModel, through its ui state and its
 * replay caches. RawMonitor is global, so tearDown clears it.
 */
package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import backend.PaymentBackend
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The device jobs as a new user meets them: the shell's view model, strip and paywall, with the device panel and
 * the raw monitor card composed into the same activity; Robolectric's Bluetooth shadows are the phone's adapter
 * and the gradiometer, the payment backend stand-in runs on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar-w411dp-h891dp")
class DeviceConnectionTest {
    /**
     * JUnit treats the lower order as the outer rule, so this rule wraps the activity rule: it
     * starts before the activity launches and finishes after the activity closes.
     */
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    /**
     * Launches MainActivity before each test, so setUp can already read rule.activity.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var backend: PaymentBackend
    /**
     * Holds the property's value from before the test, or null if there was none, so tearDown can
     * restore it or clear it.
     */
    private var backendSetting: String? = null
    private lateinit var adapter: BluetoothAdapter
    private lateinit var device: BluetoothDevice
    private lateinit var vm: BluetoothControlViewModel

    @Before
    fun setUp() {
        backend = PaymentBackend(0)
        // System.setProperty returns the earlier value, and that value is kept here.
        backendSetting = System.setProperty("payment.backend.url", backend.baseUrl())
        adapter = rule.activity.getSystemService(BluetoothManager::class.java)!!.adapter
        // Gives the remote device a name and marks it as bonded, so the panel lists it without a
        // scan. The first test shows it is also selected by default.
        device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("ESP32-Gradiometer")
        shadowOf(adapter).setBondedDevices(setOf(device))
        // The provider is scoped to the activity's ViewModelStore, so the test reads the same
        // instance that activity-scoped lookups in the app receive.
        vm = ViewModelProvider(rule.activity)[BluetoothControlViewModel::class.java]
    }

    @After
    fun tearDown() {
        backend.stop()
        backendSetting?.let { System.setProperty("payment.backend.url", it) } ?: System.clearProperty("payment.backend.url")
        // RawMonitor keeps its lines outside the activity, and they would otherwise carry over
        // into the next test.
        RawMonitor.clear()
    }

    /**
     * Formats a resource with the activity's resources, which use the "ar" qualifier, so expected
     * texts match what is on screen.
     */
    private fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    /**
     * Each call adds another ComposeView over the activity's own content. Views from earlier calls
     * stay in place, and rule lookups search all of them.
     */
    private fun show(content: @Composable () -> Unit) = rule.runOnUiThread {
        rule.activity.addContentView(ComposeView(rule.activity).apply { setContent(content) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The panel receives the collected ui value, so it recomposes on every new state.
     */
    private fun showDevicesPanel() = show { BluetoothDevicesPanel(vm, vm.ui.collectAsState().value) }

    /** Lets the reader thread, the backend and the main looper move until [done]. */
    private fun until(done: () -> Boolean) {
        // Waits at most 10 s. A timeout fails with the current ui state in the message.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out in ${vm.ui.value}", System.currentTimeMillis() < end)
            // Robolectric holds main-looper tasks until the looper is idled. The sleep gives the
            // reader thread and the backend time to run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        rule.waitForIdle()
    }

    /** The system's part of a permission dialog: the user allows [permission]. */
    private fun answerPermission(permission: String) {
        // Lets the click that started the permission request settle before the recorded intent is
        // read.
        rule.waitForIdle()
        val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // Each request must name exactly one permission.
        assertArrayEquals(arrayOf(permission), request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
        // Grants the permission in the shadow application, so later permission checks pass. It
        // then returns the result extras that the permission-request contract reads.
        shadowOf(rule.activity.application).grantPermissions(permission)
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
    }

    private fun scanWithBluetoothReady() {
        // Permissions and the adapter are ready before the click, so the scan starts without any
        // dialog.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
        showDevicesPanel()
        rule.onNodeWithText("مسح").performClick()
        rule.onNodeWithText("ESP32-Gradiometer").assertIsDisplayed()
    }

    /** Connect while locked, then "pay now": returns the page the phone was asked to open. */
    private fun connectAndPay(): Intent {
        // The dollar sign is escaped in the Kotlin string. While locked, the connect button shows
        // the price and opens the paywall.
        rule.onNodeWithText(text(R.string.connection_price_once, "\$10")).performClick()
        rule.onNodeWithText(text(R.string.paywall_title)).assertIsDisplayed()
        rule.onNodeWithText(text(R.string.nowpay_pay_now)).performClick()
        val app = shadowOf(rule.activity.application)
        // The invoice page opens only after the app hears from the backend, so the test polls for
        // the started activity.
        until { app.peekNextStartedActivity() != null }
        // Takes the recorded intent off the queue, which also lets a later check start from empty.
        return app.nextStartedActivity
    }

    @Test
    fun scanAsksOnePermissionAtATimeTurnsBluetoothOnAndListsBondedAndBleDevices() {
        // With the adapter off, the scan must also ask for Bluetooth to be turned on.
        shadowOf(adapter).setEnabled(false)
        showDevicesPanel()
        rule.onNodeWithText("مسح").performClick()
        // The permission dialogs come in order: connect first, then scan.
        answerPermission(Manifest.permission.BLUETOOTH_CONNECT)
        answerPermission(Manifest.permission.BLUETOOTH_SCAN)
        // After both grants, the app asks for Bluetooth to be enabled. The test turns the adapter
        // on before returning RESULT_OK, as the system would.
        val enable = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(adapter).setEnabled(true)
        shadowOf(rule.activity).receiveResult(enable.intent, Activity.RESULT_OK, null)
        rule.onNodeWithText("ESP32-Gradiometer").assertIsDisplayed()
        rule.onNodeWithText("مقترح").assertIsDisplayed()

        val advertiser = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF")
        // single() requires exactly one registered LE scan callback. A fake result adds the
        // advertiser, which has no name, so it is listed by its address.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(advertiser, null, -60, 0))
        rule.onNodeWithText("AA:BB:CC:DD:EE:FF").assertIsDisplayed()
        // The new scan result does not move the selection away from the bonded device.
        assertEquals("00:11:22:33:44:55", vm.ui.value.selectedAddress)
    }

    @Test
    fun chosenBleDeviceAndServiceUuidConnectOverGattWhosePacketsJoinIntoLines() {
        scanWithBluetoothReady()
        val advertiser = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF")
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(advertiser, null, -60, 0))
        // Selects the advertiser and picks the second radio option. The GATT path the test then
        // follows comes from this choice.
        rule.onNodeWithText("AA:BB:CC:DD:EE:FF").performClick()
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
        // Replaces the service UUID shown in the field with the UUID the fake GATT service offers.
        rule.onNodeWithText("0000FFE0-0000-1000-8000-00805F9B34FB").performTextReplacement("0000AAA0-0000-1000-8000-00805F9B34FB")

        connectAndPay()
        // Marks the invoice paid on the backend. The confirm button makes the app check again, and
        // it then connects.
        backend.invoices.values.single().paid = true
        rule.onNodeWithText(text(R.string.nowpay_confirm_paid)).performClick()
        // The app's connectGatt call creates the shadow GATT, so the test waits for it to exist.
        until { shadowOf(advertiser).bluetoothGatts.isNotEmpty() }
        val gatt = shadowOf(advertiser).bluetoothGatts.single()
        val data = BluetoothGattCharacteristic(UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        // 00002902 is the standard Client Characteristic Configuration descriptor, which lets
        // notifications be enabled on the characteristic.
        data.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"), 0))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("0000AAA0-0000-1000-8000-00805F9B34FB"), 0)
            .apply { addCharacteristic(data) })
        // No GATT was opened toward the bonded device, because the selection moved to the
        // advertiser.
        assertTrue(shadowOf(device).bluetoothGatts.isEmpty())
        gatt.connect() // the device accepts the link
        until { vm.ui.value.connection == BtState.Connected("AA:BB:CC:DD:EE:FF") }

        // The packets split a number: "12" followed by "34,1198\r\n" join into the line
        // "1234,1198". That line gives one reading of [1234, 1198].
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, data, "12".toByteArray())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, data, "34,1198\r\n".toByteArray())
        until { vm.readings.replayCache.size == 1 }
        assertArrayEquals(doubleArrayOf(1234.0, 1198.0), vm.readings.replayCache[0].values, 0.0)

        // The link drops, and the state becomes the error message instead of Disconnected.
        shadowOf(advertiser).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        until { vm.ui.value.connection == BtState.Error("انقطع اتصال BLE") }
    }

    @Test
    fun unpaidConnectShowsThePaywallTheInvoicePageAndTheBackendsAnswer() {
        scanWithBluetoothReady()
        // The page is an ACTION_VIEW intent for the backend's /invoice/ URL.
        val page = connectAndPay()
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.startsWith(backend.baseUrl() + "/invoice/"))

        // The invoice is still unpaid here, so the backend reports "waiting" and the app shows
        // that as purchaseError.
        rule.onNodeWithText(text(R.string.nowpay_confirm_paid)).performClick()
        until { vm.ui.value.purchaseError != null }
        rule.onNodeWithText("Payment not received yet (status: waiting)").assertIsDisplayed()
        // Dismissing the paywall closes it and leaves the connection at Disconnected.
        rule.onNodeWithText(text(R.string.paywall_dismiss)).performClick()
        rule.onNodeWithText(text(R.string.paywall_title)).assertDoesNotExist()
        assertEquals(BtState.Disconnected, vm.ui.value.connection)
    }

    @Test
    fun paidConnectTurnsSocketLinesIntoReadingsAndAScanEventShownInStripAndMonitor() {
        scanWithBluetoothReady()
        connectAndPay()
        backend.invoices.values.single().paid = true // the payment processor's part, done by the test
        rule.onNodeWithText(text(R.string.nowpay_confirm_paid)).performClick()
        // Without a BLE choice, the app connects to the bonded device, and the state carries the
        // device's name.
        until { vm.ui.value.connection == BtState.Connected("ESP32-Gradiometer") }
        rule.onNodeWithText(text(R.string.paywall_title)).assertDoesNotExist()

        val socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID))
        // Four lines are sent. The comma line gives a reading of four values. "SCAN" becomes a
        // device event. The "S1:…,S2:…" line gives a reading of two values. The TYPE line becomes
        // neither, so there are 2 readings and 1 event.
        socket.inputStreamFeeder.write("1234,1198,1.5,-2\nSCAN\nS1:1300,S2:1250\nTYPE=GRADIOMETER\n".toByteArray())
        until { vm.readings.replayCache.size == 2 && vm.deviceEvents.replayCache == listOf("SCAN") }
        assertArrayEquals(doubleArrayOf(1234.0, 1198.0, 1.5, -2.0), vm.readings.replayCache[0].values, 0.0)
        assertArrayEquals(doubleArrayOf(1300.0, 1250.0), vm.readings.replayCache[1].values, 0.0)
        // Advances the main looper past one second, so the per-second rate update has run and the
        // rate is above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val ui = vm.ui.value
        // totalSamples counts readings, not lines: 2, not 4.
        assertEquals(2L, ui.totalSamples)
        assertTrue(ui.samplesPerSecond > 0)
        // The strip joins three texts into one: the status, the device detail and the sample rate.
        rule.onNodeWithText("متصل" + text(R.string.connection_extra_detail, "ESP32-Gradiometer") +
            text(R.string.connection_sample_rate, ui.samplesPerSecond)).assertIsDisplayed()
        // The monitor keeps all four raw lines, newest first, including the ones that were not
        // parsed as readings.
        assertEquals(listOf("TYPE=GRADIOMETER", "S1:1300,S2:1250", "SCAN", "1234,1198,1.5,-2"), RawMonitor.lines.value)

        rule.onNodeWithText("قطع الاتصال").performClick()
        rule.onNodeWithText("غير متصل").assertIsDisplayed()
    }

    @Test
    fun rawMonitorCardPausesCopiesAndClears() {
        // Adds a line before the card is composed.
        RawMonitor.addText("", "1234,1198")
        show { RawMonitorCard() }
        rule.onNodeWithText("1234,1198").assertIsDisplayed()
        rule.onNodeWithText("⏸ إيقاف").performClick()
        // This line arrives while the card is paused and must not be displayed.
        RawMonitor.addText("", "1300,1250")
        rule.onNodeWithText("1300,1250").assertDoesNotExist()
        // Copy puts only the line shown before the pause on the clipboard.
        rule.onNodeWithText("نسخ").performClick()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234,1198", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Only the card is composed in this test, so this text matches the card's clear button.
        // Clearing empties RawMonitor.lines and brings back the placeholder.
        rule.onNodeWithText("مسح").performClick()
        rule.onNodeWithText("(لا توجد بيانات بعد)").assertIsDisplayed()
        assertEquals(emptyList<String>(), RawMonitor.lines.value)
    }
}
