/*
 * Runs a coroutine body that hands the Bluetooth control model's readings and device-event sources
 * to the live grid model's bind call, then finishes with Unit. invoke builds a new instance
 * through create and runs invokeSuspend on it at once, and the body never suspends. The mode field
 * picks a branch, but both branches do the same work.
 */
package app.alralin.live;

import io.mycompany.gradiometer.bluetooth.BluetoothControlViewModel;
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel;

public final class BindReadingsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Any value other than 0 takes the default branch, and create turns every non-zero mode into
     * 1, so copies keep the same behaviour.
     */
    public final int mode;
    public final LiveGridViewModel liveModel;
    public final BluetoothControlViewModel btModel;

    public BindReadingsCoroutine(LiveGridViewModel liveGridViewModel, BluetoothControlViewModel bluetoothControlViewModel, kotlin.coroutines.Continuation continuation, int mode) {
        // Arity 2 matches the Function2 shape of invoke: a coroutine scope and a continuation.
        super(2, continuation);
        this.mode = mode;
        this.liveModel = liveGridViewModel;
        this.btModel = bluetoothControlViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                return new BindReadingsCoroutine(this.liveModel, this.btModel, continuation, 0);
            }
            default: {
                return new BindReadingsCoroutine(this.liveModel, this.btModel, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (mode) {
            case 0: {
                // Each call works on a fresh copy built by create, so this instance's state is
                // never reused. The return value of invokeSuspend is dropped and Unit is returned
                // instead.
                BindReadingsCoroutine bindReadingsCoroutine = (BindReadingsCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                bindReadingsCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                BindReadingsCoroutine bindReadingsCoroutine = (BindReadingsCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                bindReadingsCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        BluetoothControlViewModel bluetoothControlViewModel = this.btModel;
        LiveGridViewModel liveGridViewModel = this.liveModel;
        switch (mode) {
            case 0: {
                // Rethrows if the resume value is a failed Result, so bind is not reached after a
                // failure.
                kotlin.ResultKt.throwOnFailure(obj);
                liveGridViewModel.bind(bluetoothControlViewModel.getReadings(), bluetoothControlViewModel.getDeviceEvents());
                return unit;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);
                liveGridViewModel.bind(bluetoothControlViewModel.getReadings(), bluetoothControlViewModel.getDeviceEvents());
                return unit;
            }
        }
    }
}
