package io.mycompany.gradiometer.bluetooth

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.performScrollTo
import io.mycompany.gradiometer.FreshViewModels
import org.robolectric.shadows.ShadowBluetoothSocket
import android.graphics.Bitmap
import android.graphics.Canvas
import io.mycompany.gradiometer.MainActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord

/** Tab 3: the detector display, AUDIO mode from the microphone, the settings dialog and the decoding rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class MetalDetectorTest {
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val paid = StoredUnlock()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    private val readings = mutableStateOf(emptyList<GradiometerReading>())

    @After
    fun clearMicrophone() = ShadowAudioRecord.clearSource()

    /** The screen alone in the app's window, in place of the shell. */
    private fun show(connection: BtState = BtState.Connected("ESP32")) {
        rule.runOnUiThread { rule.activity.setContent { MetalDetectorScreen(readings.value, connection) } }
        rule.waitForIdle()
    }

    /** Readings as the device sends them: raw text, and the numbers of an unnamed line. */
    private fun feed(vararg lines: String) {
        readings.value = lines.map { line ->
            val values = if (line.contains('=')) DoubleArray(0) else line.split(',').map { it.toDouble() }.toDoubleArray()
            GradiometerReading(0L, values, line)
        }
        rule.waitForIdle()
    }

    private fun texts(): List<String> =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private fun assertShown(vararg text: String) = text.forEach { assertTrue("$it in ${texts()}", it in texts()) }

    /** The chips whose label is blank: the AUDIO chip, then the settings chip. */
    private fun blankChip(index: Int) = rule.onAllNodes(hasClickAction() and hasText("", substring = false))[index]

    private fun snapshot(): Bitmap {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        return bitmap
    }

    /** The trace's pixels (bright green) in the lower two thirds of the scope panel, the top 30% of the screen. */
    private fun trace(bitmap: Bitmap): Set<Int> = buildSet {
        val bottom = (bitmap.height * 0.3f).toInt()
        for (y in bottom / 3 until bottom) for (x in 0 until bitmap.width) {
            val p = bitmap.getPixel(x, y)
            if ((p shr 16 and 0xFF) < 0x80 && (p shr 8 and 0xFF) > 0xE0 && (p and 0xFF) < 0x60) add(y * bitmap.width + x)
        }
    }

    /** The colour box of the colour panel, beside its number. */
    private fun boxColour(bitmap: Bitmap) = bitmap.getPixel(bitmap.width * 15 / 100, (bitmap.height * 0.65f).toInt())

    /** Tab 3 of the running app, connected to a paired gradiometer through the app's own view model. */
    private fun connectAndOpenTab3(): ShadowBluetoothSocket {
        val socket = rule.connectPairedDevice()
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[3].performScrollTo().performClick()
        return socket
    }

    /** Lines from the device, until the screen shows [shown]. */
    private fun send(socket: ShadowBluetoothSocket, lines: String, vararg shown: String) {
        socket.inputStreamFeeder.write(lines.toByteArray())
        rule.waitUntil(10_000) { shown.all { it in texts() } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun piAndVlfReadingsChangeTheTraceTheNumbersAndTheColour() {
        val socket = connectAndOpenTab3()
        send(socket, "120,450,100\n140,455,100\n160,460,100\n", "PI100.0460.0", "160.0", "ESP32")
        val pi = snapshot()
        assertTrue(trace(pi).isNotEmpty())

        send(socket, "MODE=VLF;SEARCH=1000;REF=1200;CURRENT=300\nMODE=VLF;SEARCH=1000;REF=900;CURRENT=310\n", "VLF1000.0310.0", "100.0")
        val vlf = snapshot()
        assertNotEquals(trace(pi), trace(vlf))
        assertNotEquals(boxColour(pi), boxColour(vlf))
    }

    @Test
    fun audioAsksForTheMicrophoneAndShowsThePitchOfTheTone() {
        var n = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                // 440 Hz at 16 kHz for ten frames of 2048 samples; then the microphone stops.
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    if (n >= 10 * 2048) return 0
                    for (i in 0 until size) data[offset + i] = (8000 * sin(2 * PI * 440 * n++ / 16000)).toInt().toShort()
                    return size
                }
            }
        }
        show()
        blankChip(0).performClick()
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.runOnUiThread {
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        val bar = Regex("BFO([0-9.]+)")
        rule.waitUntil(10_000) { texts().any { bar.matches(it) } }
        val hz = texts().firstNotNullOf { bar.matchEntire(it) }.groupValues[1].toFloat()
        assertTrue("$hz Hz", abs(hz - 440f) < 5f)
    }

    @Test
    fun theSettingsDialogChangesTheCaps() {
        show()
        feed("120,450,100")
        assertShown("100", "200")
        blankChip(1).performClick()
        rule.onNodeWithText("مدى الألوان").assertExists()
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(500f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(700f) }
        assertShown("PI: أقصى تأخير = 500", "700")
        rule.onNodeWithText("تم").performClick()
        rule.onNodeWithText("مدى الألوان").assertDoesNotExist()
        assertShown("250", "500")
        rule.onNodeWithText("VLF").performClick()
        assertShown("-700", "+700")
    }

    @Test
    fun namedAndUnnamedFieldsDecodeByTheMode() {
        show()
        // PI: delay, current, frequency by position, or by name in any order, keys in any case.
        feed("120,450,100")
        assertShown("PI100.0450.0", "120.0")
        feed("freq=90;Current=440;DELAY=130")
        assertShown("PI90.0440.0", "130.0")
        // VLF and BFO: search, reference, current by position; the difference is search - reference.
        rule.onNodeWithText("VLF").performClick()
        feed("1000,990,12")
        assertShown("VLF1000.012.0", "10.0")
        // The MODE header chooses the mode in AUTO; a difference given by name is shown as it is.
        rule.onNodeWithText("AUTO").performClick()
        feed("MODE=BFO DIFF=-25 SEARCH=700")
        assertShown("BFO700.0", "-25.0")
        // Without a header, a DIFF field means BFO and a DELAY field means PI.
        feed("DIFF:-5,DELTAF=3")
        assertShown("BFO", "-5.0")
        feed("DELAY=70")
        assertShown("PI", "70.0")
    }

    @Test
    fun missingValuesLeaveTheLastCompleteReadingOnDisplay() {
        show()
        // Nothing decodable yet: no number, the box grey.
        feed("MODE=PI;CURRENT=450", "MODE=PI;DELAY=x")
        assertShown("PI")
        assertEquals(0, rule.onAllNodesWithText(".0", substring = true).fetchSemanticsNodes().size)
        // A reading without its delay keeps the last one with it.
        feed("DELAY=80;CURRENT=300;FREQ=90", "MODE=PI;CURRENT=450")
        assertShown("PI90.0300.0", "80.0")
        // An unnamed line with the delay alone.
        feed("60")
        assertShown("PI", "60.0")
    }
}
