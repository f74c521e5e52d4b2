/*
 * No-argument l5.a_2 that holds a view model, a post and a MutableState, and forwards all three to
 * one of two CommunityScreenKt report handlers by kind.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.MutableState;

public final class PostAction implements l5.a_2 {
    public final int kind;
    public final CommunityViewModel model;
    public final CircuitPost post;
    public final MutableState state;

    /**
     * kind comes last in the constructor but first among the fields; callers must pass the three
     * objects in model, post, state order.
     */
    public PostAction(CommunityViewModel communityViewModel, CircuitPost circuitPost, MutableState mutableState, int kind) {
        this.kind = kind;
        this.model = communityViewModel;
        this.post = circuitPost;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches the report options handler; every other value runs the report dialog
        // handler.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.showReportOptions$lambda$84$lambda$82(this.model, this.post, this.state);
            default:
                return CommunityScreenKt.showReportDialog$lambda$95(this.model, this.post, this.state);
        }
    }
}
