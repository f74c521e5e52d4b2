/*
 * A no-argument action with three behaviors picked by kind. Kinds 0 and 1 take a scope and four
 * mutable states, and pass e0_2.z a new c3.i or k0_2 block built from those states. Kind 2 takes
 * two Doubles, a State and two mutable states, and returns the result of
 * LiveSearchScreenKt.searchStateHandler.
 */
package app.language;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.k0_2;

import io.mycompany.gradiometer.bluetooth.LiveSearchScreenKt;

import w5.c0_2;
import w5.e0_2;

import x4.p_2;

public final class SearchActionLambda implements l5.a_2 {

    public final int kind;
    /**
     * Holds the c0_2 scope for kinds 0 and 1 and the first Double for kind 2; longitude holds the
     * third MutableState or the second Double in the same way.
     */
    public final Object latitude;
    public final Object longitude;
    public final State searchState;
    public final MutableState resultState;
    public final MutableState loadingState;

    /**
     * Arguments land in resultState, loadingState, longitude and searchState in the order given,
     * and invoke passes them on in that same order.
     */
    public SearchActionLambda(c0_2 scope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int kind) {
        this.kind = kind;
        this.latitude = scope;
        resultState = mutableState;
        loadingState = mutableState2;
        longitude = mutableState3;
        searchState = mutableState4;
    }

    public SearchActionLambda(Double d, Double d2, State state, MutableState mutableState, MutableState mutableState2) {
        this.kind = 2;
        latitude = d;
        longitude = d2;
        searchState = state;
        resultState = mutableState;
        loadingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                c0_2 coroutineScope = (c0_2) latitude;
                e0_2.z(coroutineScope, null,
                        new c3.i(resultState, loadingState, (MutableState) longitude, (MutableState) searchState, null, 5),
                        3);
                return p_2.a;
            case 1:
                c0_2 coroutineScope2 = (c0_2) latitude;
                e0_2.z(coroutineScope2, null,
                        new k0_2(resultState, loadingState, (MutableState) longitude, (MutableState) searchState, null, 6),
                        3);
                return p_2.a;
            default:
                return LiveSearchScreenKt.searchStateHandler(
                        (Double) latitude,
                        (Double) longitude,
                        searchState,
                        resultState,
                        loadingState
                );
        }
    }
}
