/*
 * Builds two 10 dp spacing values at class load, plus two modifiers that use them. Each modifier
 * starts from Modifier.Companion, adds a layout block numbered 24 or 25, then semantics with
 * mergeDescendants true and a w1_2(12) block, and finally calls b_2.j.
 */
package app.layout;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutModifierKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.unit.Dp;

import app.compose.w1_2;

public abstract class SpacingDefaults {

    public static final float startPadding;
    public static final float endPadding;
    public static final Modifier startSemanticsModifier;
    public static final Modifier endSemanticsModifier;

    static {
        startPadding = Dp.constructor_impl(10);
        endPadding = Dp.constructor_impl(10);
        Modifier.Companion companion = Modifier.Companion_2;
        // The start modifier passes startPadding, then 0, with a trailing 2; the end modifier
        // passes 0, then endPadding, with a trailing 1.
        Modifier startModifier = androidx.compose.foundation.layout.b_2.j(SemanticsModifierKt.semantics(LayoutModifierKt.
                layout(companion, new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(24)),
                true, new w1_2(12)), startPadding, 0.0f, 2);
        startSemanticsModifier = startModifier;
        Modifier endModifier = androidx.compose.foundation.layout.b_2.j(SemanticsModifierKt.semantics(LayoutModifierKt.layout(companion, new io.mycompany.gradiometer.bluetooth.SingletonComposableLambda(25)),
                true, new w1_2(12)), 0.0f, endPadding, 1);
        endSemanticsModifier = endModifier;
    }

}
