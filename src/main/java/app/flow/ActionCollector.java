/*
 * A collector that sends every emitted value into the stored send channel and suspends whenever
 * the send suspends.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

// Passes each emitted value on to the wrapped target
public final class ActionCollector implements FlowCollector {
    public final kotlinx.coroutines.channels.SendChannel action;

    public ActionCollector(kotlinx.coroutines.channels.SendChannel action) {
        this.action = action;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        Object r = action.send(value, cont);
        // The suspended marker is returned unchanged so that the caller suspends too; a send that
        // completes is reported as Unit.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) { return r; }
        return Unit.INSTANCE;
    }
}
