package app.alralin.live;

import androidx.compose.runtime.MutableIntState;

import io.mycompany.gradiometer.MainActivity;
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel;
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel;
import io.mycompany.gradiometer.bluetooth.LivePhase;

/**
 * Reacts to live phase emissions. Only LivePhase.Finished starts a state transfer, and every other
 * phase returns Unit at once.
 */
public final class FinishedPhaseCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int phaseMode;
    public final LiveGridViewModel liveModel;
    public final AlraLinViewModel alraLin1;
    public final AlraLinViewModel alraLin2;
    public final AlraLinViewModel alraLin3;
    public final AlraLinViewModel alraLin4;
    public final MainActivity activity;
    public final MutableIntState indexState;

    public FinishedPhaseCollector(LiveGridViewModel liveModel, AlraLinViewModel alraLin1, AlraLinViewModel alraLin2, AlraLinViewModel alraLin3, AlraLinViewModel alraLin4, MainActivity activity, MutableIntState indexState, int mode) {
        this.phaseMode = mode;
        this.liveModel = liveModel;
        this.alraLin1 = alraLin1;
        this.alraLin2 = alraLin2;
        this.alraLin3 = alraLin3;
        this.alraLin4 = alraLin4;
        this.activity = activity;
        this.indexState = indexState;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Both branches do the same thing except for the flag passed to transferLiveState: true
        // when phaseMode is 0, false for any other mode.
        switch (this.phaseMode) {
            case 0:
                if (((LivePhase) obj) == LivePhase.Finished) {
                    Object transferLiveState = GridTransferLauncher.transferLiveState(this.alraLin1, this.alraLin2, this.alraLin3, this.alraLin4, this.activity, this.indexState,
                            this.liveModel, true, continuation);
                    // Returning the suspended marker lets the flow wait for the transfer to finish
                    // before the next phase is delivered. Any other result is dropped and Unit is
                    // returned.
                    if (transferLiveState == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return transferLiveState;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (((LivePhase) obj) == LivePhase.Finished) {
                    Object transferLiveState = GridTransferLauncher.transferLiveState(this.alraLin1, this.alraLin2, this.alraLin3, this.alraLin4, this.activity, this.indexState,
                            this.liveModel, false, continuation);
                    if (transferLiveState == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return transferLiveState;
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
