/*
 * Captures the full argument list of a LiveSearchScreenKt screen so that it can be called later
 * with only a Composer and int. Both variants pass the same eight captured values, then the invoke
 * arguments, in identical order. Variant 0 calls liveSearchScreen, and any other value calls
 * searchScreen.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import l5.c_2;
import l5.e_2;
import l5.f_2;

public final /* synthetic */ class LiveSearchComposeLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Modifier modifier;

    public final /* synthetic */ BluetoothControlViewModel model;

    public final /* synthetic */ LiveMode mode;

    public final /* synthetic */ c_2 action;

    public final /* synthetic */ LiveGridViewModel viewModel;

    public final /* synthetic */ f_2 content;

    /**
     * Forwarded after content and ahead of flagB; neither flag is altered here, unlike the flags
     * in ButtonComposeLambda.
     */
    public final /* synthetic */ int flagA;

    public final /* synthetic */ int flagB;

    public /* synthetic */ LiveSearchComposeLambda(Modifier modifier, BluetoothControlViewModel model, LiveMode mode, c_2 action, LiveGridViewModel viewModel, f_2 content, int flagA, int flagB, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.model = model;
        this.mode = mode;
        this.action = action;
        this.viewModel = viewModel;
        this.content = content;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (variant) {
            case 0:
                Composer arg0 = (Composer) a;
                // The invoke int goes last, after flagA and flagB, so the target receives three
                // ints in a row.
                int arg1 = (Integer) b;
                return LiveSearchScreenKt.liveSearchScreen(modifier, model, mode, action, viewModel, content, flagA, flagB, arg0, arg1);
        default:
                Composer arg0_2 = (Composer) a;
                int arg1_2 = (Integer) b;
                return LiveSearchScreenKt.searchScreen(modifier, model, mode, action, viewModel, content, flagA, flagB, arg0_2, arg1_2);
        }
    }
}
