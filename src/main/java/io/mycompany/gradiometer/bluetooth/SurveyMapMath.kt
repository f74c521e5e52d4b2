package io.mycompany.gradiometer.bluetooth

import kotlin.math.abs

private fun contour(orientation: MapOrientation, level: Float, valueAt: (x: Int, y: Int) -> Float): List<Segment> {
    // Marching squares over the view grid, padded by one cell of zeros on every side so outlines
    //   close at the border; non-finite samples count as 0.
    val segments = mutableListOf<Segment>()
    // The array is two larger in each direction for the zero border. View cell (br, bc) is stored
    // at (br + 1, bc + 1).
    val v = Array(orientation.viewRows + 2) { FloatArray(orientation.viewCols + 2) }
    for (br in 0 until orientation.viewRows) for (bc in 0 until orientation.viewCols) {
        val (x, y) = orientation.toData(br, bc)
        v[br + 1][bc + 1] = valueAt(x, y).let { if (it.isFinite()) it else 0f }
    }
    // This maps a padded index back to view coordinates and clamps the border half a cell outside
    // the data. For example, c 0 gives -1, clamped to -0.5.
    fun px(c: Int) = (c - 1.0f).coerceIn(-0.5f, orientation.viewCols - 0.5f)
    fun py(r: Int) = (r - 1.0f).coerceIn(-0.5f, orientation.viewRows - 0.5f)
    // The inclusive ranges also visit the squares that touch the padding, so every outline closes.
    for (r in 0..orientation.viewRows) for (c in 0..orientation.viewCols) {
        val cs = listOf(r to c, r to c + 1, r + 1 to c + 1, r + 1 to c)
        val p = mutableListOf<Pair<Float, Float>>()
        for (i in 0 until 4) {
            val (ar, ac) = cs[i]
            val (br, bc) = cs[(i + 1) % 4]
            val va = v[ar][ac]
            val vb = v[br][bc]
            val ia = va >= level
            val ib = vb >= level
            // Exactly one corner is at or above the level, so va and vb differ and f stays within
            // 0..1.
            if (ia != ib) {
                val f = (level - va) / (vb - va)
                p += px(ac) + (px(bc) - px(ac)) * f to py(ar) + (py(br) - py(ar)) * f
            }
        }
        // A closed square has an even number of crossings, so consecutive pairs form the segments.
        var k = 0
        while (k < p.size) {
            segments += Segment(p[k].first, p[k].second, p[k + 1].first, p[k + 1].second)
            k += 2
        }
    }
    return segments
}

fun localNoise(m: List<FloatArray>): Float {
    // Robust noise estimate: median absolute deviation of each finite sample from the mean of its
    //   finite orthogonal neighbours, scaled by 1.4826.
    val residuals = mutableListOf<Float>()
    for (r in m.indices) for (c in m[r].indices) {
        val b = m[r][c]
        if (b.isFinite()) {
            // Mean of the finite orthogonal neighbours; at least two are needed.
            val neighbours = listOf(r - 1 to c, r + 1 to c, r to c - 1, r to c + 1)
            var acc = 0f
            var cnt = 0
            for ((rr, cc) in neighbours) {
                val neighbour = m.getOrNull(rr)?.getOrNull(cc)
                if (neighbour != null && neighbour.isFinite()) {
                    acc += neighbour
                    cnt++
                }
            }
            if (cnt >= 2) residuals += abs(b - acc / cnt)
        }
    }
    // With fewer than 8 residuals the median is not used, and NaN is returned.
    if (residuals.size < 8) return Float.NaN
    residuals.sort()
    // With an even count this takes the upper middle value. The factor makes the absolute
    // deviation comparable to a standard deviation for Gaussian noise.
    return residuals[residuals.size / 2] * 1.4826f
}

fun isWeakSignal(a: FieldAnalysis): Boolean {
    // Weak anomaly: the peak amplitude is below five times the local noise; no amplitude counts as weak.
    val amp = abs(a.peakValue - a.ref)
    // This test also treats a NaN amplitude as weak.
    if (!(amp > 0f)) return true
    val noise = localNoise(a.matrix)
    // A NaN noise estimate never marks the signal as weak.
    return noise.isFinite() && amp < 5f * noise
}

fun isolationOutline(a: FieldAnalysis, level: Float, o: MapOrientation): List<Segment> {
    // Contours of the field normalised by the peak amplitude, once for each sign, so both positive
    //    and negative excursions are outlined.
    val s = abs(a.peakValue - a.ref)
    return buildList {
        for (sign in listOf(1f, -1f)) {
            addAll(contour(o, level) { x, y -> (a.matrix[x][y] - a.ref) * sign / s })
        }
    }
}

fun targetFootprint(a: FieldAnalysis): TargetFootprint? {
    // Flood fill from the peak over 8-connected cells whose level relative to the peak amplitude is
    //    at least 0.5. The footprint is clipped when an orthogonal neighbour lies outside the grid or
    //    has no finite value.
    val rows = a.matrix.size
    val cols = if (rows > 0) a.matrix[0].size else 0
    if (rows == 0 || cols == 0) return null
    // The signed scale makes a negative peak give positive levels near the peak too.
    val s = a.peakValue - a.ref
    if (!s.isFinite() || s == 0f) return null
    // Cells are keyed row-major as row * cols + col. For example, with cols 10, row 2 col 3 gives
    // 23.
    val cells = linkedSetOf<Int>()
    val pending = ArrayDeque<Int>()
    val seed = a.peakRow * cols + a.peakCol
    cells += seed
    pending.addLast(seed)
    var minX = a.peakCol.toFloat()
    var maxX = minX
    var minY = a.peakRow.toFloat()
    var maxY = minY
    var clipped = false
    while (pending.isNotEmpty()) {
        val index = pending.removeFirst()
        val r = index / cols
        val c = index % cols
        for (dr in -1..1) for (dc in -1..1) {
            if (dr == 0 && dc == 0) continue
            val rr = r + dr
            val cc = c + dc
            val orthogonal = dr == 0 || dc == 0
            if (rr !in 0 until rows || cc !in 0 until cols) {
                if (orthogonal) clipped = true
                continue
            }
            val sigma = targetFootprintLevel(a, s, rr, cc)
            if (!sigma.isFinite() || sigma < 0.5f) {
                // A level merely below 0.5 is a normal edge. Only a missing value clips the
                // footprint.
                if (orthogonal && !sigma.isFinite()) clipped = true
                continue
            }
            val neighbour = rr * cols + cc
            // add returns false for known cells, so each cell is queued once.
            if (cells.add(neighbour)) pending.addLast(neighbour)
        }
        // Extend the bounds by the fractional distance to the 0.5 crossing towards each
        //      orthogonal neighbour.
        val sigma = targetFootprintLevel(a, s, r, c)
        // For example, inside 1.0 and outside 0.0 give 0.5, so the edge sits half a cell beyond c.
        minX = minOf(minX, c - targetFootprintEdge(rows, cols, sigma, a, s, r, c - 1))
        maxX = maxOf(maxX, c + targetFootprintEdge(rows, cols, sigma, a, s, r, c + 1))
        minY = minOf(minY, r - targetFootprintEdge(rows, cols, sigma, a, s, r - 1, c))
        maxY = maxOf(maxY, r + targetFootprintEdge(rows, cols, sigma, a, s, r + 1, c))
    }
    return TargetFootprint(cells, minX, maxX, minY, maxY, clipped)
}

private fun targetFootprintEdge(
    rows: Int,
    cols: Int,
    inside: Float,
    analysis: FieldAnalysis,
    scale: Float,
    row: Int,
    col: Int
): Float {
    if (row !in 0 until rows || col !in 0 until cols) return 0f
    val outside = targetFootprintLevel(analysis, scale, row, col)
    if (!outside.isFinite() || outside >= 0.5f) return 0f
    // Fraction of the step from the inside value to the outside value at which the level
    //      falls to 0.5, by linear interpolation.
    return ((inside - 0.5f) / (inside - outside)).coerceIn(0f, 1f)
}

private fun targetFootprintLevel(
    analysis: FieldAnalysis,
    scale: Float,
    row: Int,
    col: Int
): Float = (analysis.matrix[row][col] - analysis.ref) / scale

fun targetOutline(a: FieldAnalysis, fp: TargetFootprint, o: MapOrientation): List<Segment> {
    val s = a.peakValue - a.ref
    return contour(o, 0.5f) { x, y ->
        val level = (a.matrix[x][y] - a.ref) / s
        // Cells at or above 0.5 outside the footprint are zeroed, so only the connected region is
        // outlined. The key matches the footprint only if o.cols equals the matrix row length.
        if (level >= 0.5f && (o.cols * x + y) !in fp.cells) 0f else level
    }
}
