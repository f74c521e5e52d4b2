package io.mycompany.gradiometer.bluetooth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import backend.PaymentBackend
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Tab 0 of the running app: the device connected from the settings view through the paywall, the live grid fed
 * by the device's lines, and the transfers to the scan, final and data tabs. No compose test rule: its test
 * dispatcher would resume the automatic transfer after its file work on the IO thread, where no toast can be
 * shown; the app runs on its own main dispatcher, and buttons are pressed through the semantics tree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class LiveSearchTest {
    @get:Rule
    val freshViewModels = FreshViewModels()

    private lateinit var activity: MainActivity
    private lateinit var backend: PaymentBackend
    private var backendSetting: String? = null
    private lateinit var bt: BluetoothControlViewModel
    private lateinit var socket: ShadowBluetoothSocket
    private var readings = 0
    private lateinit var live: LiveGridViewModel

    @Before
    fun start() {
        backend = PaymentBackend(0)
        backendSetting = System.setProperty("payment.backend.url", backend.baseUrl())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        bt = model("")
        frames()
    }

    @After
    fun stop() {
        backend.stop()
        backendSetting?.let { System.setProperty("payment.backend.url", it) } ?: System.clearProperty("payment.backend.url")
        RawMonitor.clear()
    }

    private inline fun <reified T : ViewModel> model(key: String): T =
        if (key.isEmpty()) ViewModelProvider(activity)[T::class.java] else ViewModelProvider(activity)[key, T::class.java]

    private fun frames() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    private fun root(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { tree(it) }

    /** The nodes showing [text], in the window and in an open dialog (the paywall). */
    private fun nodes(text: String): List<SemanticsNode> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            .mapNotNull { root(it) }.flatMap { tree(it.semanticsOwner.rootSemanticsNode) }
            .filter { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun shown(text: String) = nodes(text).isNotEmpty()

    private fun press(text: String) {
        nodes(text).first().config[SemanticsActions.OnClick].action!!()
        frames()
    }

    private fun tabs() = tree(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }

    /** Lets the reader thread, the backend and the main looper move until [done]; [step] moves the main looper. */
    private fun until(step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: ${bt.ui.value.connection}, ${if (::live.isInitialized) live.ui.value else ""}", System.currentTimeMillis() < end)
            step()
            Thread.sleep(10)
        }
        frames()
    }

    /** A new user's way in: settings, scan, the paywall paid at the backend stand-in, connect. */
    private fun connectFromTheSettings(size: Int? = null) {
        val device = pairDevice(activity.application, "ESP32-Gradiometer")
        press("⚙️")
        size?.let { n -> // rows, then columns
            val sliders = tree(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
                .filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            repeat(2) { sliders[it].config[SemanticsActions.SetProgress].action!!(n.toFloat()) }
        }
        press("مسح") // the panel's scan, above the raw monitor's clear
        press(activity.getString(R.string.connection_price_once, "\$10"))
        press(activity.getString(R.string.nowpay_pay_now))
        until { bt.ui.value.paymentLinkOpened }
        backend.invoices.values.single().paid = true // the payment processor's part, done by the test
        press(activity.getString(R.string.nowpay_confirm_paid))
        until { bt.ui.value.connection == BtState.Connected("ESP32-Gradiometer") }
        socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID))
        press("← رجوع للمسح")
    }

    /** Lines from the device, read and handed on. */
    private fun send(text: String) {
        val lines = text.lines().count { it != "SCAN" }
        val events = bt.deviceEvents.replayCache.size + text.lines().count { it == "SCAN" }
        socket.inputStreamFeeder.write((text + "\n").toByteArray())
        until { bt.readings.replayCache.size == readings + lines && bt.deviceEvents.replayCache.size == events }
        readings += lines
        repeat(3) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } // the grid's collector is resumed just after
    }

    /** Until just after the end of the live grid's next interval (or its reset, once a full grid is transferred). */
    private fun tick() {
        val elapsed = live.ui.value.elapsedSec
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        until({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }) { live.ui.value.elapsedSec != elapsed }
    }

    @Test
    fun aThreeByThreeGridFillsFromTheDevicePausesFlagsTogglesAndFinishesIntoTab4AndASavedSurvey() {
        connectFromTheSettings(size = 3)
        live = model("livegrid_gradiometer")
        press("▶ ابدأ البحث")
        send("1000,900"); tick()
        send("1010,900\n1030,900"); tick()
        assertEquals(listOf(1000f, 1020f), listOf(live.ui.value.s1[0], live.ui.value.s1[3]))
        assertTrue(shown("2/9"))

        press("⏸ إيقاف مؤقت")
        send("5000,900") // paused: neither read nor counted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        press("▶ متابعة")
        tick() // an interval with no reading
        assertTrue(shown("لا تصل بيانات من الجهاز — تحقق من الاتصال (الإعدادات)."))
        assertEquals(2, live.ui.value.filled)

        send("SCAN") // the device's button pauses, and its next press continues
        assertTrue(shown("▶ متابعة"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        send("SCAN")
        assertTrue(shown("⏸ إيقاف مؤقت"))
        for (v in listOf(1040, 1050, 1060, 1070, 1080, 1090, 1100)) { send("$v,900"); tick() }
        until(::frames) { tabs().isEmpty() } // tab 4 hides the tab row

        val grid = listOf(listOf(1000f, 1020f, 1040f), listOf(1070f, 1060f, 1050f), listOf(1080f, 1090f, 1100f))
        assertEquals(grid, model<AlraLinViewModel>("gradiometer").ui.value.s1.map { it.toList() })
        assertEquals(grid, model<AlraLinViewModel>("final_gradiometer").ui.value.s1.map { it.toList() })
        assertEquals("تم نقل الشبكة إلى الجراديومتر", ShadowToast.getTextOfLatestToast())
        val saved = SurveyStore.list(activity, "gradiometer").single()
        assertEquals(3 to 3, saved.lines to saved.points)
        assertEquals(grid, SurveyStore.load(saved.file)!!.s1.map { it.toList() })
        assertEquals(LivePhase.Idle, live.ui.value.phase)
    }

    @Test
    fun inMagnetometerModeTheDeviceButtonMovesOnlyThatGridAndFinishAndTransferOpensTab2() {
        connectFromTheSettings()
        press("🧭 ماغنومتر")
        live = model("livegrid_magnetometer")
        press("▶ ابدأ البحث")
        send("1200,1100"); tick()
        send("SCAN")
        assertEquals(LivePhase.Paused, live.ui.value.phase)
        assertEquals(LivePhase.Idle, model<LiveGridViewModel>("livegrid_gradiometer").ui.value.phase)

        press(activity.getString(R.string.live_finish_transfer))
        assertEquals(true, tabs()[2].config.getOrNull(SemanticsProperties.Selected))
        val scan = model<AlraLinViewModel>("magnetometer").ui.value
        assertEquals(GridConfig(10, 10, 1f, 1f, true), scan.config)
        assertEquals(1200f, scan.s1[0][0])
        assertEquals(1100f, scan.s2[0][0])
        until { live.ui.value.phase == LivePhase.Idle } // the automatic transfer, which leaves tab 2 open
        assertEquals(true, tabs()[2].config.getOrNull(SemanticsProperties.Selected))
        assertEquals("تم نقل الشبكة إلى الماغنومتر", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aScanGridIsMirroredIntoTheFinalModelAndANewLiveSearchClearsIt() {
        val lines = listOf(floatArrayOf(1f, 2f), floatArrayOf(3f, Float.NaN))
        model<AlraLinViewModel>("gradiometer").loadSaved(GridConfig(2, 2), lines, lines)
        frames()
        val final = model<AlraLinViewModel>("final_gradiometer")
        assertEquals(lines, final.ui.value.s1)
        assertEquals(GridConfig(2, 2), final.ui.value.config)
        assertTrue(model<AlraLinViewModel>("final_magnetometer").ui.value.s1.isEmpty())

        press("▶ ابدأ البحث")
        assertTrue(final.ui.value.s1.isEmpty())
    }
}
