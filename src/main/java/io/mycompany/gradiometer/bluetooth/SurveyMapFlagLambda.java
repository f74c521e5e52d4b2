/*
 * Zero-argument action that passes a captured boolean and SurveyMapState to SurveyMapKt.zoomOut
 * for variant 0, or to zoomIn for any other value. The flag goes first in both calls and is not
 * read here.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;

public final /* synthetic */ class SurveyMapFlagLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ boolean flag;

    public final /* synthetic */ SurveyMapState state;

    public /* synthetic */ SurveyMapFlagLambda(boolean flag, SurveyMapState state, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return SurveyMapKt.zoomOut(flag, state);
        default:
                return SurveyMapKt.zoomIn(flag, state);
        }
    }
}
