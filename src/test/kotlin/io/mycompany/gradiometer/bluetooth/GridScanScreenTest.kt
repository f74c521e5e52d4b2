/*
 * Runs the grid-scan tab and the one-sensor tab of a live MainActivity. In the grid test, a paired
 * device is connected through connectPairedDevice, and lines are written into its socket. The test
 * waits until the device model has counted them, then drives the session buttons and checks the
 * AlraLinViewModel registered under "gradiometer". The magnetometer test loads a grid straight
 * into its model and checks the mean of the chosen sensor, both before and after the activity is
 * recreated.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothSocket

/** Tabs 1 and 2 of the running app: the grid scan fed with the lines of a connected device, the one-sensor form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class GridScanScreenTest {
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    /**
     * The middle order places this rule between the view-model rule and the activity rule, so it
     * takes effect before the activity launches.
     */
    @get:Rule(order = 1)
    val paid = StoredUnlock()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var socket: ShadowBluetoothSocket
    /**
     * A running total across all sends, including the lines of a discarded scan line. It is
     * compared with totalSamples, which counts since the connection was made.
     */
    private var sent = 0L

    /** A paired device, connected through the app's own device model. */
    private fun connect(): BluetoothControlViewModel {
        socket = rule.connectPairedDevice()
        return ViewModelProvider(rule.activity)[BluetoothControlViewModel::class.java]
    }

    // S1 − S2 of the 3 x 5 grid; S2 is a flat 100.
    private val field = listOf(
        floatArrayOf(0f, 2f, 4f, 2f, 0f),
        floatArrayOf(1f, 10f, 40f, 12f, 3f),
        floatArrayOf(0f, 2f, 5f, 2f, 0f),
    )

    private fun click(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** Lines "S1,S2" from the device (S2 = 100), until the app has counted them. */
    private fun send(device: BluetoothControlViewModel, values: List<Float>) {
        // Each value v becomes one line with S2 at 100. For example, 40f becomes "140.0,100", so
        // S1 − S2 gives back v.
        socket.inputStreamFeeder.write(values.joinToString("") { "${100 + it},100\n" }.toByteArray())
        sent += values.size
        // Waits until the device has counted every line sent so far.
        until { device.ui.value.totalSamples == sent }
        rule.waitForIdle()
    }

    /**
     * Finds the editable field by its label text.
     */
    private fun type(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(value)

    @Test
    fun recordsA3x5GridLineByLine() {
        val device = connect()
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performScrollTo().performClick()
        val model = ViewModelProvider(rule.activity)["gradiometer", AlraLinViewModel::class.java]
        click("⚙️ الإعدادات")
        type("عدد الخطوط", "3")
        type("نقاط القياس لكل خط", "5")
        click("← رجوع للمسح")
        click("بدء الجلسة")

        click("بدء تسجيل خط")
        send(device, listOf(1f, 2f))
        // Two samples are refused as too few for a 5-point line, and the line is not recorded.
        click("إنهاء الخط")
        rule.onNodeWithText(rule.activity.getString(R.string.grid_samples_too_few, 2)).performScrollTo().assertIsDisplayed()

        click("بدء تسجيل خط")
        send(device, field[0].toList())
        click("إنهاء الخط")
        click("بدء تسجيل خط")
        send(device, listOf(7f, 7f, 7f, 7f))
        // The discarded line's four samples are not stored, but they still count in `sent`.
        click("تجاهل الخط الحالي")
        click("بدء تسجيل خط")
        // The second line is sent in reverse, yet the assertion below expects field[1] in forward
        // order.
        send(device, field[1].reversed()) // zigzag: the second line is walked back
        click("إنهاء الخط")
        click("بدء تسجيل خط")
        send(device, field[2].toList())
        click("إنهاء الخط")

        val ui = model.ui.value
        // The third finished line completes the 3-line session.
        assertEquals(ScanPhase.Finished, ui.phase)
        field.forEachIndexed { i, row -> assertArrayEquals(row, FloatArray(5) { ui.s1[i][it] - ui.s2[i][it] }, 1e-4f) }
        rule.onNodeWithText("3/3").performScrollTo().assertIsDisplayed()
        // The row sums are 8, 66 and 9, so the mean is 83 / 15 = 5.53, shown as "5.5".
        val mean = field.flatMap { it.toList() }.average()
        rule.onNodeWithText(String.format(java.util.Locale.US, "%.1f", mean)).performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("40.0  (2 , 3)").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun magnetometerMapsTheChosenSensorAndKeepsTheChoice() {
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[2].performScrollTo().performClick()
        val model = ViewModelProvider(rule.activity)["magnetometer", AlraLinViewModel::class.java]
        val s1 = listOf(floatArrayOf(1f, 2f, 3f), floatArrayOf(4f, 5f, 6f))
        // S2 is S1 times 10, so the S1 mean is 21 / 6 = 3.5 and the S2 mean is 35.0.
        rule.runOnUiThread { model.loadSaved(GridConfig(2, 3), s1, s1.map { row -> FloatArray(3) { row[it] * 10f } }) }
        rule.onNodeWithText("3.5").performScrollTo().assertIsDisplayed() // mean of the lower sensor, S1 by default
        click("الحساس 2")
        rule.onNodeWithText("35.0").performScrollTo().assertIsDisplayed()
        // After recreation, 35.0 is still shown, so the sensor choice survives.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("35.0").performScrollTo().assertIsDisplayed()
    }
}
