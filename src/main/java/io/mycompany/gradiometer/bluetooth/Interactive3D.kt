/*
 * Draws an orthographic 3D view of a field matrix onto a Compose canvas, and rebuilds the same
 * view's geometry so a tap can be matched to a cell. drawScene3D shows each cell's deviation from
 * a.ref either as bars over a flat floor or as a shaded surface. Both sit on a layered block whose
 * side walls are drawn as coloured bands, and a pin marks the peak cell. Faces are painted
 * farthest first, with no depth buffer. fiProj3D repeats drawScene3D's sizing and projection, and
 * fiPick3D uses that result to find the tapped cell.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

internal fun DrawScope.drawScene3D(
    a: FieldAnalysis,
    cs: ColorScale,
    cfg: GridConfig,
    mode: View3DMode,
    noiseThreshold: Float,
    azimuthDeg: Float,
    elevationDeg: Float,
    zoom: Float,
) {
    val rows = a.matrix.size
    val cols = a.matrix.firstOrNull()?.size ?: 0
    // Nothing is drawn for an empty matrix or an empty first row.
    if (rows < 1 || cols < 1) return

    val (cellW, cellH) = sceneCellSize(cfg, rows, cols)
    val gridW = cellW * cols
    val gridH = cellH * rows
    // The largest absolute deviation from a.ref over finite values, never below 1e-6 so the later
    // divisions stay finite; for values 3, 7 and NaN with ref 5 it is 2.
    val maxDeviation = 1e-6f.let { floor ->
        a.matrix.fold(floor) { max, row ->
            row.fold(max) { inner, value -> if (value.isFinite()) maxOf(inner, abs(value - a.ref)) else inner }
        }
    }
    // With wallDepth at 0.5 of the longer side and heightScale at 0.7 of wallDepth, the deepest
    // surface point stays above the block floor wallZ0.
    val heightScale = maxOf(gridW, gridH) * 0.35f
    val cutoff = noiseThreshold.coerceIn(0f, 0.95f)
    // Elevation 0 looks from the side and 90 looks straight down; azimuth is not clamped because
    // it only feeds cos and sin.
    val elevation = DEG2RAD * elevationDeg.coerceIn(0f, 90f)
    val azimuth = azimuthDeg * DEG2RAD
    val ca = cos(azimuth)
    val sa = sin(azimuth)
    val ce = cos(elevation)
    val se = sin(elevation)

    val wallDepth = heightScale + maxOf(gridW, gridH) * 0.15f
    val wallZ0 = -wallDepth
    val zTop = heightScale * 1.2f
    val zCentre = (zTop + wallZ0) / 2f
    // Half the diagonal of the box from wallZ0 to zTop; its centre projects to the canvas centre,
    // so at zoom 1 the whole scene fits with a 5% margin at any angle.
    val spanR = sqrt((gridW * gridW + gridH * gridH) + (zTop - wallZ0) * (zTop - wallZ0)) * 0.5f
    val scale = minOf(size.width, size.height) / (2f * spanR * 1.05f) * zoom
    val cx = size.width / 2f
    val cy = size.height / 2f

    val neutral = Color(0xFF8A7458)
    val wallColors = arrayOf(
        Color(0xFF4E3220),
        Color(0xFF7A5230),
        Color(0xFF9C7448),
        Color(0xFF625D56)
    )
    // Lower z limits of the four wall bands, from the top band down to the block floor.
    val bandBottoms = floatArrayOf(
        -0.18f * wallDepth,
        -0.5f * wallDepth,
        -0.8f * wallDepth,
        wallZ0
    )
    val left = -gridW / 2f
    val right = gridW / 2f
    val bottom = -gridH / 2f
    val top = gridH / 2f

    // Turns the point about the vertical axis by azimuth, then tilts it by elevation; the screen y
    // is flipped because canvas y grows downward.
    fun project(x: Float, y: Float, z: Float): Offset =
        Offset((x * ca - y * sa) * scale + cx, cy - ((z - zCentre) * ce + (y * ca + x * sa) * se) * scale)

    // Distance along the viewing direction; larger values are farther away.
    fun depth(x: Float, y: Float, z: Float): Float = (y * ca + x * sa) * ce - z * se

    // The brightness mixes the normal's screen-up part (weight 0.8), its screen-left part (0.3)
    // and its part towards the viewer (0.5). For an upward normal seen from straight above, light
    // is 0.5, so the colour keeps 0.775 of its value against black.
    fun shadePlane(color: Color, nx: Float, ny: Float, nz: Float): Color {
        val horizontal = ny * ca + nx * sa
        val light = ((nz * ce + horizontal * se) * 0.8f +
            ((nx * ca - ny * sa) * -0.3f - (horizontal * ce - nz * se) * 0.5f)).coerceIn(0f, 1f)
        return lerp(Color.Black, color, light * 0.45f + 0.55f)
    }

    // A face is visible when its normal points towards the viewer.
    fun facing(nx: Float, ny: Float, nz: Float): Boolean = (ny * ca + nx * sa) * ce - nz * se < 0f

    fun quad(color: Color, p0: Offset, p1: Offset, p2: Offset, p3: Offset) {
        val path = Path()
        path.moveTo(p0.x, p0.y)
        path.lineTo(p1.x, p1.y)
        path.lineTo(p2.x, p2.y)
        path.lineTo(p3.x, p3.y)
        path.close()
        drawPath(path, color)
        // The same-coloured 1-pixel outline makes neighbouring quads overlap slightly, so no
        // background shows through along shared edges.
        drawPath(path, color, style = Stroke(width = 1f))
    }

    // Padded indices 0 and rows+1 or cols+1 fall back to the nearest edge cell of the matrix.
    fun clampedCellValue(row: Int, col: Int): Float =
        a.matrix[(row - 1).coerceIn(0, rows - 1)][(col - 1).coerceIn(0, cols - 1)]

    // Inner entries are column centres and the two ends are the grid borders; with 3 columns of
    // width 1 this gives -1.5, -1, 0, 1, 1.5.
    val xEdges = FloatArray(cols + 2) { i ->
        when (i) {
            0 -> left
            cols + 1 -> right
            else -> cellW / 2f + (i - 1) * cellW - right
        }
    }
    // Built the same way as xEdges, so matrix row 0 lies at the most negative y.
    val yEdges = FloatArray(rows + 2) { j ->
        when (j) {
            0 -> bottom
            rows + 1 -> top
            else -> cellH / 2f + (j - 1) * cellH - top
        }
    }

    // Draws one side wall as coloured bands from the surface height down to the floor levels.
    fun drawWall(nx: Float, ny: Float, alongX: Boolean, fixed: Float, edges: FloatArray, heights: FloatArray) {
        if (!facing(nx, ny, 0f)) return

        fun pointAt(index: Int, z: Float): Offset =
            if (alongX) project(edges[index], fixed, z) else project(fixed, edges[index], z)

        for (i in 0 until edges.size - 1) {
            for (band in wallColors.indices) {
                val z0 = bandBottoms[band]
                // Band 0 has no upper limit, so it always starts at the surface height itself.
                val z1 = if (band == 0) Float.POSITIVE_INFINITY else bandBottoms[band - 1]
                // Clips the surface height into the band. With surface heights of -0.3·wallDepth,
                // band 0 is skipped and band 1 runs from -0.3 down to -0.5·wallDepth.
                val h0 = max(min(heights[i], z1), z0)
                val h1 = max(min(heights[i + 1], z1), z0)
                if (h0 <= z0 && h1 <= z0) continue
                quad(shadePlane(wallColors[band], nx, ny, 0f), pointAt(i, h0), pointAt(i + 1, h1), pointAt(i + 1, z0), pointAt(i, z0))
            }
        }
    }

    // Each wall takes its heights from the outermost padded column or row on its side, so it meets
    // the edge of the surface.
    fun drawWalls(heightAt: (Int, Int) -> Float) {
        drawWall(1f, 0f, false, right, yEdges, FloatArray(rows + 2) { r -> heightAt(r, cols + 1) })
        drawWall(-1f, 0f, false, left, yEdges, FloatArray(rows + 2) { r -> heightAt(r, 0) })
        drawWall(0f, 1f, true, top, xEdges, FloatArray(cols + 2) { c -> heightAt(rows + 1, c) })
        drawWall(0f, -1f, true, bottom, xEdges, FloatArray(cols + 2) { c -> heightAt(0, c) })
    }

    if (mode == View3DMode.Bars) {
        // The floor is drawn first, at z 0 across the whole grid, and all bars are painted over
        // it.
        quad(shadePlane(neutral, 0f, 0f, 1f), project(left, bottom, 0f), project(right, bottom, 0f), project(right, top, 0f), project(left, top, 0f))

        val ordered = ArrayList<Int>()
        val order = FloatArray(rows * cols)
        for (j in 0 until rows) {
            for (i in 0 until cols) {
                val v = a.matrix[j][i]
                if (!v.isFinite()) continue
                val deviation = v - a.ref
                // Unlike the surface, bars below the cutoff are dropped entirely rather than
                // flattened.
                if (abs(deviation) / maxDeviation < cutoff) continue
                val index = j * cols + i
                // The depth is taken at the cell centre and at half the bar's height.
                order[index] = depth(cellW / 2f + i * cellW - right, cellH / 2f + j * cellH - top, deviation / maxDeviation * heightScale / 2f)
                ordered += index
            }
        }
        // Painter's order: farthest bars first.
        ordered.sortWith { first, second -> order[second].compareTo(order[first]) }
        for (index in ordered) {
            val j = index / cols
            val i = index % cols
            val value = a.matrix[j][i]
            val deviation = (value - a.ref) / maxDeviation * heightScale
            val lo = minOf(0f, deviation)
            // A bar always keeps a small height, so a cell with zero deviation still shows a top
            // face.
            val hi = maxOf(0f, deviation).let { maxOf(it, lo + heightScale * 0.004f) }
            // The bar spans the cell's full footprint, while xEdges hold cell centres.
            val x0 = i * cellW - right
            val x1 = x0 + cellW
            val y0 = j * cellH - top
            val y1 = y0 + cellH
            val base = cs.color(value)
            // Only the faces turned towards the viewer are drawn, so at most three sides of each
            // bar appear.
            if (facing(0f, 0f, 1f)) quad(shadePlane(base, 0f, 0f, 1f), project(x0, y0, hi), project(x1, y0, hi), project(x1, y1, hi), project(x0, y1, hi))
            if (facing(0f, 0f, -1f)) quad(shadePlane(base, 0f, 0f, -1f), project(x0, y0, lo), project(x1, y0, lo), project(x1, y1, lo), project(x0, y1, lo))
            if (facing(1f, 0f, 0f)) quad(shadePlane(base, 1f, 0f, 0f), project(x1, y0, lo), project(x1, y1, lo), project(x1, y1, hi), project(x1, y0, hi))
            if (facing(-1f, 0f, 0f)) quad(shadePlane(base, -1f, 0f, 0f), project(x0, y0, lo), project(x0, y1, lo), project(x0, y1, hi), project(x0, y0, hi))
            if (facing(0f, 1f, 0f)) quad(shadePlane(base, 0f, 1f, 0f), project(x0, y1, lo), project(x1, y1, lo), project(x1, y1, hi), project(x0, y1, hi))
            if (facing(0f, -1f, 0f)) quad(shadePlane(base, 0f, -1f, 0f), project(x0, y0, lo), project(x1, y0, lo), project(x1, y0, hi), project(x0, y0, hi))
        }
        // In bar mode the block's top is the flat floor at z 0.
        drawWalls { _, _ -> 0f }
    } else if (rows >= 2 && cols >= 2) {
        val dev = Array(rows) { j ->
            FloatArray(cols) { i ->
                val v = a.matrix[j][i]
                if (!v.isFinite()) Float.NaN
                else {
                    val deviation = v - a.ref
                    val ratio = abs(deviation) / maxDeviation
                    // Heights restart from zero at the cutoff. With a cutoff of 0.2, a ratio of
                    // 0.6 gives a height of 0.5·heightScale, and a ratio of 1 gives the full
                    // heightScale.
                    if (ratio < cutoff) 0f else sign(deviation) * (ratio - cutoff) / (1f - cutoff) * heightScale
                }
            }
        }

        // Surface height at a padded grid index, clamped to the matrix; missing values count as zero.
        fun cellOrZero(row: Int, col: Int): Float {
            val h = dev[(row - 1).coerceIn(0, rows - 1)][(col - 1).coerceIn(0, cols - 1)]
            return if (h.isNaN()) 0f else h
        }

        // One patch for each pair of neighbouring edges, including the border strips, which gives
        // (rows+1)·(cols+1) patches.
        val layers = FloatArray((rows + 1) * (cols + 1))
        val order = ArrayList<Int>(layers.size)
        for (j in 0..rows) {
            for (i in 0..cols) {
                val k = j * (cols + 1) + i
                // The patch is sorted by the depth of its centre, at the mean of its four corner
                // heights.
                layers[k] = depth((xEdges[i] + xEdges[i + 1]) / 2f, (yEdges[j] + yEdges[j + 1]) / 2f, (cellOrZero(j, i) + cellOrZero(j, i + 1) + cellOrZero(j + 1, i + 1) + cellOrZero(j + 1, i)) / 4f)
                order += k
            }
        }
        // Painter's order: farthest patches first.
        order.sortWith { first, second -> layers[second].compareTo(layers[first]) }
        for (k in order) {
            val j = k / (cols + 1)
            val i = k % (cols + 1)
            val h00 = cellOrZero(j, i)
            val h10 = cellOrZero(j, i + 1)
            val h11 = cellOrZero(j + 1, i + 1)
            val h01 = cellOrZero(j + 1, i)
            val v00 = clampedCellValue(j, i)
            val v10 = clampedCellValue(j, i + 1)
            val v11 = clampedCellValue(j + 1, i + 1)
            val v01 = clampedCellValue(j + 1, i)
            val x0 = xEdges[i]
            val x1 = xEdges[i + 1]
            val y0 = yEdges[j]
            val y1 = yEdges[j + 1]
            val ax = x1 - x0
            val ay = y1 - y0
            // The cross product of the patch's x edge and y edge from corner 00; h11 does not
            // affect the normal.
            var nx = -(h10 - h00) * ay
            var ny = (h01 - h00) * -ax
            var nz = ax * ay
            val len = sqrt(nx * nx + ny * ny + nz * nz).coerceAtLeast(1e-6f)
            nx /= len
            ny /= len
            nz /= len
            // The normal is flipped to face the viewer, so a patch seen from below is shaded as a
            // visible face.
            if (!facing(nx, ny, nz)) {
                nx = -nx
                ny = -ny
                nz = -nz
            }
            val hasFinite = v00.isFinite() && v10.isFinite() && v11.isFinite() && v01.isFinite()
            val avg = (v00 + v10 + v11 + v01) / 4f
            // With a cutoff of 0, no patch is treated as near the reference.
            val near = cutoff > 0f && abs(avg - a.ref) < cutoff * maxDeviation
            // A patch is drawn neutral when any corner value is not finite or when its mean lies
            // within the cutoff band around a.ref.
            val base = if (hasFinite && !near) cs.color(avg) else neutral
            quad(shadePlane(base, nx, ny, nz), project(x0, y0, h00), project(x1, y0, h10), project(x1, y1, h11), project(x0, y1, h01))
        }
        drawWalls { row, col -> cellOrZero(row, col) }
    }

    // The pin rises from z 0 to zTop at the centre of the peak cell; it is drawn last, so it stays
    // on top.
    val peakX = cellW / 2f + a.peakCol * cellW - right
    val peakY = cellH / 2f + a.peakRow * cellH - top
    val base = project(peakX, peakY, 0f)
    val tip = project(peakX, peakY, zTop)
    drawLine(Color.Black, base, tip, strokeWidth = 6f)
    drawLine(Color.White, base, tip, strokeWidth = 3f)
    drawCircle(Color.Black, radius = 9f, center = tip)
    drawCircle(Color.White, radius = 6f, center = tip)
}

fun sceneCellSize(cfg: GridConfig, rows: Int, cols: Int): Pair<Float, Float> {
    // A single column still uses the full line length; both sizes are kept at least 1 mm.
    var cellW = (cfg.lineLengthM / (cols - 1).coerceAtLeast(1)).coerceAtLeast(0.001f)
    var cellH = cfg.lineSpacingM.coerceAtLeast(0.001f)
    val gridW = cols * cellW
    val gridH = rows * cellH
    // Stretch the shorter side so the grid's aspect ratio stays within 1.35.
    if (gridW > gridH * 1.35f) {
        cellH *= gridW / (gridH * 1.35f)
    } else if (gridH > gridW * 1.35f) {
        cellW *= gridH / (gridW * 1.35f)
    }
    return Pair(cellW, cellH)
}

/**
 * The projection drawScene3D uses for the same view, as cell positions: the tap on a 3D view is
 * matched against it.
 */
internal fun fiProj3D(
    a: FieldAnalysis,
    cfg: GridConfig,
    mode: View3DMode,
    noiseThreshold: Float,
    azimuthDeg: Float,
    elevationDeg: Float,
    zoom: Float,
    width: Int,
    height: Int,
): Fi3DProj {
    // Every constant and clamp here must stay equal to its counterpart in drawScene3D, or taps
    // will land on the wrong cell.
    val rows = a.matrix.size
    val cols = a.matrix.firstOrNull()?.size ?: 0
    val (cellW, cellH) = sceneCellSize(cfg, rows, cols)
    val gridW = cellW * cols
    val gridH = cellH * rows
    val maxDeviation = a.matrix.fold(1e-6f) { m, row ->
        row.fold(m) { inner, v -> if (v.isFinite()) maxOf(inner, abs(v - a.ref)) else inner }
    }
    val heightScale = maxOf(gridW, gridH) * 0.35f
    val cutoff = noiseThreshold.coerceIn(0f, 0.95f)
    val elevation = DEG2RAD * elevationDeg.coerceIn(0f, 90f)
    val azimuth = azimuthDeg * DEG2RAD
    val ca = cos(azimuth)
    val sa = sin(azimuth)
    val ce = cos(elevation)
    val se = sin(elevation)
    val wallZ0 = -(heightScale + maxOf(gridW, gridH) * 0.15f)
    val zTop = heightScale * 1.2f
    val zCentre = (zTop + wallZ0) / 2f
    val spanR = sqrt((gridW * gridW + gridH * gridH) + (zTop - wallZ0) * (zTop - wallZ0)) * 0.5f
    // Width and height are pixel counts, and the integer minimum is promoted to Float by the
    // division.
    val scale = minOf(width, height) / (2f * spanR * 1.05f) * zoom
    val cx = width / 2f
    val cy = height / 2f
    return Fi3DProj(
        a, cellW, cellH, gridW, gridH,
        screen = { x, y, z ->
            Offset((x * ca - y * sa) * scale + cx, cy - ((z - zCentre) * ce + (y * ca + x * sa) * se) * scale)
        },
        // Bars reach the deviation itself; the surface starts again from zero at the cutoff.
        zOf = { d ->
            val ratio = abs(d) / maxDeviation
            if (mode == View3DMode.Bars) d / maxDeviation * heightScale
            else if (ratio < cutoff) 0f
            else sign(d) * (ratio - cutoff) / (1f - cutoff) * heightScale
        },
    )
}

/** The cell whose projected centre lies nearest to [tap], within one projected cell; null if none. */
internal fun fiPick3D(proj: Fi3DProj, rows: Int, cols: Int, tap: Offset): Pair<Int, Int>? {
    // The pick radius is the longer projected length of one cellX step along x or one cellY step
    // along y at z 0.
    val origin = proj.screen(0f, 0f, 0f)
    val reach = maxOf(
        (proj.screen(proj.cellX, 0f, 0f) - origin).getDistance(),
        (proj.screen(0f, proj.cellY, 0f) - origin).getDistance(),
    )
    var best: Pair<Int, Int>? = null
    var bestDistance = Float.MAX_VALUE
    // The loop runs over rows and columns in row-major order and skips cells whose point is null;
    // because the test is a strict less-than, a tie keeps the earlier cell.
    for (i in 0 until rows) for (j in 0 until cols) {
        val d = (proj.point(i, j) ?: continue).minus(tap).getDistance()
        if (d < bestDistance) { bestDistance = d; best = Pair(i, j) }
    }
    // Returns null when even the nearest cell centre lies farther than one projected cell from the
    // tap.
    return if (bestDistance <= reach) best else null
}

/**
 * π/180, for converting degrees to radians.
 */
private const val DEG2RAD = 0.017453292f
