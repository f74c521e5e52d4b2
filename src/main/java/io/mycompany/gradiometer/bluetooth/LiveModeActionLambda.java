/*
 * Zero-argument action that passes a captured LiveMode, LiveGridViewModel and c_2, in that order,
 * to a LiveSearchScreenKt handler chosen by variant. Variant 0 calls createModeSelectHandler, and
 * every other value calls createModeClickHandler. Both get the same three values, and the result
 * is returned unchanged.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;
import l5.c_2;

public final /* synthetic */ class LiveModeActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ LiveMode mode;

    public final /* synthetic */ LiveGridViewModel viewModel;

    public final /* synthetic */ c_2 action;

    /**
     * Unlike most of these actions, this constructor takes the variant as its last argument.
     */
    public /* synthetic */ LiveModeActionLambda(LiveMode mode, LiveGridViewModel viewModel, c_2 action, int variant) {
        this.variant = variant;
        this.mode = mode;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                LiveGridViewModel viewModel = this.viewModel;
                c_2 action = this.action;
                return LiveSearchScreenKt.createModeSelectHandler(mode, viewModel, action);
            }
            default: {
                LiveGridViewModel viewModel = this.viewModel;
                c_2 action = this.action;
                return LiveSearchScreenKt.createModeClickHandler(mode, viewModel, action);
            }
        }
    }
}
