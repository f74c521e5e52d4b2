/*
 * Two-argument invoke over one captured Dens that calls one of six FinalInspectionScreenKt
 * functions chosen by variant. It passes the Dens first, then the Composer and int unchanged.
 * Values 0 to 4 each pick a named function, and every other value picks densityFooter.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.e_2;

public final /* synthetic */ class DensComposeLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Dens dens;

    public /* synthetic */ DensComposeLambda(Dens dens, int variant) {
        this.variant = variant;
        this.dens = dens;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int variant = this.variant;
        Composer arg0 = (Composer) a;
        // Cast before the switch, so a null or non-Integer b fails for every variant before any
        // target runs.
        int arg1 = (Integer) b;
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.densityContent(dens, arg0, arg1);
            case 1:
                return FinalInspectionScreenKt.densityTitle(dens, arg0, arg1);
            case 2:
                return FinalInspectionScreenKt.densityBadge(dens, arg0, arg1);
            case 3:
                return FinalInspectionScreenKt.densityHeader(dens, arg0, arg1);
            case 4:
                return FinalInspectionScreenKt.densityLabel(dens, arg0, arg1);
        default:
                return FinalInspectionScreenKt.densityFooter(dens, arg0, arg1);
        }
    }
}
