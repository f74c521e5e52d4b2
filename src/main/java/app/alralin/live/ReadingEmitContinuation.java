/*
 * Keeps resume data for EmitTarget.emit: invokeSuspend writes the result field, sets the top bit
 * of suspendState, then calls emit anew with null and this continuation.
 */
package app.alralin.live;

public final class ReadingEmitContinuation extends d5.ContinuationImpl {
    public int suspendState;
    public Object result;
    public final d3.EmitTarget emitTarget;

    public ReadingEmitContinuation(d3.EmitTarget emitTarget, b5.Continuation continuation) {
        super(continuation);
        this.emitTarget = emitTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.emitTarget.emit(null, this);
    }
}
