/*
 * A restart callback that stores all twelve arguments of w_2.a plus two flag words. On each invoke
 * it replays w_2.a with those same values and the Composer it is given.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.compose.r6_2;
import app.compose.u6;

import app.layout.w_2;
import app.layout.x_2;

import z.y0;

public final class TextFieldLambda implements l5.e_2 {

    public final CharSequence text;
    public final l5.e_2 placeholder;
    public final u6 colors;
    public final l5.f_2 onValueChange;
    public final l5.e_2 leadingIcon;
    public final boolean enabled;
    public final boolean singleLine;
    public final boolean readOnly;
    public final x.i interactionSource;
    public final y0 trailingIcon;
    public final r6_2 visualTransformation;
    public final l5.e_2 supportingContent;
    public final int changedFlags;
    public final int changedFlagsSecondary;

    /**
     * Reading x_2.$VALUES forces class x_2 to be initialized before any field is set, and invoke
     * repeats the read.
     */
    public TextFieldLambda(CharSequence text, l5.e_2 placeholder, u6 colors, l5.f_2 onValueChange, l5.e_2 leadingIcon, boolean enabled, boolean singleLine, boolean readOnly, x.i interactionSource, y0 trailingIcon, r6_2 visualTransformation, l5.e_2 supportingContent, int changedFlags, int changedFlagsSecondary) {
        // touches the enum's value array
        x_2[] values = x_2.$VALUES;
        this.text = text;
        this.placeholder = placeholder;
        this.colors = colors;
        this.onValueChange = onValueChange;
        this.leadingIcon = leadingIcon;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.interactionSource = interactionSource;
        this.trailingIcon = trailingIcon;
        this.visualTransformation = visualTransformation;
        this.supportingContent = supportingContent;
        this.changedFlags = changedFlags;
        this.changedFlagsSecondary = changedFlagsSecondary;
    }


    @Override
    public final Object invoke(Object p0, Object p1) {
        x_2[] values = x_2.$VALUES;
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Only the first flag word gets its lowest bit set, so 8 becomes 9; the second goes
        // through updateChangedFlags as stored. The Integer argument is cast but unused, so a
        // non-Integer value throws ClassCastException.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsSecondary);
        // The argument order here must match the parameter list of w_2.a, with the composer and
        // both flag words last.
        w_2.a(this.text, this.placeholder, this.colors, this.onValueChange, this.leadingIcon, this.enabled, this.singleLine, this.readOnly, this.interactionSource, this.trailingIcon, this.visualTransformation, this.supportingContent, composer, i2, i3);

        return x4.p_2.a;
    }
}
