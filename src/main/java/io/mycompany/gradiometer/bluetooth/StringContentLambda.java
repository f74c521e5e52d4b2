/*
 * Draws a title with an icon resource id when invoke supplies a Composer and an Integer: variant 0
 * draws it as the Bluetooth screen hint and any other variant draws it as a community tag chip.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import io.mycompany.gradiometer.community.CommunityScreenKt;

public final class StringContentLambda implements l5.e_2 {
    public final int iconRes;
    public final String title;
    public final int variant;

    public StringContentLambda(String title, int iconRes, int variant) {
        this.variant = variant;
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Both casts happen before the switch, so every variant fails on the same wrong inputs.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                return BluetoothControlScreenKt.redrawHint(this.title, this.iconRes, composer, intValue);
            default:
                return CommunityScreenKt.showTagChip(this.title, this.iconRes, composer, intValue);
        }
    }
}
