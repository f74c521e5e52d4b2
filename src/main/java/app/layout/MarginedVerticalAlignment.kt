package app.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect

data class MarginedVerticalAlignment(
    private val alignment: Alignment.Vertical,
    private val margin: Int
) : VerticalPositionProvider {
    override fun calculateVerticalPosition(anchorBounds: IntRect, windowSize: Long, menuBounds: Int): Int {
        // The packed window size holds the width in its high 32 bits and the height in its low 32 bits.
        val windowHeight = windowSize.toInt()

        // When the menu can't fit with both margins free, it is centred and the margin is ignored.
        // Example: window 1000 and margin 50 leave 900, so a 900-high menu is centred.
        return if (menuBounds >= windowHeight - margin * 2) {
            // Not enough space, hence align vertically in center
            Alignment.CenterVertically.align(menuBounds, windowHeight)
        } else {
            // margin and windowHeight - margin - menuBounds are the top offsets that leave exactly
            // margin above or below. Example: window 1000, margin 50, menu 300 gives 50 and 650.
            alignment.align(menuBounds, windowHeight).coerceIn(margin, windowHeight - margin - menuBounds)
        }
    }

    override fun toString(): String = "Vertical(alignment=$alignment, margin=$margin)"
}
