/*
 * Carries one boolean into a grid update: variant 0 applies it to a GridConfig through
 * AlraLinViewModel.applyZigzag, and any other variant applies it to a LiveGridState through
 * LiveGridViewModel.applyZigzag.
 */
package io.mycompany.gradiometer.bluetooth;

public final class BooleanGridLambda implements l5.c_2 {
    public final boolean flag;
    public final int variant;

    public BooleanGridLambda(boolean flag, int variant) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return AlraLinViewModel.applyZigzag(this.flag, (GridConfig) obj);
            default:
                return LiveGridViewModel.applyZigzag(this.flag, (LiveGridState) obj);
        }
    }
}
