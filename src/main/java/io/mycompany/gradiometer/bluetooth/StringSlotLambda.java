package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import l5.e_2;

/**
 * Composable label wrapper over one text. Variants 0 to 2 pick a AlraLinScreenKt label; any other
 * value picks settingsLabel.
 */
public final /* synthetic */ class StringSlotLambda implements e_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ String text;

    public /* synthetic */ StringSlotLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Casts run first, so every variant needs a Composer and a non-null Integer.
        int variant = this.variant;
        Composer arg0 = (Composer) a;
        int arg1 = (Integer) b;
        switch (variant) {
            case 0:
                return AlraLinScreenKt.settingsItemLabel(text, arg0, arg1);
            case 1:
                return AlraLinScreenKt.densityLabel(text, arg0, arg1);
            case 2:
                return AlraLinScreenKt.showSettingLabel(text, arg0, arg1);
        default:
                return AlraLinScreenKt.settingsLabel(text, arg0, arg1);
        }
    }
}
