/*
 * Holds the captured arguments of one of three composable calls and runs that call when invoke
 * receives a Composer and an Integer. Variant 0 treats first and second as two Lists for the
 * device list section, and variant 1 treats them as a view model and a String for the archive
 * screen. Any other variant treats them as a callback pair for CommunityScreenKt.showCircuitForm.
 * Each branch forwards the modifier, the enabled flag and the two int flags, though their position
 * in the call differs.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.mycompany.gradiometer.community.CommunityScreenKt;

import java.util.List;

public final class BluetoothControlLambda implements l5.e_2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final int flagsA;
    public final int flagsB;
    public final Object first;
    public final Object second;
    public final int variant;

    public BluetoothControlLambda(Object first, Object second, Modifier modifier, boolean enabled, int flagsA, int flagsB, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Always variant 2; enabled moves to the front of the parameter list here, matching the order
     * in which showCircuitForm takes its arguments.
     */
    public BluetoothControlLambda(boolean enabled, l5.a_2 first, l5.c_2 second, Modifier modifier, int flagsA, int flagsB) {
        this.variant = 2;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Object first = this.first;
                Object second = this.second;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // These are raw List casts, so the element types are not checked here; a wrong
                // element type would only surface inside deviceListsSection.
                return BluetoothControlScreenKt.deviceListsSection((List) first, (List) second, this.modifier, this.enabled, this.flagsA, this.flagsB, composer, intValue);
            case 1:
                AlraLinViewModel alraLinViewModel = (AlraLinViewModel) this.first;
                String str = (String) this.second;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return SurveyArchiveKt.archiveScreen(alraLinViewModel, str, this.modifier, this.enabled, this.flagsA, this.flagsB, composer2, intValue2);
            default:
                boolean enabled = this.enabled;
                l5.a_2 function0Lambda = (l5.a_2) this.first;
                l5.c_2 function1 = (l5.c_2) this.second;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return CommunityScreenKt.showCircuitForm(enabled, function0Lambda, function1, this.modifier, this.flagsA, this.flagsB, composer3, intValue3);
        }
    }
}
