/*
 * Zero-argument action over one untyped target and an int index, where the variant decides how the
 * target is cast and used. Variant 0 passes index and a c_2 to AlraLinScreenKt.densityCard, and 1
 * passes a LiveGridViewModel and index to onGridPresetSelected. Variant 2 calls
 * getLineForOffset(index) on u_2's field d, and any other value stores index into a
 * MutableIntState.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableIntState;

import io.mycompany.gradiometer.MainActivity;

import l5.a_2;
import l5.c_2;

import r0.u_2;

import x4.p_2;

public final /* synthetic */ class MultiActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Object target;

    public final /* synthetic */ int index;

    public /* synthetic */ MultiActionLambda(Object target, int index, int variant) {
        this.variant = variant;
        this.target = target;
        this.index = index;
    }

    /**
     * Fixes variant 3, which invoke reaches through default, so an action built here always writes
     * its index into the state.
     */
    public /* synthetic */ MultiActionLambda(MutableIntState target, int index) {
        variant = 3;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object target = this.target;
        int index = this.index;
        switch (variant) {
            case 0:
                return AlraLinScreenKt.densityCard(index, (c_2) target);
            case 1:
                return LiveSearchScreenKt.onGridPresetSelected((LiveGridViewModel) target, index);
            case 2:
                return ((u_2) target).d.getLineForOffset(index);
        default:
                MutableIntState state = (MutableIntState) target;
                // Reading the static field makes sure MainActivity is initialized.
                int activityFlag = MainActivity.activityFlag;
                // Writes the captured index, then returns p_2.a rather than a computed result.
                state.setIntValue(index);
                return p_2.a;
        }
    }
}
