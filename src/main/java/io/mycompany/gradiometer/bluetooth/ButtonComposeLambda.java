/*
 * Two-argument invoke that calls one of three targets with values captured at construction. Each
 * constructor fixes the variant from its parameter types rather than taking it as an argument.
 * Variant 0 casts the untyped fields back to three Doubles and an a_2 for
 * LiveSearchScreenKt.tiltStatusCard. Variant 1 casts them to Modifier, v5_2, x.i and Shape for a
 * material3 call, and variant 2 to a String and three a_2 values for t4.g_2.a. The first to fourth
 * fields therefore hold different types per variant, so invoke only works on the variant its
 * constructor set.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import l5.a_2;
import l5.e_2;

import app.compose.v5_2;

import x4.p_2;

public final /* synthetic */ class ButtonComposeLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Object first;

    public final /* synthetic */ boolean enabled;

    public final /* synthetic */ boolean checked;

    public final /* synthetic */ Object second;

    public final /* synthetic */ Object third;

    public final /* synthetic */ Object fourth;

    public final /* synthetic */ int flags;

    /**
     * Sets variant 2, which invoke reaches through its default branch; the argument named fourth
     * goes to t4.g_2.a right after the String.
     */
    public /* synthetic */ ButtonComposeLambda(boolean enabled, boolean checked, String first, a_2 fourth, a_2 second, a_2 third, int flags) {
        variant = 2;
        this.enabled = enabled;
        this.checked = checked;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Sets variant 0; the Doubles and the a_2 reach tiltStatusCard in this same order.
     */
    public /* synthetic */ ButtonComposeLambda(Double first, Double second, Double third, boolean enabled, boolean checked, a_2 fourth, int flags) {
        variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.checked = checked;
        this.fourth = fourth;
        this.flags = flags;
    }

    public /* synthetic */ ButtonComposeLambda(Modifier first, boolean enabled, boolean checked, v5_2 second, x.i third, Shape fourth, int flags) {
        variant = 1;
        this.first = first;
        this.enabled = enabled;
        this.checked = checked;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (variant) {
            case 0: {
                Double first = (Double) this.first;
                Double second = (Double) this.second;
                Double third = (Double) this.third;
                a_2 fourth = (a_2) this.fourth;
                Composer arg0 = (Composer) a;
                int arg1 = (Integer) b;
                // Unlike the other variants, this one forwards both the stored flags and the
                // invoke int without changing them.
                return LiveSearchScreenKt.tiltStatusCard(first, second, third, enabled, checked, fourth, flags, arg0, arg1);
            }
            case 1: {
                Modifier first = (Modifier) this.first;
                v5_2 second = (v5_2) this.second;
                x.i third = (x.i) this.third;
                Shape fourth = (Shape) this.fourth;
                Composer composer = (Composer) a;
                int intValue = (Integer) b;
                // Sets the lowest bit of the stored flags before updateChangedFlags translates
                // them, so flags 6 become 7 and flags 7 stay 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                androidx.compose.material3.a_2.b(first, enabled, checked, second, third, fourth, composer, updateChangedFlags);
                return p_2.a;
            }
        default: {
                String first = (String) this.first;
                a_2 fourth = (a_2) this.fourth;
                a_2 second = (a_2) this.second;
                a_2 third = (a_2) this.third;
                Composer composer = (Composer) a;
                int intValue = (Integer) b;
                // Same handling as variant 1: the stored flags with bit 0 set go through
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                t4.g_2.a(enabled, checked, first, fourth, second, third, composer, updateChangedFlags);
                return p_2.a;
            }
        }
    }
}
