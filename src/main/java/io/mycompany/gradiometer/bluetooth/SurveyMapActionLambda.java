/*
 * Zero-argument action that applies one SurveyMapKt operation, chosen by variant, to a captured
 * SurveyMapState. Values 0 to 6 select decreaseLevel, rotateTurns, the two flip toggles,
 * toggleLabels, resetState and toggleTargetOnly, in that order, and the rest go to increaseLevel.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;

public final /* synthetic */ class SurveyMapActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ SurveyMapState state;

    public /* synthetic */ SurveyMapActionLambda(SurveyMapState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return SurveyMapKt.decreaseLevel(state);
            case 1:
                return SurveyMapKt.rotateTurns(state);
            case 2:
                return SurveyMapKt.toggleFlipH(state);
            case 3:
                return SurveyMapKt.toggleFlipV(state);
            case 4:
                return SurveyMapKt.toggleLabels(state);
            case 5:
                return SurveyMapKt.resetState(state);
            case 6:
                return SurveyMapKt.toggleTargetOnly(state);
        default:
                // Reached by 7 and by any variant outside 0 to 6, negatives included.
                return SurveyMapKt.increaseLevel(state);
        }
    }
}
