/*
 * Checks the rules behind the grid survey without the UI: block resampling of readings, the scan
 * session's phases, background removal and colour scaling, depth estimation and its warnings, the
 * survey file format and its listing order, and picking cells on the 3D projection. Every test
 * builds its own input arrays and asserts on exact or near-exact numbers, so the expected values
 * below can be traced by hand. Robolectric supplies the Application that the view model and
 * SurveyStore take.
 */
package io.mycompany.gradiometer.bluetooth

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the grid scan: resampling, zigzag, analysis, depth, the survey file, 3D picking. */
@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun resampleAveragesBlocksInterpolatesAndKeepsGapsLocal() {
        // With fewer points than samples, each output is the mean of a run of consecutive samples:
        // here samples 0–1, 2–4, 5–6 and 7–9 give 0.5, 3, 5.5 and 8.
        assertArrayEquals(floatArrayOf(0.5f, 3f, 5.5f, 8f), resample(FloatArray(10) { it.toFloat() }, 4), 1e-6f)
        // With more points than samples, the output interpolates linearly between neighbours: 0,
        // 10 and 20 over 5 points step by 5.
        assertArrayEquals(floatArrayOf(0f, 5f, 10f, 15f, 20f), resample(floatArrayOf(0f, 10f, 20f), 5), 1e-6f)
        // The samples split into the blocks {1, NaN} and {3, 4}. The first block becomes NaN while
        // the second averages to 3.5, so a gap spoils only its own block.
        val gap = resample(floatArrayOf(1f, Float.NaN, 3f, 4f), 2)
        assertTrue(gap[0].isNaN())
        assertEquals(3.5f, gap[1], 1e-6f)
    }

    @Test
    fun scanModelKeepsWalkingOrderWithoutZigzagAndStopsWithCompletedLines() {
        // The test emits into this flow itself. Six readings per line fit the 16-slot buffer, so
        // tryEmit drops none of them.
        val model = AlraLinViewModel(app)
        val readings = MutableSharedFlow<GradiometerReading>(extraBufferCapacity = 16)
        model.bind(readings)
        model.setLines(3)
        model.setPoints(3)
        // Zigzag off means every line is stored in walking order, which the check on the second
        // line relies on.
        model.setZigzag(false)
        model.startSession()
        model.setLines(9) // ignored once the session has started
        assertEquals(3, model.ui.value.config.lines)
        repeat(2) { line ->
            model.startLine()
            // six readings into three points: pairs are averaged
            listOf(1.0, 3.0, 5.0, 7.0, 9.0, 11.0).forEach { readings.tryEmit(GradiometerReading(0L, doubleArrayOf(it + line))) }
            model.finishLine()
        }
        // Stopping after 2 of the 3 lines still finishes the session, leaving the third line
        // unrecorded.
        model.stopSession()
        val ui = model.ui.value
        assertEquals(ScanPhase.Finished, ui.phase)
        assertEquals(2, ui.completedLines)
        assertArrayEquals(floatArrayOf(2f, 6f, 10f), ui.s1[0], 1e-6f)
        assertArrayEquals(floatArrayOf(3f, 7f, 11f), ui.s1[1], 1e-6f) // not reversed
        assertTrue(ui.s1[2].all { it.isNaN() } && ui.s2[0].all { it.isNaN() }) // unrecorded line; one-channel device
        model.resetSession()
        // Reset keeps only the grid config and returns every other field to its default.
        assertEquals(AlraLinUiState(config = ui.config), model.ui.value)
    }

    @Test
    fun analysisRemovesTheBackgroundAndSkipsMissingCells() {
        // S2 is 1 everywhere, so the gradient S1 − S2 is S1 − 1. The 30 at row 1, column 1 is the
        // peak, and row 1, column 2 is missing.
        val s1 = listOf(floatArrayOf(10f, 12f, 11f), floatArrayOf(11f, 30f, Float.NaN), floatArrayOf(10f, 11f, 12f))
        val s2 = List(3) { FloatArray(3) { 1f } }
        val global = analyze(s1, s2, FieldSource.Gradient, Background.GlobalMean)!!
        val mean = 107f / 8f - 1f // the finite cells of S1 − S2
        // The 8 finite S1 cells sum to 107. Subtracting the mean of S1 − S2 from 30 − 1 gives the
        // expected peak.
        assertEquals(30f - 1f - mean, global.peakValue, 1e-4f)
        assertEquals(1 to 1, global.peakRow to global.peakCol)
        assertEquals(0f, global.mean, 1e-4f)
        assertEquals(-global.hi, global.lo, 0f) // symmetric once the background is removed
        // The missing cell stays NaN after background removal; it is not filled.
        assertTrue(global.matrix[1][2].isNaN())
        val lines = analyze(s1, s2, FieldSource.S1, Background.LineMean)!!
        // LineMean removes each row's own mean, so every row averages to zero over its finite
        // cells.
        lines.matrix.forEach { row -> assertEquals(0.0, row.filter { it.isFinite() }.average(), 1e-4) }
        val raw = analyze(s1, s2, FieldSource.S2, Background.None)!!
        // S2 is flat at 1 and no background is removed, so the reference is 1.
        assertEquals(1f, raw.ref, 0f)
        assertEquals(raw.lo + 1f, raw.hi, 0f) // a flat field still spans one unit
        // A field with no finite cell gives null instead of an analysis.
        assertNull(analyze(List(2) { FloatArray(2) { Float.NaN } }, List(2) { FloatArray(2) }, FieldSource.S1, Background.None))

        // colour scale modes over the analysed field
        val full = resolveScale(raw, ScaleMode.MinMax, 0f, 0f, Palette.Thermal)
        assertEquals(raw.min to raw.min + 1f, full.lo to full.hi) // flat: one unit
        val sym = resolveScale(lines, ScaleMode.Symmetric, 0f, 0f, Palette.Magma)
        // Symmetric mode centres the scale on the reference, with equal distances down to lo and
        // up to hi.
        assertEquals(lines.ref - sym.lo, sym.hi - lines.ref, 1e-4f)
        val custom = resolveScale(global, ScaleMode.Custom, Float.NaN, 5f, Palette.Diverging)
        assertEquals(global.lo to 5f, custom.lo to custom.hi) // a missing bound falls back to the automatic one
        // Values beyond the scale take the palette's end colours.
        assertEquals(Palette.Diverging.stops.last(), custom.color(99f))
        assertEquals(Palette.Diverging.stops.first(), custom.color(-99f))
    }

    /** A point source 2 m under the sensor seen by one sensor: (1 + r²/z²)^(-3/2). */
    private fun pointSource(rows: Int, cols: Int, z: Float) = List(rows) { r ->
        FloatArray(cols) { c -> (1f + ((c - cols / 2) * (c - cols / 2) + (r - rows / 2) * (r - rows / 2)) / (z * z)).pow(-1.5f) }
    }

    @Test
    fun depthOfAKnownSourceAndTheWarnings() {
        val cfg = GridConfig(7, 21, 20f, 1f, true) // 1 m between points and between lines
        val a = analyze(pointSource(7, 21, 2f), List(7) { FloatArray(21) }, FieldSource.S1, Background.None)!!
        val flat = FieldAnalysis(a.matrix, a.lo, a.hi, a.min, a.max, 0f, a.std, a.peakRow, a.peakCol, a.peakValue, 3f, 10f, 0f)
        // The last argument is subtracted from the estimated distance to give depthM, as the
        // assertion below checks.
        val est = estimateDepth(flat, cfg, FieldSource.S1, SourceShape.Point, 0.3f)
        val halfWidth = est.parts.first { it.method == DepthMethod.HalfWidth && it.profile == DepthProfile.AlongLine }
        // The source lies 2 m down with 1 m spacing, so the along-line half-width method must
        // recover 2 m to within 0.15 m.
        assertEquals(2f, halfWidth.distanceM, 0.15f)
        assertEquals(3f, est.exponent, 0f)
        assertEquals(est.distanceM - 0.3f, est.depthM, 1e-5f)
        assertEquals(4, est.parts.size)

        // A flat 3 × 2 grid is too small to estimate from, and that is the only warning raised.
        assertEquals(listOf(DepthWarning(DepthWarningKind.TooSmall)),
            estimateDepth(analyze(List(3) { FloatArray(2) { 1f } }, List(3) { FloatArray(2) }, FieldSource.S1, Background.None)!!, cfg, FieldSource.S1, SourceShape.Point, 0f).warnings)
        // An offset of 5 is larger than the roughly 2 m distance, so the depth comes out
        // non-positive and is flagged.
        val low = estimateDepth(flat, cfg, FieldSource.S1, SourceShape.Point, 5f)
        assertTrue(DepthWarning(DepthWarningKind.NonPositiveDepth) in low.warnings)
        // one line that never falls to half its peak, peak on the grid's only row
        val ridge = FieldAnalysis(listOf(floatArrayOf(8f, 9f, 10f, 9f, 8f)), 8f, 10f, 8f, 10f, 0f, 1f, 0, 2, 10f, 0f, 2f, 0f)
        // Values fall only from 10 to 8, never to 5, so no half-width can be found along the line.
        // The peak sits on a row that is both the first and the last.
        val ridgeEst = estimateDepth(ridge, GridConfig(1, 5, 4f, 1f, true), FieldSource.Gradient, SourceShape.Linear, 0f)
        assertEquals(3f, ridgeEst.exponent, 0f)
        assertTrue(DepthWarning(DepthWarningKind.HalfPeakNotReached, DepthProfile.AlongLine) in ridgeEst.warnings)
        assertTrue(DepthWarning(DepthWarningKind.PeakAtEdge) in ridgeEst.warnings)
    }

    @Test
    fun surveyFileKeepsMissingCellsAndListsNewestFirstByKind() {
        val s1 = listOf(floatArrayOf(0.1f, Float.NaN), floatArrayOf(Float.POSITIVE_INFINITY, -2.5f))
        val s2 = listOf(floatArrayOf(1f, 2f), floatArrayOf(3f, Float.NaN))
        val cfg = GridConfig(2, 2, 3.5f, 0.5f, false)
        // A magnetometer save sits between two gradiometer saves, so listing by kind must skip it,
        // while listing all kinds must keep it in time order.
        val first = SurveyStore.save(app, "gradiometer", "أ", cfg, s1, s2)
        Thread.sleep(1100) // file names and times are to the second
        SurveyStore.save(app, "magnetometer", "ب", cfg, s1, s2)
        Thread.sleep(1100) // file names and times are to the second
        SurveyStore.save(app, "gradiometer", "ج", cfg, s1, s2)

        // The value save returns is what load accepts; here it is the first file.
        val loaded = SurveyStore.load(first)!!
        assertEquals(cfg, loaded.config)
        assertEquals("أ", loaded.meta.name)
        assertArrayEquals(floatArrayOf(0.1f, Float.NaN), loaded.s1[0], 0f)
        assertTrue(loaded.s1[1][0].isNaN()) // infinities are not kept
        assertArrayEquals(s2[1], loaded.s2[1], 0f)
        // Newest first: the third save comes before the first. A null kind lists every kind.
        assertEquals(listOf("ج", "أ"), SurveyStore.list(app, "gradiometer").map { it.name })
        assertEquals(listOf("ج", "ب", "أ"), SurveyStore.list(app, null).map { it.name })
    }

    @Test
    fun tapOnThe3DViewPicksTheCellDrawnThere() {
        // A peak field on a 5 × 7 grid, reused for every 3D view mode.
        val a = analyze(pointSource(5, 7, 1.5f), List(5) { FloatArray(7) }, FieldSource.S1, Background.None)!!
        for (mode in View3DMode.values()) {
            val proj = fiProj3D(a, GridConfig(5, 7), mode, 0.2f, 35f, 40f, 1f, 800, 600)
            // A tap 2 px off the drawn point of cell (2, 3) still picks that cell. A tap exactly
            // on corner (4, 0) picks the corner, and a tap far off the canvas picks nothing.
            assertEquals(2 to 3, fiPick3D(proj, 5, 7, proj.point(2, 3)!! + Offset(2f, -2f)))
            assertEquals(4 to 0, fiPick3D(proj, 5, 7, proj.point(4, 0)!!))
            assertNull(fiPick3D(proj, 5, 7, Offset(-500f, -500f)))
        }
        // seen from straight above, as drawScene3D draws it, the grid is centred on the canvas
        val top = fiProj3D(a, GridConfig(5, 7), View3DMode.Bars, 0f, 0f, 90f, 1f, 800, 600)
        // The drawn points of opposite corners add up to twice the grid's centre, which equals the
        // canvas size (800, 600) when the grid is centred.
        val corners = top.point(0, 0)!! + top.point(4, 6)!!
        assertEquals(800f, corners.x, 1e-2f)
        assertEquals(600f, corners.y, 1e-2f)
    }
}
