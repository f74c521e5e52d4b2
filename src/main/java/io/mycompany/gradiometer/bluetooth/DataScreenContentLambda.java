/*
 * Defers one of two data screens until invoke supplies a Composer and an Integer: variant 0 builds
 * the gradiometer screen and any other variant builds the magnetometer screen. Both screens
 * receive the same captured scope, modifier, view model and two int flags in the same order, so a
 * caller switches screens by changing only the variant.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class DataScreenContentLambda implements l5.e_2 {
    public final int flagsA;
    public final int flagsB;
    public final Modifier modifier;
    public final z5.f_2 scope;
    public final AlraLinViewModel viewModel;
    public final int variant;

    public DataScreenContentLambda(z5.f_2 scope, Modifier modifier, AlraLinViewModel viewModel, int flagsA,
                                   int flagsB, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // scope, modifier, viewModel and the flags resolve to this object's fields, since
                // no local variable shadows them.
                return GradiometerDataScreenKt.invokeGradiometerDataScreen(scope, modifier, viewModel, flagsA, flagsB,
                        composer, intValue);
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return MagnetometerDataScreenKt.recomposeScreen(scope, modifier, viewModel, flagsA, flagsB,
                        composer2, intValue2);
            }
        }
    }
}
