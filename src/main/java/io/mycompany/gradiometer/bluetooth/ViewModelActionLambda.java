/*
 * Holds a LiveGridViewModel and, called with no arguments, runs one of two LiveSearchScreenKt
 * helpers on it: onGridReset for mode 0 and resetGridAction for any other mode, returning that
 * helper's result.
 */
package io.mycompany.gradiometer.bluetooth;

public final class ViewModelActionLambda
implements l5.a_2 {
    public final LiveGridViewModel model;
    // Selects which lambda body invoke() runs
    public final int mode;

    public ViewModelActionLambda(LiveGridViewModel liveGridViewModel, int n) {
        this.mode = n;
        this.model = liveGridViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                return LiveSearchScreenKt.resetGridAction(this.model);
            }
            case 0: 
        }
        return LiveSearchScreenKt.onGridReset(this.model);
    }
}
