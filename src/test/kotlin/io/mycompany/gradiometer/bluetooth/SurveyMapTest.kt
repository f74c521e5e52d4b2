package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The survey map on tab 1 of the running app: tap to select, zoom, rotate, flip and 3D. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar-w411dp-h891dp")
class SurveyMapTest {
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** The map area: between the toolbar and the data card. */
    private fun mapBox(): Rect {
        val toolbar = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and hasAnyDescendant(hasText("➕"))
        val top = rule.onNode(toolbar).fetchSemanticsNode().boundsInRoot.bottom + 3f
        val card = rule.onNode(hasClickAction() and hasText("⚠", substring = true)).fetchSemanticsNode().boundsInRoot
        return Rect(card.left, top, card.right, card.top - 3f)
    }

    /** Taps the centre of view cell (row, col) of a grid of that many view rows and columns at zoom 1. */
    private fun tap(row: Int, col: Int, rows: Int, cols: Int, aspect: Float) {
        val box = mapBox()
        var gw = box.width * 0.96f
        var gh = gw / aspect
        if (gh > box.height * 0.96f) { gh = box.height * 0.96f; gw = gh * aspect }
        val at = Offset(box.center.x - gw / 2f + (col + 0.5f) * gw / cols, box.center.y - gh / 2f + (row + 0.5f) * gh / rows)
        rule.onRoot().performTouchInput { click(at) }
        rule.waitForIdle()
    }

    private fun assertSelected(row: Int, col: Int) = rule.onNodeWithText("$row , $col").assertExists()

    @Test
    fun tapSelectsTheCellUnderZoomRotationAndFlips() {
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performScrollTo().performClick()
        val model = ViewModelProvider(rule.activity)["gradiometer", AlraLinViewModel::class.java]
        // 6 lines of 10 points, 10 m x 1 m: the map is 1.6 times wider than high (0.6 once turned).
        val s1 = List(6) { r -> FloatArray(10) { c -> (r * 10 + c).toFloat() } }
        rule.runOnUiThread { model.loadSaved(GridConfig(6, 10), s1, List(6) { FloatArray(10) }) }
        rule.waitForIdle()

        tap(1, 1, 6, 10, 1.6f)
        assertSelected(2, 2)
        click("➕") // zoom x1.3 about the centre: the same spot now lies over the next column
        tap(1, 1, 6, 10, 1.6f)
        assertSelected(2, 3)
        click("➖")
        click("⟳ تدوير") // a quarter turn clockwise: the top-left cell of the view is the last line's first point
        tap(0, 0, 10, 6, 0.6f)
        assertSelected(6, 1)
        click("⇆ قلب أفقي")
        tap(0, 0, 10, 6, 0.6f)
        assertSelected(6, 10)
        click("⇅ قلب رأسي")
        tap(0, 0, 10, 6, 0.6f)
        assertSelected(1, 10)

        click("3D")
        rule.onNodeWithText("2D").assertIsDisplayed()
        rule.onNodeWithText("⟳ تدوير").assertDoesNotExist()
    }

    @Test
    fun colourBarReadsLowToHighFromLeftOnAnArabicPhone() {
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performScrollTo().performClick()
        val model = ViewModelProvider(rule.activity)["gradiometer", AlraLinViewModel::class.java]
        val s1 = List(6) { r -> FloatArray(10) { c -> 10f + (r * 10 + c) * 2f } }
        rule.runOnUiThread { model.loadSaved(GridConfig(6, 10), s1, List(6) { FloatArray(10) }) }
        rule.waitForIdle()
        val a = analyze(model.ui.value.s1, model.ui.value.s2, FieldSource.Gradient, Background.None)!!
        val lo = rule.onNodeWithText(fmt(a.lo)).performScrollTo().fetchSemanticsNode().boundsInRoot
        val hi = rule.onNodeWithText(fmt(a.hi)).fetchSemanticsNode().boundsInRoot
        assertTrue("low ${fmt(a.lo)} at ${lo.left}, high ${fmt(a.hi)} at ${hi.left}", lo.right < hi.left)
    }
}
