/*
 * No-argument l5.a_2 holding an action and a MutableState; kind picks which CommunityScreenKt
 * post-card function, dismiss or confirm, receives both.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.MutableState;

public final class StateDeferredAction implements l5.a_2 {
    public final int kind;
    public final l5.a_2 action;
    public final MutableState state;

    public StateDeferredAction(l5.a_2 action, MutableState mutableState, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the dismiss function; every other value runs the confirm one.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.postCardDismissAction$lambda$58(this.action, this.state);
            default:
                return CommunityScreenKt.postCardConfirmAction$lambda$66(this.action, this.state);
        }
    }
}
