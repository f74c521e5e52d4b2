/*
 * Casts its three invoke arguments to f1_2, Composer and Integer, then calls the target with the
 * captured Dens ahead of them. All eight targets share this one parameter shape. Since default
 * absorbs every unlisted value, a new variant needs its own case above default.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.f_2;

import z.f1_2;

/**
 * Three-argument slot wrapper over one Dens. Variants 0 and 1 reach FinalInspectionScreenKt, 2 to
 * 6 reach AlraLinScreenKt, and any other value reaches ResetButtonContent.
 */
public final /* synthetic */ class DensSlotLambda implements f_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Dens dens;

    public /* synthetic */ DensSlotLambda(Dens dens, int variant) {
        this.variant = variant;
        this.dens = dens;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        int variant = this.variant;
        // A first argument that is not an f1_2 fails here with ClassCastException for every
        // variant, before the switch runs.
        f1_2 arg0 = (f1_2) a;
        Composer arg1 = (Composer) b;
        int arg2 = (Integer) c;
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.densityNote(dens, arg0, arg1, arg2);
            case 1:
                return FinalInspectionScreenKt.densityDetail(dens, arg0, arg1, arg2);
            case 2:
                // Cases 2 through 6 pass identical arguments; only the called function differs.
                return AlraLinScreenKt.liveStateButton(dens, arg0, arg1, arg2);
            case 3:
                return AlraLinScreenKt.smartAnalysisLabel(dens, arg0, arg1, arg2);
            case 4:
                return AlraLinScreenKt.controlButton(dens, arg0, arg1, arg2);
            case 5:
                return AlraLinScreenKt.outlinedControlButton(dens, arg0, arg1, arg2);
            case 6:
                return AlraLinScreenKt.filledControlButton(dens, arg0, arg1, arg2);
        default:
                return AlraLinScreenKt.ResetButtonContent(dens, arg0, arg1, arg2);
        }
    }
}
