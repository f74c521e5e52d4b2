/*
 * No-argument l5.a_2 that pairs a report reason with a MutableState and passes both to one of two
 * CommunityScreenKt handlers chosen by kind.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.MutableState;

public final class ReportAction implements l5.a_2 {
    public final int kind;
    public final ReportReason reason;
    public final MutableState state;

    public ReportAction(ReportReason reportReason, MutableState mutableState, int kind) {
        this.kind = kind;
        this.reason = reportReason;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects the report options handler; any other value selects the report dialog
        // one.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.showReportOptions$lambda$84$lambda$82$lambda$81(this.reason, this.state);
            default:
                return CommunityScreenKt.showReportDialog$lambda$95$lambda$86$lambda$85(this.reason, this.state);
        }
    }
}
