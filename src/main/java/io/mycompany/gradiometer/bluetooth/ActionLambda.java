/*
 * Bundles nine zero-argument callbacks into one class. The constructor records a variant number
 * and two captured objects. invoke switches on the variant, casts owner and item to the types that
 * branch expects, hands them to a static helper in one of the screen files and returns that
 * helper's result. Nothing checks the pairing of variant and captured types at construction, so a
 * mismatch only shows up as a ClassCastException when invoke runs.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ClipboardManager;

import java.util.List;

public final class ActionLambda implements l5.a_2 {
    public final Object owner;
    public final Object item;
    /**
     * Selects the branch in invoke; 0 through 7 have their own case, and every other value,
     * negative ones included, reaches the clipboard branch.
     */
    public final int variant;

    public ActionLambda(int variant, Object owner, Object item) {
        this.variant = variant;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Always builds variant 5; the parameters arrive item first, then owner, the reverse of the
     * general constructor.
     */
    public ActionLambda(l5.e_2 item, l5.c_2 owner) {
        this.variant = 5;
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                l5.c_2 function1 = (l5.c_2) this.owner;
                PairedDevice pairedDevice = (PairedDevice) this.item;
                return BluetoothControlScreenKt.onDeviceClick(function1, pairedDevice);
            case 1:
                AlraLinViewModel alraLinViewModel = (AlraLinViewModel) this.owner;
                MutableState mutableState = (MutableState) this.item;
                return FinalInspectionScreenKt.resetSessionAndHide(alraLinViewModel, mutableState);
            case 2:
                l5.c_2 function12 = (l5.c_2) this.owner;
                View3DMode view3DMode = (View3DMode) this.item;
                return FinalInspectionScreenKt.viewModeChip(function12, view3DMode);
            case 3:
                l5.a_2 onAction = (l5.a_2) this.owner;
                MutableState dismiss = (MutableState) this.item;
                return FinalInspectionScreenKt.actionRow(onAction, dismiss);
            case 4:
                GridConfig config = (GridConfig) this.owner;
                AlraLinUiState state = (AlraLinUiState) this.item;
                return AlraLinScreenKt.measureStatusLine(config, state);
            case 5:
                l5.e_2 bindSettingsPage = (l5.e_2) this.item;
                return AlraLinScreenKt.bindSettingsPage(bindSettingsPage, (l5.c_2) this.owner);
            case 6:
                Palette palette = (Palette) this.owner;
                MutableState mutableState2 = (MutableState) this.item;
                return LiveDiff3DKt.selectPalette(mutableState2, palette);
            case 7:
                l5.c_2 function13 = (l5.c_2) this.owner;
                return MetalDetectorScreenKt.onToolTap(function13, (String) this.item);
            // Expects owner to be a ClipboardManager and item a List of lines to copy.
            default:
                ClipboardManager clipboardManager = (ClipboardManager) this.owner;
                List list = (List) this.item;
                return RawMonitorKt.copyLinesToClipboard(clipboardManager, list);
        }
    }
}
