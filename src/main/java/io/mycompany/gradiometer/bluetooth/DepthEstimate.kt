/*
 * Result of a depth estimate: mean distance, depth range after height, exponent, contributing
 * parts and warnings.
 */
package io.mycompany.gradiometer.bluetooth

class DepthEstimate(
    val distanceM: Float,
    val depthM: Float,
    val minDepthM: Float,
    val maxDepthM: Float,
    val exponent: Float,
    val parts: List<DepthPart>,
    val warnings: List<DepthWarning>
)
