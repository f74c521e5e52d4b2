/*
 * Two-argument invoke that passes a captured SourceShape, then the Composer and int, to
 * FinalInspectionScreenKt.shapeContent for variant 0 or to AlraLinScreenKt.AnalysisCardContent for
 * any other value.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.e_2;

public final /* synthetic */ class ShapeComposeLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ SourceShape shape;

    public /* synthetic */ ShapeComposeLambda(SourceShape shape, int variant) {
        this.variant = variant;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int variant = this.variant;
        Composer arg0 = (Composer) a;
        // Both casts happen before the switch, so bad arguments fail the same way in either
        // variant.
        int arg1 = (Integer) b;
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.shapeContent(shape, arg0, arg1);
        default:
                return AlraLinScreenKt.AnalysisCardContent(shape, arg0, arg1);
        }
    }
}
