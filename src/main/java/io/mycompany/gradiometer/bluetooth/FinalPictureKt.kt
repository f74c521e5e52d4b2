/*
 * Builds a vertically flipped FieldAnalysis by reversing the matrix row order and mirroring the
 * row indices, with columns and statistics passed through unchanged.
 */
@file:JvmName("FinalPictureKt")

package io.mycompany.gradiometer.bluetooth

/**
 * يقلب الخريطة من الأعلى للأسفل.
 */
fun FieldAnalysis.flippedVertically(): FieldAnalysis {
    // Row indices mirror as R - 1 - row, so with R = 5, peakRow 1 becomes 3.
    val R = matrix.size
    return FieldAnalysis(
        matrix.reversed(), lo, hi, min, max, mean, std,
        peakRow = R - 1 - peakRow, peakCol = peakCol, peakValue = peakValue,
        centroidRow = R - 1 - centroidRow, centroidCol = centroidCol,
        ref = ref
    )
}
