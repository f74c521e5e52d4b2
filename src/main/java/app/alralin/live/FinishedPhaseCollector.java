/*
 * Watches a stream of LivePhase values and, on the Finished phase only, hands the four scan
 * models, the activity, the screen index state and the live model to
 * GridTransferLauncher.transferLiveState. The two modes differ only in the boolean passed to that
 * call: true for mode 0 and false for every other mode. Other phases complete at once with Unit.
 */
package app.alralin.live;

import androidx.compose.runtime.MutableIntState;

import io.mycompany.gradiometer.MainActivity;
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel;
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel;
import io.mycompany.gradiometer.bluetooth.LivePhase;

public final class FinishedPhaseCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int phaseMode;
    public final LiveGridViewModel liveModel;
    public final AlraLinViewModel gradiometerScan;
    public final AlraLinViewModel magnetometerScan;
    public final AlraLinViewModel finalGradiometer;
    public final AlraLinViewModel finalMagnetometer;
    public final MainActivity activity;
    /**
     * Forwarded unchanged to the transfer call and not read here.
     */
    public final MutableIntState screenIndex;

    public FinishedPhaseCollector(LiveGridViewModel liveModel, AlraLinViewModel gradiometerScan, AlraLinViewModel magnetometerScan, AlraLinViewModel finalGradiometer, AlraLinViewModel finalMagnetometer, MainActivity activity, MutableIntState screenIndex, int mode) {
        this.phaseMode = mode;
        this.liveModel = liveModel;
        this.gradiometerScan = gradiometerScan;
        this.magnetometerScan = magnetometerScan;
        this.finalGradiometer = finalGradiometer;
        this.finalMagnetometer = finalMagnetometer;
        this.activity = activity;
        this.screenIndex = screenIndex;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.phaseMode) {
            case 0:
                // The cast assumes every emitted value is a LivePhase. A phase other than Finished
                // skips the transfer and returns Unit.
                if (((LivePhase) obj) == LivePhase.Finished) {
                    Object transferLiveState = GridTransferLauncher.transferLiveState(this.gradiometerScan, this.magnetometerScan, this.finalGradiometer, this.finalMagnetometer, this.activity, this.screenIndex,
                            this.liveModel, true, continuation);
                    // A suspended transfer is passed back so the collector suspends with it. Any
                    // other result is discarded and emit reports Unit.
                    if (transferLiveState == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return transferLiveState;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (((LivePhase) obj) == LivePhase.Finished) {
                    Object transferLiveState = GridTransferLauncher.transferLiveState(this.gradiometerScan, this.magnetometerScan, this.finalGradiometer, this.finalMagnetometer, this.activity, this.screenIndex,
                            this.liveModel, false, continuation);
                    // Same suspension hand-off as mode 0; only the boolean argument differs.
                    if (transferLiveState == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return transferLiveState;
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
