package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

/**
 * Extends Flow, so an instance can be collected directly as well as reconfigured.
 */
public interface ConfigurableFlow extends Flow {
    /**
     * Returns a flow for the given context, capacity and buffer overflow setting.
     */
    Flow configure(CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow);
}
