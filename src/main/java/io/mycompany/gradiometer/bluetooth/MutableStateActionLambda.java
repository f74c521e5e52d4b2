/*
 * Turns a no-argument call into one action on a single MutableState, choosing among 30 screen
 * helpers by mode. Modes 0 to 15 go to FinalInspectionScreenKt, 21 to 26 to LiveSearchScreenKt, 27
 * and 28 to MetalDetectorScreenKt, and any other value to MetalDetectorScreenKt.toggleAudio.
 * invoke returns whatever the chosen helper returns.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableState;

public final class MutableStateActionLambda
implements l5.a_2 {
    /**
     * The only state any branch acts on; what it holds depends on which helper the mode selects,
     * so the caller has to pair the right state with the right mode.
     */
    public final MutableState state;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * Nothing here checks that the state suits the mode; a state of the wrong kind reaches the
     * helper unchanged.
     */
    public MutableStateActionLambda(MutableState mutableState, int n) {
        this.mode = n;
        this.state = mutableState;
    }

    /**
     * Each call runs exactly one helper with the stored state and returns its result unchanged.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Catches every mode outside 0 to 28, negatives included, so mode 29 or -1 both toggle
            // audio.
            default: {
                MutableState mutableState = this.state;
                return MetalDetectorScreenKt.toggleAudio(mutableState);
            }
            // Adjacent modes pair an open or show call with its close or hide partner, for example
            // 27 openSettings and 28 closeSettings; 25 and 26 do the same for the LiveSearch help
            // dialog.
            case 28: {
                MutableState mutableState = this.state;
                return MetalDetectorScreenKt.closeSettings(mutableState);
            }
            case 27: {
                MutableState mutableState = this.state;
                return MetalDetectorScreenKt.openSettings(mutableState);
            }
            case 26: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.hideHelpDialog(mutableState);
            }
            case 25: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.showHelpDialog(mutableState);
            }
            case 24: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.closeScaleModeMenu(mutableState);
            }
            // Modes 21 to 24 cover the LiveSearch palette menu (21, 22) and scale mode menu (23,
            // 24).
            case 23: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.openScaleModeMenu(mutableState);
            }
            case 22: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.closePaletteMenu(mutableState);
            }
            case 21: {
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.openPaletteMenu(mutableState);
            }
            case 20: {
                MutableState mutableState = this.state;
                return LiveDiff3DKt.diffToggleAction(mutableState);
            }
            // AlraLin uses 16 to 19 for its settings sheet and help dialog, and 20 is the
            // LiveDiff3D diff toggle.
            case 19: {
                MutableState mutableState = this.state;
                return AlraLinScreenKt.hideHelpDialog(mutableState);
            }
            case 18: {
                MutableState mutableState = this.state;
                return AlraLinScreenKt.showHelpDialog(mutableState);
            }
            case 17: {
                MutableState mutableState = this.state;
                return AlraLinScreenKt.closeSettingsSheet(mutableState);
            }
            case 16: {
                MutableState mutableState = this.state;
                return AlraLinScreenKt.openSettingsSheet(mutableState);
            }
            // Modes 14 and 15 are the only FinalInspection toggles; modes 0 to 13 form open/close
            // or show/hide pairs for the view mode, palette, scale mode, background and source
            // shape menus and the details and help dialogs.
            case 15: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.toggleOverlay(mutableState);
            }
            case 14: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.toggleLegend(mutableState);
            }
            case 13: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.hideHelpDialog(mutableState);
            }
            case 12: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.showHelpDialog(mutableState);
            }
            case 11: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.hideDetailsDialog(mutableState);
            }
            case 10: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.showDetailsDialog(mutableState);
            }
            case 9: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.closeSourceShapeMenu(mutableState);
            }
            case 8: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.openSourceShapeMenu(mutableState);
            }
            case 7: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.closeBackgroundMenu(mutableState);
            }
            case 6: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.openBackgroundMenu(mutableState);
            }
            case 5: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.closeScaleModeMenu(mutableState);
            }
            case 4: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.openScaleModeMenu(mutableState);
            }
            case 3: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.closePaletteMenu(mutableState);
            }
            case 2: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.openPaletteMenu(mutableState);
            }
            case 1: {
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.closeViewModeMenu(mutableState);
            }
            // Mode 0 falls out of this empty case into openViewModeMenu below.
            case 0: 
        }
        MutableState mutableState = this.state;
        return FinalInspectionScreenKt.openViewModeMenu(mutableState);
    }
}
