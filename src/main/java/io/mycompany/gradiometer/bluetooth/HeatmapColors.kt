package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import kotlin.math.abs

internal fun paletteColor(p: Palette, t: Float): Color {
    val x = t.coerceIn(0f, 1f) * (p.stops.size - 1)
    // This needs at least two stops. For example, with 5 stops, t = 0.6 gives x = 2.4, which is
    // 40% between stops 2 and 3.
    val i = x.toInt().coerceAtMost(p.stops.size - 2)
    return lerp(p.stops[i], p.stops[i + 1], x - i)
}

/**
 * Concrete color bounds for one render, from the analysis and the user's
 * scale mode.
 */
internal fun resolveScale(
    a: FieldAnalysis,
    mode: ScaleMode,
    customLo: Float,
    customHi: Float,
    palette: Palette,
): ColorScale {
    var lo = customLo
    var hi = customHi
    when (mode) {
        // Robust percentiles, widened to symmetric around zero for centered
        // backgrounds (already done at analysis time).
        ScaleMode.Auto -> {
            lo = a.lo; hi = a.hi
        }
        // True absolute range.
        ScaleMode.MinMax -> {
            lo = a.min; hi = a.max
        }
        // Ramp spanning +-max|v - ref| around the analysis reference value.
        ScaleMode.Symmetric -> {
            val m = maxOf(abs(a.min - a.ref), abs(a.max - a.ref))
            lo = a.ref - m; hi = a.ref + m
        }
        ScaleMode.Custom -> {
            // Non-finite custom bounds fall back to the auto bounds, one side at a time.
            if (!lo.isFinite()) lo = a.lo
            if (!hi.isFinite()) hi = a.hi
        }
    }
    // A reversed or empty range becomes lo to lo + 1.
    if (hi - lo < 1e-6f) hi = lo + 1f
    return ColorScale(lo, hi, palette)
}
