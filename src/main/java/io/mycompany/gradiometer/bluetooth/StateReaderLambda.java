/*
 * Zero-argument action that hands a captured MutableIntState to FinalInspectionScreenKt, calling
 * intStateAction for variant 0 and tabIndexHeader for any other value. No other value reaches
 * either call.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableIntState;

import l5.a_2;

public final /* synthetic */ class StateReaderLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ MutableIntState state;

    public /* synthetic */ StateReaderLambda(MutableIntState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.intStateAction(state);
        default:
                return FinalInspectionScreenKt.tabIndexHeader(state);
        }
    }
}
