/*
 * Applies a captured float to one of four spacing setters, line or point spacing on either a
 * GridConfig or a LiveGridState. Any variant above 3 instead fills an InspectorInfo with the name
 * padding and the float wrapped as a Dp.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.unit.Dp;

import x4.p_2;

public final class PaddingInspectorLambda implements l5.c_2 {
    public final float dp;
    public final int variant;

    public PaddingInspectorLambda(float dp, int variant) {
        this.variant = variant;
        this.dp = dp;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return AlraLinViewModel.applyLineSpacing(this.dp, (GridConfig) obj);
            case 1:
                return AlraLinViewModel.applyPointSpacing(this.dp, (GridConfig) obj);
            case 2:
                return LiveGridViewModel.applyLineSpacing(this.dp, (LiveGridState) obj);
            case 3:
                return LiveGridViewModel.applyPointSpacing(this.dp, (LiveGridState) obj);
            default:
                // Unlike the spacing branches, which return what their setter returns, this branch
                // returns p_2.a after filling the InspectorInfo.
                InspectorInfo inspectorInfo = (InspectorInfo) obj;
                inspectorInfo.setName("padding");
                inspectorInfo.setValue(Dp.box_impl(this.dp));
                return p_2.a;
        }
    }
}
