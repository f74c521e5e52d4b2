/*
 * Captures the states, context and label that SurveyArchiveKt.saveSurveyButton needs, so that it
 * can be invoked later with only a Composer and int. It has no variant, and every invoke makes the
 * same call: the eight captured values, then the two invoke arguments. The fields keep the same
 * state objects the creator passed in, so writes through them are seen by anyone else holding
 * those objects.
 */
package io.mycompany.gradiometer.bluetooth;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import l5.e_2;

import w5.c0_2;

public final /* synthetic */ class SurveyArchiveComposeLambda implements e_2 {

    public final /* synthetic */ State sensorState;

    public final /* synthetic */ c0_2 host;

    public final /* synthetic */ Context context;

    public final /* synthetic */ String label;

    public final /* synthetic */ MutableState selection;

    public final /* synthetic */ MutableState pending;

    public final /* synthetic */ MutableState errorMessage;

    public final /* synthetic */ MutableIntState pageIndex;

    /**
     * Takes host before sensorState, while the fields and the call put sensorState first.
     */
    public /* synthetic */ SurveyArchiveComposeLambda(c0_2 host, State sensorState, MutableState selection, MutableState pending, Context context, String label, MutableState errorMessage, MutableIntState pageIndex) {
        this.sensorState = sensorState;
        this.host = host;
        this.context = context;
        this.label = label;
        this.selection = selection;
        this.pending = pending;
        this.errorMessage = errorMessage;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer arg0 = (Composer) a;
        int arg1 = (Integer) b;
        return SurveyArchiveKt.saveSurveyButton(sensorState, host, context, label, selection, pending, errorMessage, pageIndex, arg0, arg1);
    }
}
