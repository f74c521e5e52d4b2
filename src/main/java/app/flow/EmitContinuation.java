/*
 * Holds the suspended state of SafeFlowCollector.emit. On resume it stores the result, sets the
 * top bit of label, and calls emit again with itself in place of the value.
 */
package app.flow;

import kotlin.coroutines.Continuation;

// Continuation state for SafeFlowCollector.emit
public final class EmitContinuation extends d5.c_2 {
    public SafeFlowCollector collector;
    public Object owner, result;
    public int label;
    public final SafeFlowCollector parent;

    public EmitContinuation(SafeFlowCollector owner, Continuation completion) {
        super(completion);
        parent = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit; for example, label 1 becomes
        // 0x80000001.
        label = this.label | Integer.MIN_VALUE;
        return parent.emit(null, this);
    }
}
