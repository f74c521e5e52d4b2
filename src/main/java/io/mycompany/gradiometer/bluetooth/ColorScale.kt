package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.graphics.Color

class ColorScale(val lo: Float, val hi: Float, val palette: Palette) {
    /**
     * Clamped to 0..1, e.g. lo=0, hi=10: v=5 gives 0.5, v=15 gives 1.
     */
    fun norm(v: Float): Float = ((v - lo) / (hi - lo)).coerceIn(0f, 1f)
    /** Palette color for [v] after normalising it into the lo..hi range. */
    fun color(v: Float): Color = paletteColor(palette, norm(v))
}
