package app.layout;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Computes a popup coordinate from the anchor bounds, the window size, the popup content size
 * and the layout direction.
 */
public interface PopupPositionProvider {

    /**
     * windowSize arrives packed into one long. layoutDirection lets implementations mirror
     * placement for right-to-left layouts.
     */
    int calculatePosition(IntRect anchorBounds, long windowSize, int popupContentSize,
                          LayoutDirection layoutDirection);


}
