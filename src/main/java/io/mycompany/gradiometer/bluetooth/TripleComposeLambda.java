/*
 * Three-argument invoke whose four untyped captured fields are cast to whatever its variant's
 * target takes, so the field names only fit variant 0. Variant 0 reads them as a Palette, two c_2
 * values and a ScaleMode for paletteSelector. Variant 1 reads them as a Float, two Strings and a
 * Color for sensorTile, and any other value as a CommunityViewModel, two States and a
 * MutableState.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import io.mycompany.gradiometer.community.CommunityScreenKt;
import io.mycompany.gradiometer.community.CommunityViewModel;

import l5.c_2;
import l5.f_2;

import z.q_2;

public final /* synthetic */ class TripleComposeLambda implements f_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Object palette;

    public final /* synthetic */ Object action;

    public final /* synthetic */ Object scaleMode;

    public final /* synthetic */ Object secondAction;

    /**
     * Takes secondAction third and scaleMode fourth, the reverse of the typed constructor, so
     * switching constructors means swapping those two arguments.
     */
    public /* synthetic */ TripleComposeLambda(Object palette, Object action, Object secondAction, Object scaleMode, int variant) {
        this.variant = variant;
        this.palette = palette;
        this.action = action;
        this.secondAction = secondAction;
        this.scaleMode = scaleMode;
    }

    /**
     * Fixes variant 0 and takes its arguments in the order paletteSelector receives them.
     */
    public /* synthetic */ TripleComposeLambda(Palette palette, c_2 action, ScaleMode scaleMode, c_2 secondAction) {
        this.variant = 0;
        this.palette = palette;
        this.action = action;
        this.scaleMode = scaleMode;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.paletteSelector((Palette) palette, (c_2) action, (ScaleMode) scaleMode, (c_2) secondAction, (q_2) a, (Composer) b, (Integer) c);
            case 1:
                return LiveSearchScreenKt.sensorTile((Float) palette, (String) action, (String) secondAction, (Color) scaleMode, (q_2) a, (Composer) b, (Integer) c);
        default:
                // The first invoke argument is cast to b0.e_2 here instead of q_2.
                return CommunityScreenKt.communityPostItems((CommunityViewModel) palette, (State) action, (State) secondAction, (MutableState) scaleMode, (b0.e_2) a, (Composer) b, (Integer) c);
        }
    }
}
