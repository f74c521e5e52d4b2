/*
 * Runs one of six composables that take only a MutableState, after casting the invoke arguments to
 * a Composer and an Integer. Variants 0 and 1 reach FinalInspectionScreenKt and variant 2 reaches
 * MetalDetectorScreenKt, while 3, 4 and any higher value go to SurveyArchiveKt buttons.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class StateScreenLambda implements l5.e_2 {
    public final MutableState state;
    public final int variant;

    public StateScreenLambda(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        MutableState mutableState = this.state;
        // Cast before the switch, so wrong argument types fail before any composable runs,
        // whatever the variant.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.stateContent(mutableState, composer, intValue);
            case 1:
                return FinalInspectionScreenKt.settingsHeader(mutableState, composer, intValue);
            case 2:
                return MetalDetectorScreenKt.errorDialog(mutableState, composer, intValue);
            case 3:
                return SurveyArchiveKt.clearSavedSurveyButton(mutableState, composer, intValue);
            case 4:
                return SurveyArchiveKt.deleteConfirmButton(mutableState, composer, intValue);
            default:
                return SurveyArchiveKt.archiveCloseButton(mutableState, composer, intValue);
        }
    }
}
