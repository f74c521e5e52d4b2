package app.alralin.live;

import io.mycompany.gradiometer.bluetooth.BluetoothControlViewModel;
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel;

/**
 * Coroutine body that hands the Bluetooth model's readings and device events to the live grid
 * model. Modes 0 and 1 behave the same.
 */
public final class BindReadingsCoroutine extends d5.SuspendLambda implements l5.Function2 {
    public final int mode;
    public final LiveGridViewModel liveModel;
    public final BluetoothControlViewModel btModel;

    public BindReadingsCoroutine(LiveGridViewModel liveGridViewModel, BluetoothControlViewModel bluetoothControlViewModel, b5.Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.liveModel = liveGridViewModel;
        this.btModel = bluetoothControlViewModel;
    }

    @Override
    public final b5.Continuation create(Object obj, b5.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                BluetoothControlViewModel bluetoothControlViewModel = this.btModel;
                return new BindReadingsCoroutine(this.liveModel, bluetoothControlViewModel, continuation, 0);
            }
            default: {
                BluetoothControlViewModel bluetoothControlViewModel = this.btModel;
                return new BindReadingsCoroutine(this.liveModel, bluetoothControlViewModel, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        w5.CoroutineScope coroutineScope = (w5.CoroutineScope) obj;
        b5.Continuation continuation = (b5.Continuation) obj2;
        switch (mode) {
            case 0: {
                BindReadingsCoroutine bindReadingsCoroutine = (BindReadingsCoroutine) create(coroutineScope, continuation);
                x4.Unit unit = x4.Unit.a;
                bindReadingsCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                BindReadingsCoroutine bindReadingsCoroutine = (BindReadingsCoroutine) create(coroutineScope, continuation);
                x4.Unit unit = x4.Unit.a;
                bindReadingsCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        x4.Unit unit = x4.Unit.a;
        BluetoothControlViewModel bluetoothControlViewModel = this.btModel;
        LiveGridViewModel liveGridViewModel = this.liveModel;
        switch (mode) {
            case 0: {
                c5.CoroutineSingletons coroutineSingletons = c5.CoroutineSingletons.COROUTINE_SUSPENDED;
                u0.e_2.D(obj);
                // Binding happens once per coroutine start and finishes without suspending, so the
                // coroutine completes right away.
                liveGridViewModel.bind(bluetoothControlViewModel.getReadings(), bluetoothControlViewModel.getDeviceEvents());
                return unit;
            }
            default: {
                c5.CoroutineSingletons coroutineSingletons = c5.CoroutineSingletons.COROUTINE_SUSPENDED;
                u0.e_2.D(obj);
                liveGridViewModel.bind(bluetoothControlViewModel.getReadings(), bluetoothControlViewModel.getDeviceEvents());
                return unit;
            }
        }
    }
}
