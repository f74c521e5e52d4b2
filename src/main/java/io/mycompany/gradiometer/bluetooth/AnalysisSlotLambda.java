/*
 * Holds three untyped captured values and, on a three-argument invoke, casts them to the types its
 * variant's target needs before calling it. Variant 0 calls tapBoxPanel with a List and two
 * DepthEstimates, 1 calls triActionRow with three a_2 values, 2 calls analysisCard, and any other
 * value calls scanSettingsPage.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import java.util.List;

import l5.a_2;
import l5.f_2;

import z.h0_2;
import z.q_2;

public final /* synthetic */ class AnalysisSlotLambda implements f_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Object first;

    public final /* synthetic */ Object second;

    public final /* synthetic */ Object third;

    /**
     * The variant is the last parameter although it is stored first, and the captured values must
     * already be in the order the chosen target takes them.
     */
    public /* synthetic */ AnalysisSlotLambda(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.tapBoxPanel((List) first, (DepthEstimate) second, (DepthEstimate) third, (q_2) a, (Composer) b, (Integer) c);
            case 1:
                return FinalInspectionScreenKt.triActionRow((a_2) first, (a_2) second, (a_2) third, (h0_2) a, (Composer) b, (Integer) c);
            case 2:
                return AlraLinScreenKt.analysisCard((FieldAnalysis) first, (DepthEstimate) second, (GridConfig) third, (q_2) a, (Composer) b, (Integer) c);
        default:
                return AlraLinScreenKt.scanSettingsPage((AlraLinUiState) first, (a_2) second, (a_2) third, (q_2) a, (Composer) b, (Integer) c);
        }
    }
}
