/*
 * Adapts a three-argument invoke to AlraLinScreenKt. It casts the arguments to h0_2, Composer and
 * Integer, then passes them after the captured source and provider. The variant picks the target:
 * 0 reaches sourceSelector, and every other value, not only 1, reaches sourceRow.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.c_2;
import l5.f_2;

import z.h0_2;

/**
 * Three-argument callback that forwards its captured source and provider to one of two
 * AlraLinScreenKt functions.
 */
public final /* synthetic */ class AlraLinComposeLambda implements f_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ FieldSource source;

    public final /* synthetic */ c_2 provider;

    public /* synthetic */ AlraLinComposeLambda(int variant, FieldSource source, c_2 provider) {
        this.variant = variant;
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        int variant = this.variant;
        h0_2 arg0 = (h0_2) a;
        Composer arg1 = (Composer) b;
        // Unboxing throws NullPointerException if c is null and ClassCastException if it is not an
        // Integer, whichever variant is set.
        int arg2 = (Integer) c;
        switch (variant) {
            case 0:
                return AlraLinScreenKt.sourceSelector(source, provider, arg0, arg1, arg2);
        default:
                return AlraLinScreenKt.sourceRow(source, provider, arg0, arg1, arg2);
        }
    }
}
