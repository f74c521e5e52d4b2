/*
 * Static helpers that append foundation modifier elements to a given modifier chain. They cover a
 * background with a color and shape, a rectangle-shaped shortcut for that background, and a
 * scrolling container that first clips with one of two shapes picked by orientation and then adds
 * the scrolling element.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.InspectableValueKt;

import r.b0_2;

import u.e0_2;
import u.l1_2;
import u.u_2;
import u.x0;

import w.l_2;
import w.v1_2;
import w.y0;

import x.i;

public abstract class a_2 {
    public static final Modifier a(Modifier modifier, long j, Shape shape) {
        // The inspector info built from the color and shape is created only when the debug
        // inspector is enabled; otherwise the shared no-inspector value is passed.
        return modifier.then(new BackgroundElement(j, shape, InspectableValueKt.isDebugInspectorInfoEnabled() ? new b0_2(j, shape) : InspectableValueKt.getNoInspectorInfo()));
    }

    public static Modifier b(long j, Modifier modifier) {
        // Delegates to a with the rectangle shape. Note that the color comes before the modifier
        // here.
        return a(modifier, j, RectangleShapeKt.getRectangleShape());
    }

    public static Modifier c(Modifier modifier, v1_2 state, y0 orientation, boolean enabled, l_2 behavior, i interactionSource, boolean reverseDirection, x0 overscroll) {
        // The value is not used
        float ignored = u_2.a;
        // Vertical orientation clips with l1_2.a, and any other orientation clips with e0_2.a. The
        // clip is placed ahead of the scrolling element in the chain.
        return modifier.then(orientation == y0.Vertical ? ClipKt.clip(Modifier.Companion, l1_2.a) : ClipKt.clip(Modifier.Companion, e0_2.a)).then(new ScrollingContainerElement(overscroll, behavior, orientation, state, interactionSource, enabled, reverseDirection));
    }
}
