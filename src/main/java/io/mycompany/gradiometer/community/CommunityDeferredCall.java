/*
 * Deferred no-argument l5.a_2 that keeps two objects until invoke, then forwards them to one of
 * five static functions by kind: the uploadImage helpers of the Firestore and local repositories,
 * or three CommunityScreenKt helpers.
 */
package io.mycompany.gradiometer.community;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

public final class CommunityDeferredCall implements l5.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CommunityDeferredCall(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and the default both take a repository and a Uri and differ only in the
        // repository class, so kind 4 or any unmatched number reaches the local one.
        switch(this.kind) {
            case 0:
                return FirestoreCommunityRepository$uploadImage$bytes$1.uploadImage$lambda$6((FirestoreCommunityRepository) this.first, (Uri) this.second);
            case 1:
                return CommunityScreenKt.BlockedRowWithUnblock$lambda$81$lambda$80((l5.c_2) this.first, (BlockedUser) this.second);
            case 2:
                return CommunityScreenKt.CommunityDialogHandlers$lambda$111$lambda$110((MutableState) this.first, (MutableState) this.second);
            case 3:
                // For kind 3, first must be a CircuitCategory and second a MutableState; for kind
                // 2, both are MutableState.
                return CommunityScreenKt.CircuitForm$lambda$118$lambda$116$lambda$115$lambda$114$lambda$113((CircuitCategory) this.first, (MutableState) this.second);
            default:
                return LocalCommunityRepository.uploadImage$lambda$8((LocalCommunityRepository) this.first, (Uri) this.second);
        }
    }
}
