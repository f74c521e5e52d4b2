/*
 * Wraps a continuation with a substitute context. getContext reports the stored context, while
 * resumeWith and the caller lookup go to the delegate.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

// Continuation with its own context that hands results on to the delegate
public final class ContinuationDelegate implements Continuation, d5.d_2 {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationDelegate(CoroutineContext context, Continuation delegate) {
        this.delegate = delegate;
        this.context = context;
    }


    @Override
    public final d5.d_2 getCallerFrame() {
        // Returns the delegate as the caller only when it implements d5.d_2; otherwise returns
        // null.
        return delegate instanceof d5.d_2 ? (d5.d_2) delegate : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
