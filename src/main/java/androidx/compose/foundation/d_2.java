/*
 * Adds a focusable element with the given interaction source only when enabled; otherwise it
 * appends the empty Modifier, which is a no-op.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import x.i;

public abstract class d_2 {
    public static final Modifier a(Modifier modifier, boolean enabled, i interactionSource) {
        return modifier.then(enabled ? new FocusableElement(interactionSource) : Modifier.Companion);
    }
}
