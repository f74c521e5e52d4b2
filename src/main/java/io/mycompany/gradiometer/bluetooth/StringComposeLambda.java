/*
 * Two-argument invoke that passes captured text, label and number, then the Composer and int, to
 * AlraLinScreenKt.StatRowContent for variant 0 or to LiveSearchScreenKt.settingRowContent for any
 * other value.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.e_2;

public final /* synthetic */ class StringComposeLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ String text;

    public final /* synthetic */ String label;

    public final /* synthetic */ int number;

    /**
     * The parameter order is text, number, variant, label, which differs from the call order text,
     * label, number, so arguments cannot be copied across positionally from the target's
     * signature.
     */
    public /* synthetic */ StringComposeLambda(String text, int number, int variant, String label) {
        this.variant = variant;
        this.text = text;
        this.label = label;
        this.number = number;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int variant = this.variant;
        Composer arg0 = (Composer) a;
        int arg1 = (Integer) b;
        switch (variant) {
            case 0:
                return AlraLinScreenKt.StatRowContent(text, label, number, arg0, arg1);
        default:
                return LiveSearchScreenKt.settingRowContent(text, label, number, arg0, arg1);
        }
    }
}
