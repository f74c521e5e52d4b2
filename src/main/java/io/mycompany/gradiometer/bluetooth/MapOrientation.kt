package io.mycompany.gradiometer.bluetooth

/**
 * Maps between the data grid ([rows]×[cols]) and the orientation shown on screen:
 * [turns] rotates the view clockwise in 90° steps, flipH/flipV mirror it.
 */
class MapOrientation(
    val rows: Int, val cols: Int,
    val turns: Int, val flipH: Boolean, val flipV: Boolean,
) {
    /**
     * Normalises turns into 0..3, including negative values: turns = -1 gives ((-1 % 4) + 4) % 4 =
     * 3.
     */
    private val t = ((turns % 4) + 4) % 4
    /** View row count — swaps rows/cols when the view is rotated 90°/270°. */
    val viewRows = if (t % 2 == 0) rows else cols
    /** View column count. */
    val viewCols = if (t % 2 == 0) cols else rows

    /** Map a displayed (view) cell back to its (dRow, dCol) position in the data grid. */
    fun toData(vr: Int, vc: Int): Pair<Int, Int> {
        var c = when (t) {
            0 -> Pair(vr, vc)
            // Example with rows=2, cols=3 and t=1: the view is 3×2, and view cell (0,0) maps to
            // data (1,0).
            1 -> Pair(rows - 1 - vc, vr)
            2 -> Pair(rows - 1 - vr, cols - 1 - vc)
            else -> Pair(vc, cols - 1 - vr)
        }
        // Flips are applied after rotation and in data coordinates, so toView undoes them before
        // it rotates.
        if (flipV) c = Pair(rows - 1 - c.first, c.second)
        if (flipH) c = Pair(c.first, cols - 1 - c.second)
        return c
    }

    /** Map a data-grid (dRow, dCol) position to its displayed (view) cell — the inverse of
     *  [toData]. */
    fun toView(dr: Int, dc: Int): Pair<Int, Int> {
        val r = if (flipV) rows - 1 - dr else dr
        val c = if (flipH) cols - 1 - dc else dc
        return when (t) {
            0 -> Pair(r, c)
            1 -> Pair(c, rows - 1 - r)
            2 -> Pair(rows - 1 - r, cols - 1 - c)
            else -> Pair(cols - 1 - c, r)
        }
    }

    /** Build the matrix as seen in the view. */
    fun view(matrix: List<FloatArray>): List<FloatArray> = List(viewRows) { vr ->
        FloatArray(viewCols) { vc ->
            val (dr, dc) = toData(vr, vc)
            matrix[dr][dc]
        }
    }
}
