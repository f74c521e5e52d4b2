/*
 * Holds the suspended state of ContextCollector.emit. invokeSuspend stores the result, sets the
 * top bit of label, and re-enters emit with a null value and this object.
 */
package app.flow;

import kotlin.coroutines.Continuation;

// Continuation state for ContextCollector.emit
public final class EmitResultContinuation extends d5.c_2 {
    public Object data;
    public int label;
    public final ContextCollector owner;

    public EmitResultContinuation(ContextCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        label = this.label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
