/*
 * Checks the rules behind tab 4 without any UI. FinalPicture.keepSynced runs on an IO coroutine
 * against an AlraLinViewModel and a JSON file handled by SurveyStore. The tests then poll either
 * the model or the file. A file is restored only into an empty model. A model that already has a
 * grid overwrites the file, and a grid of all NaN deletes it. A separate test draws the 3D bars to
 * a bitmap and checks that fiPick3D maps the bright bar's centroid back to its cell.
 */
package io.mycompany.gradiometer.bluetooth

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules under tab 4: the final picture file kept in step with its model, and the tap pick on the 3D view. */
@RunWith(RobolectricTestRunner::class)
class FinalInspectionRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val file = File(app.filesDir, "final_picture_gradiometer.json")
    private val cfg = GridConfig(lines = 2, pointsPerLine = 3)
    private fun grid(v: Float) = listOf(floatArrayOf(v, v + 1f, v + 2f), floatArrayOf(v + 3f, v + 4f, v + 5f))
    private fun savedFirst() = SurveyStore.load(file)?.s1?.get(0)?.get(0)

    /**
     * Only sleeps and never idles a looper, so it relies on keepSynced doing its work on the IO
     * dispatcher.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Runs the app's keepSynced for [model] while [block] runs. */
    private fun synced(model: AlraLinViewModel, block: () -> Unit) {
        // keepSynced runs until this scope is cancelled, so it stops after the block and writes
        // nothing into the next step.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { FinalPicture.keepSynced(app, "gradiometer", model) }
        try { block() } finally { scope.cancel() }
    }

    @Test
    fun theSavedPictureIsRestoredOnlyIntoAnEmptyModel() {
        // The saved file uses the 2 x 3 grid: S1 starts at 1 and S2 at 0.
        SurveyStore.saveAs(file, "gradiometer", "final_picture", cfg, grid(1f), grid(0f))
        val empty = AlraLinViewModel(app)
        synced(empty) { waitFor { empty.ui.value.s1.isNotEmpty() } }
        assertArrayEquals(grid(1f)[1], empty.ui.value.s1[1], 0f)
        assertArrayEquals(grid(0f)[1], empty.ui.value.s2[1], 0f)

        // A model that already holds a grid keeps it, and its grid replaces the file.
        val own = grid(50f)
        // This model is loaded before syncing starts, so it is not empty when keepSynced begins.
        val busy = AlraLinViewModel(app).apply { loadSaved(cfg, own, own) }
        synced(busy) { waitFor { savedFirst() == 50f } }
        // assertSame proves the model still holds its own list object, not a copy loaded from the
        // file.
        assertSame(own, busy.ui.value.s1)
    }

    @Test
    fun everyChangeIsWrittenAndAGridWithoutValuesDeletesTheFile() {
        val model = AlraLinViewModel(app)
        synced(model) {
            model.loadSaved(cfg, grid(1f), grid(0f))
            waitFor { savedFirst() == 1f }
            model.loadSaved(cfg, grid(7f), grid(0f))
            waitFor { savedFirst() == 7f }
            // A grid whose cells are all NaN counts as having no values.
            val none = List(2) { FloatArray(3) { Float.NaN } }
            model.loadSaved(cfg, none, none)
            waitFor { !file.exists() }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnThe3DViewPicksTheCellDrawnThere() {
        // 4 lines of 5 points, one high cell at line 2, point 4: seen from the top, its bar is the only bright patch.
        val s1 = List(4) { r -> FloatArray(5) { c -> if (r == 1 && c == 3) 10f else 0f } }
        val a = analyze(s1, List(4) { FloatArray(5) }, FieldSource.S1, Background.None)!!
        // MinMax with Magma maps the single 10 to the bright end, which the red and green filter
        // below picks out.
        val scale = resolveScale(a, ScaleMode.MinMax, Float.NaN, Float.NaN, Palette.Magma)
        val image = ImageBitmap(300, 200)
        // Density 1 makes drawing units equal pixels in the 300 x 200 bitmap.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(300f, 200f)) {
            // Uses the same view arguments as the fiProj3D call below, so the drawing and the
            // projection agree.
            drawScene3D(a, scale, cfg.copy(lines = 4, pointsPerLine = 5), View3DMode.Bars, 0f, 0f, 90f, 1f)
        }
        val pixels = image.toPixelMap()
        val bright = (0 until 300).flatMap { x -> (0 until 200).map { y -> Offset(x.toFloat(), y.toFloat()) } }
            .filter { pixels[it.x.toInt(), it.y.toInt()].let { p -> p.red > 0.7f && p.green > 0.7f } }
        assertTrue(bright.size > 20)
        // The centroid is the sum of the bright pixel offsets divided by their count.
        val centre = bright.reduce { sum, p -> sum + p } / bright.size.toFloat()

        val proj = fiProj3D(a, cfg.copy(lines = 4, pointsPerLine = 5), View3DMode.Bars, 0f, 0f, 90f, 1f, 300, 200)
        // The pair is zero-based: line index 1 and point index 3, which is the high cell.
        assertEquals(Pair(1, 3), fiPick3D(proj, 4, 5, centre))
    }
}
