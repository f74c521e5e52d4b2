/*
 * A single shared collector whose emit returns Unit at once without suspending, so collecting into
 * it runs a flow and drops every value.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Collector that discards every emitted value
public final class IgnoringCollector implements FlowCollector {
    public static final IgnoringCollector instance = new IgnoringCollector();
    @Override
    public final Object emit(Object value, Continuation cont) {
        return Unit.INSTANCE;
    }
}
