/*
 * Resume record for GridTransferLauncher.transferLiveState. Its fields match that call's
 * arguments, plus the grid config, a reset flag, scan rows and readings, and none of them is set
 * in this class. invokeSuspend stores the result, sets the sign bit of suspendState and re-enters
 * transferLiveState with null arguments, false and this continuation.
 */
package app.alralin.live;

import androidx.compose.runtime.MutableIntState;

import io.mycompany.gradiometer.MainActivity;
import io.mycompany.gradiometer.bluetooth.GridConfig;
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel;
import io.mycompany.gradiometer.bluetooth.LiveGridViewModel;

import java.util.List;

public final class ScanSessionContinuation extends d5.ContinuationImpl {
    public int suspendState;
    public Object result;
    public MainActivity activity;
    public MutableIntState indexState;
    public AlraLinViewModel scanModel1;
    public AlraLinViewModel scanModel2;
    public AlraLinViewModel scanModel3;
    public AlraLinViewModel scanModel4;
    public LiveGridViewModel liveModel;
    public GridConfig gridConfig;
    public boolean resetPending;
    public List scanRows;
    public List readings;

    public ScanSessionContinuation(b5.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return GridTransferLauncher.transferLiveState(null, null, null, null, null, null, null, false, this);
    }
}
