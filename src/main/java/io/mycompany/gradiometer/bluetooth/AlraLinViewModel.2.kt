package io.mycompany.gradiometer.bluetooth

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

// Unit shown for field values; readings are not calibrated.
internal const val UNIT_LABEL = "raw"
internal const val VALUE_SCALE = 1f

/**
 * Derive a full analysis for one source from the measured halves. Gradient is
 * s1 - s2.
 */
internal fun analyze(
    s1: List<FloatArray>,
    s2: List<FloatArray>,
    source: FieldSource,
    bg: Background,
): FieldAnalysis? {
    val rows = s1.size
    if (rows == 0) return null
    // Every row is assumed to be as wide as the first row of s1, and s2 must have at least as many
    // rows and columns.
    val cols = s1[0].size
    // Only finite cells take part; untouched/NaN points must not poison the stats.
    val raw = List(rows) { r ->
        FloatArray(cols) { c ->
            when (source) {
                FieldSource.S1 -> s1[r][c]
                FieldSource.S2 -> s2[r][c]
                FieldSource.Gradient -> s1[r][c] - s2[r][c]
            }
        }
    }
    // Background subtraction over the measured part of the field.
    when (bg) {
        Background.None -> Unit
        Background.GlobalMean -> {
            val mean = finiteMean(raw)
            // Subtracts in place, so the returned grid is already centred.
            if (mean.isFinite()) for (r in raw) for (c in r.indices) r[c] -= mean
        }
        Background.LineMean -> for (r in raw) {
            val mean = finiteMean(listOf(r))
            if (mean.isFinite()) for (c in r.indices) r[c] -= mean
        }
    }
    var min = Float.MAX_VALUE
    var max = -Float.MAX_VALUE
    var n = 0
    var sum = 0.0
    for (r in raw) for (v in r) if (v.isFinite()) {
        n++; sum += v
        if (v < min) min = v
        if (v > max) max = v
    }
    if (n == 0) return null
    // This is the mean of the finite cells after background removal, so it is near zero for
    // centred fields.
    val ref = (sum / n).toFloat()
    var varSum = 0.0
    val values = FloatArray(n)
    var i = 0
    for (r in raw) for (v in r) if (v.isFinite()) {
        val d = v - ref
        varSum += d * d
        values[i++] = v
    }
    val std = sqrt(varSum / n).toFloat()
    values.sort()
    // Takes the nearest lower rank, without interpolation. For example, with n = 101, q(0.98)
    // reads values[98].
    fun q(p: Float): Float = values[(p * (n - 1)).toInt()]
    var lo = q(0.02f)
    var hi = q(0.98f)
    // Characteristic value: the extreme relative to the field mean, or to zero
    // once a background was removed. Largest |deviation| selects sign and
    // anchor in one pass.
    val base = if (bg == Background.None) ref else 0f
    // Starting from zero with a strict comparison keeps the first cell on ties. If every cell
    // equals base, the extreme stays at cell (0, 0).
    var dev = 0f
    var extR = 0
    var extC = 0
    for (r in 0 until rows) for (c in 0 until cols) {
        val v = raw[r][c]
        if (!v.isFinite()) continue
        val d = v - base
        if (abs(d) > abs(dev)) { dev = d; extR = r; extC = c }
    }
    // Anomaly centroid: |deviation| >= half the extreme, same sign as the
    // extreme.
    val threshold = abs(dev) * 0.5f
    var wsum = 0.0
    var rs = 0.0
    var cs = 0.0
    for (r in 0 until rows) for (c in 0 until cols) {
        val v = raw[r][c]
        if (!v.isFinite()) continue
        val d = v - base
        // A zero dev admits no cell, so wsum stays 0 and the centroid falls back to the extreme
        // cell.
        if (d * dev > 0f && abs(d) >= threshold) {
            val w = abs(d).toDouble(); wsum += w; rs += w * r; cs += w * c
        }
    }
    // Centered fields span symmetric bounds around zero.
    if (bg != Background.None) {
        val m = maxOf(abs(lo), abs(hi)); lo = -m; hi = m
    }
    // A flat field gets a one-unit span, so colour mapping never divides by zero.
    if (hi - lo < 1e-6f) hi = lo + 1f
    return FieldAnalysis(
        raw,
        lo,
        hi,
        min,
        max,
        ref,
        std,
        extR,
        extC,
        raw[extR][extC],
        if (wsum > 0) (rs / wsum).toFloat() else extR.toFloat(),
        if (wsum > 0) (cs / wsum).toFloat() else extC.toFloat(),
        base,
    )
}

private fun finiteMean(rows: List<FloatArray>): Float {
    var sum = 0.0
    var n = 0
    for (r in rows) for (v in r) if (v.isFinite()) { sum += v; n++ }
    // Returns NaN when no cell is finite, and callers then skip subtraction.
    return if (n == 0) Float.NaN else (sum / n).toFloat()
}

/**
 * Fits a line's samples to [count] points: more samples than points are
 * block-averaged, fewer are linearly interpolated.
 */
internal fun resample(src: FloatArray, count: Int): FloatArray {
    if (count <= 0) return FloatArray(0)
    if (count == 1) return floatArrayOf(src.firstOrNull() ?: Float.NaN)
    if (src.isEmpty()) return FloatArray(count) { Float.NaN }
    if (src.size == 1) return FloatArray(count) { src[0] }
    val out = FloatArray(count)
    if (src.size >= count) {
        // Block-average: every real sample contributes, no point is invented.
        for (i in 0 until count) {
            // Long math keeps i * size from overflowing. For example, 10 samples into 4 points
            // gives blocks [0,2), [2,5), [5,7) and [7,10).
            val a = (i.toLong() * src.size / count).toInt()
            val b = max(a + 1, ((i + 1).toLong() * src.size / count).toInt())
                .coerceAtMost(src.size)
            var acc = 0f
            // A NaN sample makes its whole block NaN.
            for (j in a until b) acc += src[j]
            out[i] = acc / (b - a)
        }
        return out
    }
    for (i in 0 until count) { // upsample only
        val pos = i.toFloat() * (src.size - 1) / (count - 1)
        // Capping at size - 2 lets the last point use t = 1 while i0 + 1 stays in range. For
        // example, 3 samples into 5 points gives the last pos = 2, i0 = 1.
        val i0 = pos.toInt().coerceAtMost(src.size - 2)
        val t = pos - i0
        out[i] = src[i0] * (1f - t) + src[i0 + 1] * t
    }
    return out
}
