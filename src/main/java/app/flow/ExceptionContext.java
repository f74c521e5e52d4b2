/*
 * A coroutine context that carries a throwable alongside a base context. plus, fold, get and
 * minusKey all delegate to the base, so the cause is not visible through key lookups, and the
 * contexts that plus and minusKey return do not include it.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Holds a throwable and forwards every context operation to the base context
public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext base;
    public final Throwable cause;
    public ExceptionContext(CoroutineContext base, Throwable cause) {
        this.base = base;
        this.cause = cause;
    }
    @Override
    public final CoroutineContext plus(CoroutineContext c) { return base.plus(c); }
    @Override
    public final Object fold(Object it, Function2 op) { return base.fold(it, op); }
    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) { return base.get(key); }
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key k) { return base.minusKey(k); }
}
