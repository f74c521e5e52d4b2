package app.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * An exception that is used to abort a flow, holding the given collector.
 */
public final class AbortFlowException extends CancellationException {
    public final transient Object collector;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        collector = owner;
    }

    // Leaves the stack trace empty instead of capturing it
    @Override
    public final Throwable fillInStackTrace() {
        // An empty trace avoids walking the stack each time a flow is cut short.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
