/*
 * Wraps one captured l5.a_2 action as a two-argument l5.e_2, handing it, the Composer and the
 * changed flags to one of four CommunityScreenKt functions picked by kind.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.Composer;

public final class CommunityComposable implements l5.e_2 {
    public final int kind;
    public final l5.a_2 action;

    public CommunityComposable(l5.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException when changed is null; the int is boxed again for
        // the forwarded call.
        int intValue = (Integer) changed;
        // Kinds 0 to 2 each pick their own function, and any other kind, including negatives, goes
        // to the report dialog function.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.showSafetyInfo$lambda$11(this.action, (Composer) composer, (Integer) intValue);
            case 1:
                return CommunityScreenKt.confirmDiscardDraft$lambda$44(this.action, (Composer) composer, (Integer) intValue);
            case 2:
                return CommunityScreenKt.acceptTermsGate$lambda$51(this.action, (Composer) composer, (Integer) intValue);
            default:
                return CommunityScreenKt.showReportDialog$lambda$91(this.action, (Composer) composer, (Integer) intValue);
        }
    }
}
