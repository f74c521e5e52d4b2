/*
 * Groups eleven no-argument actions, each acting on one captured MutableState and chosen by
 * variant. Variant 0 goes to RawMonitorKt.clearLog and every other variant goes to a
 * SurveyArchiveKt helper, with values past 9 landing on hideArchiveSheet. No cast happens on the
 * holder, so passing the holder meant for a different dialog raises no error here.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableState;

public final class StateActionLambda implements l5.a_2 {
    public final MutableState state;
    public final int variant;

    public StateActionLambda(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RawMonitorKt.clearLog(this.state);
            case 1:
                return SurveyArchiveKt.clearLoadedSurvey(this.state);
            case 2:
                return SurveyArchiveKt.clearSelectedMeta(this.state);
            case 3:
                return SurveyArchiveKt.showSaveDialog(this.state);
            case 4:
                return SurveyArchiveKt.openArchive(this.state);
            case 5:
                return SurveyArchiveKt.hideSaveDialog(this.state);
            case 6:
                return SurveyArchiveKt.hideNameDialog(this.state);
            case 7:
                return SurveyArchiveKt.clearPendingSurvey(this.state);
            case 8:
                return SurveyArchiveKt.dismissNameDialog(this.state);
            case 9:
                return SurveyArchiveKt.cancelDelete(this.state);
            default:
                return SurveyArchiveKt.hideArchiveSheet(this.state);
        }
    }
}
