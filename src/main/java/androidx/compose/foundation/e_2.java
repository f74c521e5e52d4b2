/*
 * Appends a hoverable element that reports through the given interaction source.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import x.i;

public abstract class e_2 {
    public static Modifier a(Modifier modifier, i interactionSource) {
        return modifier.then(new HoverableElement(interactionSource));
    }
}
