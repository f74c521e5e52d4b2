/*
 * Zero-argument action that passes its captured c_2 and SourceShape to
 * FinalInspectionScreenKt.shapeRow for variant 0, or to AlraLinScreenKt.shapeChip for any other
 * value.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;
import l5.c_2;

public final /* synthetic */ class ShapeActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ c_2 action;

    public final /* synthetic */ SourceShape shape;

    /**
     * Shape precedes action in the constructor; both targets receive action first.
     */
    public /* synthetic */ ShapeActionLambda(int variant, SourceShape shape, c_2 action) {
        this.variant = variant;
        this.action = action;
        this.shape = shape;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.shapeRow(action, shape);
        default:
                return AlraLinScreenKt.shapeChip(action, shape);
        }
    }
}
