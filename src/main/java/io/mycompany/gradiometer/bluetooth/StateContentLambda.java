/*
 * Runs one of four composables that take a captured subject plus a MutableState, when invoke
 * supplies a Composer and an Integer. The subject is cast by variant to an AlraLinViewModel, a
 * Dens, a callback or an Android Context. Any variant above 2 is treated as the Context case for
 * storageLocationRow.
 */
package io.mycompany.gradiometer.bluetooth;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class StateContentLambda implements l5.e_2 {
    public final MutableState state;
    public final Object subject;
    public final int variant;

    public StateContentLambda(Object subject, MutableState state, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                AlraLinViewModel subject = (AlraLinViewModel) this.subject;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // state here is the field, since no local variable shadows it.
                return FinalInspectionScreenKt.scanScreen(subject, state, composer, intValue);
            case 1:
                Dens dens = (Dens) this.subject;
                // Variant 1 needs the stored holder to be a MutableIntState, not just a
                // MutableState; any other holder type fails here with a ClassCastException.
                MutableIntState mutableIntState = (MutableIntState) this.state;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return FinalInspectionScreenKt.renderWiderLabel(dens, mutableIntState, composer2, intValue2);
            case 2:
                l5.a_2 fiSettingsPageItem = (l5.a_2) this.subject;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return FinalInspectionScreenKt.fiSettingsPageItem(fiSettingsPageItem, state, composer3, intValue3);
            default:
                Context context = (Context) this.subject;
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return SurveyArchiveKt.storageLocationRow(context, state, composer4, intValue4);
        }
    }
}
