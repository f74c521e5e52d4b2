package io.mycompany.gradiometer.bluetooth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import java.io.File
import java.util.Locale
import kotlin.math.exp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Tab 4: the final picture of a grid that reached the final model, its summary, delete, restart and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar-w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FinalInspectionTest {
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    // 9 lines of 13 points over a point source under line 3, point 7; the lower sensor is 0.5 m closer to it.
    private val cfg = GridConfig(lines = 9, pointsPerLine = 13, lineLengthM = 6f, lineSpacingM = 0.5f)
    private fun field(h: Float) = List(9) { r ->
        FloatArray(13) { c ->
            val d2 = (c * 0.5f - 3f).let { it * it } + (r * 0.5f - 1f).let { it * it }
            1000f + 500f * exp(-d2 / (2f * h * h)) / (h * h * h)
        }
    }
    private val s1 = field(1f)
    private val s2 = field(1.5f)
    private val picture get() = File(rule.activity.filesDir, "final_picture_gradiometer.json")

    private fun finalModel(activity: MainActivity = rule.activity) =
        ViewModelProvider(activity)["final_gradiometer", AlraLinViewModel::class.java]

    private fun tabs() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    private fun click(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** The grid reaches the final model, and tab 4 opens on it. */
    private fun showGrid() {
        rule.runOnUiThread { finalModel().loadSaved(cfg, s1, s2) }
        tabs()[4].performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** The point [at], given in pixels inside the map, which lies just above the map hint [hint]. */
    private fun onMap(hint: String, at: (width: Int, height: Int) -> Offset): Offset {
        val top = rule.onNodeWithText(hint).fetchSemanticsNode().boundsInRoot.top
        val (gap, pad, height) = with(rule.density) { listOf(6.dp.roundToPx(), 8.dp.roundToPx(), 360.dp.roundToPx()) }
        val width = rule.onRoot().fetchSemanticsNode().size.width - 2 * pad
        return Offset(pad.toFloat(), top - gap - height) + at(width, height)
    }

    /** Whether the screen shows the hot end of the palette (the peak's colour) at [p]. */
    private fun isHot(p: Offset): Boolean {
        val view = rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixel = bitmap.getPixel(p.x.toInt(), p.y.toInt())
        return Color.red(pixel) > 90 && Color.green(pixel) < 40 && Color.blue(pixel) < 60
    }

    private fun tapMap(hint: String, at: (width: Int, height: Int) -> Offset) {
        rule.onRoot().performTouchInput { click(onMap(hint, at)) }
        rule.mainClock.advanceTimeBy(500) // a single tap is told from a double tap once the double-tap time has passed
        rule.waitForIdle()
    }

    private fun assertCellShown(r: Int, c: Int) {
        rule.onNodeWithText("${r + 1} , ${c + 1}").assertIsDisplayed()
        rule.onNodeWithText(String.format(Locale.US, "%.1f", s1[r][c] - s2[r][c])).assertIsDisplayed()
    }

    @Test
    fun gridShowsIn2DAnd3DWithTheTappedValueAndTheDepth() {
        showGrid()
        rule.onNodeWithText("الفحص النهائي — جراديومتر (S1 − S2)").assertIsDisplayed()
        assertTrue(tabs().fetchSemanticsNodes().isEmpty())

        // 2D: row 1 is drawn at the bottom, so the peak of line 3 glows 3 rows above the bottom edge, not below the top.
        val hint = "المس مربعاً لعرض بيانات الهدف • بإصبعين للتكبير • نقرتان للإعادة"
        assertTrue(isHot(onMap(hint) { w, h -> Offset(w * 6.5f / 13, h * (9 - 2.5f) / 9) }))
        assertFalse(isHot(onMap(hint) { w, h -> Offset(w * 6.5f / 13, h * 2.5f / 9) }))
        tapMap(hint) { w, h -> Offset(w * 3.5f / 13, h * (9 - 1.5f) / 9) }
        assertCellShown(1, 3)

        // 3D seen from the top: the tap lands on the projected centre of line 7, point 10.
        click("مجسّم 3D")
        click("علوي")
        val analysis = analyze(s1, s2, FieldSource.Gradient, Background.None)!!
        tapMap("اسحب للتدوير • بإصبعين للتكبير") { w, h -> fiProj3D(analysis, cfg, View3DMode.Surface, 0f, 0f, 90f, 1f, w, h).point(6, 9)!! }
        assertCellShown(6, 9)

        val estimate = estimateDepth(analysis, cfg, FieldSource.Gradient, SourceShape.Point, LiveViewPrefs.sensorHeightM)
        assertTrue(estimate.depthM > 0f)
        rule.onNodeWithText(String.format(Locale.US, "%.2f m", estimate.depthM)).performScrollTo().assertIsDisplayed()
    }

    @Test
    fun deletingThePictureEmptiesItAndShowsTheDemo() {
        showGrid()
        rule.waitUntil(5_000) { picture.exists() }
        click("🗑 حذف الصورة")
        rule.onNodeWithText("حذف الصورة؟").assertIsDisplayed()
        rule.onNodeWithText("حذف").performClick()
        rule.waitForIdle()
        assertTrue(finalModel().ui.value.s1.isEmpty())
        rule.onNodeWithText("معاينة تجريبية — أنجز مسحاً في «الجراديومتر – تجميع البيانات» لتظهر نتائجك هنا.").assertIsDisplayed()
        rule.onNodeWithText("🗑 حذف الصورة").assertDoesNotExist()
        rule.waitUntil(5_000) { !picture.exists() }
    }

    @Test
    fun thePictureIsBackAfterTheActivityRestarts() {
        showGrid()
        rule.waitUntil(5_000) { picture.exists() }
        rule.activityRule.scenario.close() // the activity and its models are gone
        val restarted = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        tabs()[4].performScrollTo().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("🗑 حذف الصورة").assertIsDisplayed()
        restarted.onActivity { assertArrayEquals(s1[4], finalModel(it).ui.value.s1[4], 0f) }
        restarted.close()
    }

    @Test
    fun backReturnsToLiveSearch() {
        showGrid()
        click("رجوع")
        tabs()[0].assertIsSelected()
    }
}
