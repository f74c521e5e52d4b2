/*
 * Maps matrix cell (i, j) to a screen point: the column gives x and the row gives y, both centred
 * on the grid extent. Height comes from zOf applied to the cell's deviation from a.ref, and
 * non-finite cells yield null.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.geometry.Offset

/** Projects the cells of a field matrix to screen positions. */
internal class Fi3DProj(
    val a: FieldAnalysis, val cellX: Float, val cellY: Float,
    val extX: Float, val extY: Float,
    val screen: (Float, Float, Float) -> Offset,
    val zOf: (Float) -> Float,
) {
    fun point(i: Int, j: Int): Offset? {
        val v = a.matrix[i][j]
        if (!(kotlin.math.abs(v) <= Float.MAX_VALUE)) return null
        return screen(
            j * cellX + cellX / 2f - extX / 2f,
            i * cellY + cellY / 2f - extY / 2f,
            zOf(v - a.ref),
        )
    }
}
