/*
 * Immutable holder for a grid of float rows and its summary numbers (range, spread, peak cell,
 * centroid, reference), which the 3D pick code reads.
 */
package io.mycompany.gradiometer.bluetooth

class FieldAnalysis(
    val matrix: List<FloatArray>,
    val lo: Float,
    val hi: Float,
    val min: Float,
    val max: Float,
    val mean: Float,
    val std: Float,
    val peakRow: Int,
    val peakCol: Int,
    val peakValue: Float,
    val centroidRow: Float,
    val centroidCol: Float,
    val ref: Float
)
