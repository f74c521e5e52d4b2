package io.mycompany.gradiometer.bluetooth

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.viewModel
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tabs 1 and 2: the grid scan, fed with readings as the device sends them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class GridScanScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val readings = MutableSharedFlow<GradiometerReading>(extraBufferCapacity = 64)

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

    private fun send(values: List<Float>) {
        values.forEach { readings.tryEmit(GradiometerReading(0L, doubleArrayOf(100.0 + it, 100.0))) }
        rule.waitForIdle()
    }

    private fun type(label: String, value: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(value)

    @Test
    fun recordsA3x5GridLineByLine() {
        lateinit var model: AlraLinViewModel
        rule.runOnUiThread {
            rule.activity.setContent {
                model = viewModel(key = "gradiometer")
                GradiometerDataScreen(readings, model = model)
            }
        }
        rule.waitForIdle()
        click("⚙️ الإعدادات")
        type("عدد الخطوط", "3")
        type("نقاط القياس لكل خط", "5")
        click("← رجوع للمسح")
        click("بدء الجلسة")

        click("بدء تسجيل خط")
        send(listOf(1f, 2f))
        click("إنهاء الخط")
        rule.onNodeWithText(rule.activity.getString(R.string.grid_samples_too_few, 2)).performScrollTo().assertIsDisplayed()

        click("بدء تسجيل خط")
        send(field[0].toList())
        click("إنهاء الخط")
        click("بدء تسجيل خط")
        send(listOf(7f, 7f, 7f, 7f))
        click("تجاهل الخط الحالي")
        click("بدء تسجيل خط")
        send(field[1].reversed()) // zigzag: the second line is walked back
        click("إنهاء الخط")
        click("بدء تسجيل خط")
        send(field[2].toList())
        click("إنهاء الخط")

        val ui = model.ui.value
        assertEquals(ScanPhase.Finished, ui.phase)
        field.forEachIndexed { i, row -> assertArrayEquals(row, FloatArray(5) { ui.s1[i][it] - ui.s2[i][it] }, 1e-4f) }
        rule.onNodeWithText("3/3").performScrollTo().assertIsDisplayed()
        val mean = field.flatMap { it.toList() }.average()
        rule.onNodeWithText(String.format(java.util.Locale.US, "%.1f", mean)).performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("40.0  (2 , 3)").performScrollTo().assertIsDisplayed()
    }
}
