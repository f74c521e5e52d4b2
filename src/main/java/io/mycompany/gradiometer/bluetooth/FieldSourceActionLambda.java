/*
 * Zero-argument action that hands its captured c_2 and FieldSource to AlraLinScreenKt: variant 0
 * calls sourceOptionOne, and any other value calls settingsSectionTwo.
 */
package io.mycompany.gradiometer.bluetooth;

import l5.a_2;
import l5.c_2;

public final /* synthetic */ class FieldSourceActionLambda implements a_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ c_2 action;

    public final /* synthetic */ FieldSource source;

    /**
     * Takes the source before the action, while both targets receive the action first.
     */
    public /* synthetic */ FieldSourceActionLambda(int variant, FieldSource source, c_2 action) {
        this.variant = variant;
        this.action = action;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return AlraLinScreenKt.sourceOptionOne(action, source);
        default:
                return AlraLinScreenKt.settingsSectionTwo(action, source);
        }
    }
}
