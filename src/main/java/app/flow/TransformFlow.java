/*
 * A channel flow stage that applies a three-argument transform to an upstream flow. Fusing keeps
 * the same transform and upstream with the new context, capacity and overflow setting. Collection
 * builds a TransformBlock from this flow and the downstream collector, then runs it through
 * w5.e0_2.k.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformFlow extends ChannelFlowBase {
    public final d5.i transform;

    public TransformFlow(Function3 transform, Flow flow,
                         CoroutineContext context,
                         int capacity,
                         y5.a_2 onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
        // The transform is stored cast to d5.i, so the Function3 passed in must also be of that
        // type, or construction throws ClassCastException.
        this.transform = (d5.i) transform;
    }

    @Override
    public final ChannelFlow fuseWithContext(CoroutineContext context, int capacity, y5.a_2 onBufferOverflow) {
        // The transform is cast back to Function3 so that it passes through the same constructor.
        return new TransformFlow((Function3) transform, flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectTo(final FlowCollector scope, Continuation cont) {
        TransformBlock operation = new TransformBlock(this, scope, null);
        Object r = w5.e0_2.k(operation, cont);
        // A suspended result passes through unchanged; any other result is replaced by Unit.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        } else {
            return Unit.INSTANCE;
        }
    }
}
