/*
 * Holds one snapshot of a grid scan: its shape, two per-cell reading arrays defaulting to NaN,
 * their averages, progress and timing.
 */
package io.mycompany.gradiometer.bluetooth

/**
 * The live grid-scan state a screen observes.
 */
data class LiveGridState(
    val rows: Int = 10,
    val cols: Int = 10,
    val zigzag: Boolean = true,
    val intervalSec: Int = 1,
    val phase: LivePhase = LivePhase.Idle,
    val s1: FloatArray = FloatArray(100) { Float.NaN },
    val s2: FloatArray = FloatArray(100) { Float.NaN },
    val filled: Int = 0,
    val avg1: Float = Float.NaN,
    val avg2: Float = Float.NaN,
    val elapsedSec: Int = 0,
    val flagged: Boolean = false,
    val lineLengthM: Float = 1f,
    val lineSpacingM: Float = 1f,
) {
    // Computed on each access; the defaults give 10 × 10 = 100, matching the default array sizes.
    val total get() = rows * cols
}
