/*
 * A channel flow stage over an upstream flow that adds no transformation of its own. Fusing with a
 * new context, capacity and overflow setting builds another instance on the same upstream, and
 * collecting simply collects the upstream into the given collector.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FusedChannelFlow extends ChannelFlowBase {
    public FusedChannelFlow(Flow flow,
                     CoroutineContext context,
                     int capacity,
                     y5.a_2 onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final ChannelFlow fuseWithContext(CoroutineContext context,
                                int capacity,
                                y5.a_2 onBufferOverflow) {
        // The same upstream is reused rather than wrapped, so repeated fusion does not nest
        // stages.
        return new FusedChannelFlow(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Flow getUpstream() { return flow; }

    @Override
    public final Object collectTo(FlowCollector scope, Continuation cont) {
        Object r = flow.collect(scope, cont);
        // A suspended result passes through so that the caller suspends; any completed collection
        // returns Unit.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) { return r; }
        return Unit.INSTANCE;
    }
}
