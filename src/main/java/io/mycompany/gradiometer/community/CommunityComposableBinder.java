/*
 * Two-argument l5.e_2 that holds two untyped objects and forwards them, with the Composer and
 * changed flags, to one of three CommunityScreenKt functions chosen by kind.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class CommunityComposableBinder implements l5.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CommunityComposableBinder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) changed;
        // The captured pair must match the kind. Kinds 0 and 1 need an l5.a_2 and a String, while
        // the default case, reached by any other value, needs two MutableState objects; a wrong
        // pair fails at the cast with ClassCastException.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.showConfirmDialog$lambda$42((l5.a_2) this.first, (String) this.second, (Composer) composer, (Integer) intValue);
            case 1:
                return CommunityScreenKt.ConsumeConsentAfterAccepted$lambda$68((l5.a_2) this.first, (String) this.second, (Composer) composer, (Integer) intValue);
            default:
                return CommunityScreenKt.showReportOptions$lambda$83((MutableState) this.first, (MutableState) this.second, (Composer) composer, (Integer) intValue);
        }
    }
}
