/*
 * Routes a one-argument l5.c_2 call to one of three static handlers chosen by kind, passing both
 * captured objects plus the call's argument.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.MutableState;

import app.scroll.c0_2;

public final class CommunityCallback implements l5.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are stored untyped, and their real types depend on kind; only the casts in
     * invoke check them, and they throw ClassCastException on a mismatch.
     */
    public CommunityCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 go to CommunityScreenKt; any other value, not just 2, reaches the
        // LocalCommunityRepository handler, which needs two Strings and a SafetyState argument.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.categorySection$lambda$91$lambda$73((CircuitCategory) this.first, (l5.c_2) this.second, (c0_2) obj);
            case 1:
                return CommunityScreenKt.CircuitForm$lambda$118$lambda$116((CommunityViewModel) this.first, (MutableState) this.second, (NewCircuit) obj);
            default:
                return LocalCommunityRepository.blockUser$lambda$17((String) this.first, (String) this.second, (SafetyState) obj);
        }
    }
}
