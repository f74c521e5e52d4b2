/*
 * Holds a scale mode, a callback, a field analysis, a size factor and a content action, and on
 * each three-argument invoke passes them, along with the incoming z.h0_2 scope, Composer and int,
 * to AlraLinScreenKt.scaleLegendContent, returning that call's result.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

public final class AlraLinHeaderLambda
implements l5.f_2 {
    public final ScaleMode scale;
    public final l5.c_2 callback;
    public final FieldAnalysis analysis;
    public final float sizeFactor;
    public final l5.e_2 content;

    /**
     * The callback is the first parameter but is stored second, so callers must follow this
     * parameter order and not the field order.
     */
    public AlraLinHeaderLambda(l5.c_2 function1, ScaleMode scaleMode, FieldAnalysis fieldAnalysis, float f, l5.e_2 binaryAction) {
        this.scale = scaleMode;
        this.callback = function1;
        this.analysis = fieldAnalysis;
        this.sizeFactor = f;
        this.content = binaryAction;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        z.h0_2 columnScope = (z.h0_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return AlraLinScreenKt.scaleLegendContent(this.scale, this.callback, this.analysis, this.sizeFactor, this.content, columnScope, composer, n);
    }
}
