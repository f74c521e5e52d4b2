package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CatchAbortFlow extends b6.s_2 {
    public final int kind;

    public CatchAbortFlow(CoroutineContext parent, Continuation cont, int kind) {
        super(parent, cont);
        this.kind = kind;
    }

    // Kind 0 returns true for an AbortSignal and otherwise the result of m; other kinds return false
    @Override
    public final boolean q(Throwable cause) {
        switch (this.kind) {
            case 0:
                // The AbortSignal check comes first, so m is never called for an AbortSignal.
                return cause instanceof AbortSignal || m(cause);
            default:
                return false;
        }
    }
}
