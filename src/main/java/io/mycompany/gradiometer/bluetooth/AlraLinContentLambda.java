/*
 * Carries the arguments of a composable call so it can be run later through a two-argument invoke
 * that receives the Composer and an Integer. The variant picks one of three targets. Variants 0
 * and 1 pass the same seven captured values, in the same order, to two functions in
 * FinalInspectionScreenKt, while any other variant calls AlraLinScreenKt.liveValuesRow. The object
 * fields are shared between these shapes, so their names fit only variants 0 and 1; the second
 * constructor stores unrelated types in them.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AlraLinContentLambda implements l5.e_2 {
    public final Modifier modifier;
    /**
     * flagsA and flagsB are passed on untouched after the captured arguments, ahead of the
     * Composer and the Integer from invoke.
     */
    public final int flagsA;
    public final Object viewModel;
    public final Object mode;
    public final int flagsB;
    public final Object secondViewModel;
    public final Object onAction;
    public final int variant;

    public AlraLinContentLambda(l5.a_2 onAction, Modifier modifier,
                                 AlraLinViewModel viewModel, AlraLinViewModel secondViewModel,
                                 InspectionMode mode, int flagsA, int flagsB, int variant) {
        this.variant = variant;
        this.onAction = onAction;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.secondViewModel = secondViewModel;
        this.mode = mode;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Fixes the variant to 2 and parks layoutScope in onAction, fieldSource in viewModel,
     * function1 in secondViewModel and dens in mode; the default branch of invoke casts them back
     * with this same mapping, so changing one side alone breaks the casts.
     */
    public AlraLinContentLambda(z5.f_2 layoutScope, FieldSource fieldSource, l5.c_2 function1,
                                 Dens dens, Modifier modifier, int flagsA, int flagsB) {
        this.variant = 2;
        this.onAction = layoutScope;
        this.viewModel = fieldSource;
        this.secondViewModel = function1;
        this.mode = dens;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                l5.a_2 function0Lambda = (l5.a_2) this.onAction;
                AlraLinViewModel alraLinViewModel = (AlraLinViewModel) this.viewModel;
                AlraLinViewModel alraLinViewModel2 = (AlraLinViewModel) this.secondViewModel;
                InspectionMode inspectionMode = (InspectionMode) this.mode;
                Composer composer = (Composer) obj;
                // Unboxing fails with a NullPointerException if the second argument is null, and
                // with a ClassCastException if it is not an Integer.
                int intValue = ((Integer) obj2).intValue();
                return FinalInspectionScreenKt.finalInspectionContent(function0Lambda, this.modifier,
                        alraLinViewModel, alraLinViewModel2, inspectionMode, this.flagsA, this.flagsB, composer, intValue);
            }
            case 1: {
                l5.a_2 function0Lambda2 = (l5.a_2) this.onAction;
                AlraLinViewModel alraLinViewModel3 = (AlraLinViewModel) this.viewModel;
                AlraLinViewModel alraLinViewModel4 = (AlraLinViewModel) this.secondViewModel;
                InspectionMode inspectionMode2 = (InspectionMode) this.mode;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return FinalInspectionScreenKt.renderFinalInspectionScreen(function0Lambda2, this.modifier,
                        alraLinViewModel3, alraLinViewModel4, inspectionMode2, this.flagsA, this.flagsB, composer2, intValue2);
            }
            default: {
                z5.f_2 layoutScope = (z5.f_2) this.onAction;
                FieldSource fieldSource = (FieldSource) this.viewModel;
                l5.c_2 function1 = (l5.c_2) this.secondViewModel;
                Dens dens = (Dens) this.mode;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return AlraLinScreenKt.liveValuesRow(layoutScope, fieldSource, function1, dens,
                        this.modifier, this.flagsA, this.flagsB, composer3, intValue3);
            }
        }
    }
}
