package app.layout;

import androidx.compose.ui.unit.IntRect;

/**
 * Computes a vertical popup coordinate from the anchor bounds, the window size and the popup
 * height.
 */
public interface VerticalPositionProvider {

    /**
     * Unlike PopupPositionProvider, no layout direction is passed; windowSize is a packed long.
     */
    int calculateVerticalPosition(IntRect anchorBounds, long windowSize, int popupHeight);
}
