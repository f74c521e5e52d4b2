/*
 * Stores six arguments for one of two column content builders and replays them on invoke with a
 * q_2 scope, a Composer and an int. The mode-1 constructor takes a reading, three lists, a
 * BluetoothUiState and a SimpleDateFormat for LiveSearchScreenKt.readingDetailsContent. The mode-0
 * constructor takes two field sources, three callbacks and a background for
 * AlraLinScreenKt.sourceSettingsContent. Both forms share the Object fields, so each name fits
 * only one form, and invoke casts every field back to whatever its constructor stored.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import z.q_2;

public final class ReadingContentLambda
implements l5.f_2 {
    public final Object primaryValue;
    public final Object primaryCallback;
    public final Object secondaryValue;
    public final Object secondaryCallback;
    public final Object tertiaryCallback;
    /**
     * Typed Serializable so it can hold either the SimpleDateFormat of mode 1 or the Background of
     * mode 0; storing the Background compiles only because Background is assignable to
     * Serializable.
     */
    public final Serializable background;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * In mode 1, list goes to secondaryValue, list2 to primaryCallback, list3 to secondaryCallback
     * and the BluetoothUiState to tertiaryCallback, and the default branch reads them back in that
     * same order.
     */
    public ReadingContentLambda(GradiometerReading gradiometerReading, List list, List list2, List list3, BluetoothUiState bluetoothUiState, SimpleDateFormat simpleDateFormat) {
        this.mode = 1;
        this.primaryValue = gradiometerReading;
        this.secondaryValue = list;
        this.primaryCallback = list2;
        this.secondaryCallback = list3;
        this.tertiaryCallback = bluetoothUiState;
        this.background = simpleDateFormat;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                GradiometerReading gradiometerReading = (GradiometerReading)this.primaryValue;
                List list = (List)this.secondaryValue;
                List list2 = (List)this.primaryCallback;
                List list3 = (List)this.secondaryCallback;
                BluetoothUiState bluetoothUiState = (BluetoothUiState)this.tertiaryCallback;
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat)this.background;
                q_2 columnContentScope = (q_2)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                return LiveSearchScreenKt.readingDetailsContent(gradiometerReading, list, list2, list3, bluetoothUiState, simpleDateFormat, columnContentScope, composer, n);
            }
            case 0: 
        }
        FieldSource fieldSource = (FieldSource)this.primaryValue;
        l5.c_2 function1 = (l5.c_2)this.primaryCallback;
        FieldSource fieldSource2 = (FieldSource)this.secondaryValue;
        l5.c_2 function12 = (l5.c_2)this.secondaryCallback;
        Background background = (Background)this.background;
        l5.c_2 function13 = (l5.c_2)this.tertiaryCallback;
        q_2 columnContentScope = (q_2)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        return AlraLinScreenKt.sourceSettingsContent(fieldSource, function1, fieldSource2, function12, background, function13, columnContentScope, composer, n);
    }

    public ReadingContentLambda(FieldSource fieldSource, l5.c_2 function1, FieldSource fieldSource2, l5.c_2 function12, Background background, l5.c_2 function13) {
        this.mode = 0;
        this.primaryValue = fieldSource;
        this.primaryCallback = function1;
        this.secondaryValue = fieldSource2;
        this.secondaryCallback = function12;
        this.background = background;
        this.tertiaryCallback = function13;
    }
}
