/*
 * Stores nine arguments and a flag word, then on invoke(composer, changed) replays one of two
 * composable calls chosen by the stored case number and returns the callee's result. Both branches
 * pass the stored word and the incoming changed value through unaltered, so that value must be a
 * non-null Integer or the unboxing throws.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import io.mycompany.gradiometer.bluetooth.BluetoothControlScreenKt;
import io.mycompany.gradiometer.bluetooth.BluetoothUiState;

// a selects the composable call this merged lambda performs; b holds the changed flags passed on to it.
public final class k_2 implements Function2 {
    public final int a;

    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    public final Object h;

    public final Object i;

    public final Object j;

    public final Object k;

    public final Object l;

    public final int b;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (a) {
            case 0: {
                return ComposableLambdaImpl.h((ComposableLambdaImpl) c, d, e, f, h, i, j, k, l, b, (Composer) composer, (int) (Integer) changed);
            }
            default: {
                // Every case number other than 0 lands here; d and f must hold Function0 values
                // and e and i through l Function1 values, and a mismatch surfaces only when invoke
                // runs.
                return BluetoothControlScreenKt.redrawDevicesCard((BluetoothUiState) c, (Function0) d, (Function1) e, (Function0) f, (Function0) h, (Function1) i, (Function1) j, (Function1) k, (Function1) l, b, (Composer) composer, (int) (Integer) changed);
            }
        }
    }

    public k_2(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, int changed, int caseId) {
        a = caseId;
        c = arg0;
        d = arg1;
        e = arg2;
        f = arg3;
        h = arg4;
        i = arg5;
        j = arg6;
        k = arg7;
        l = arg8;
        b = changed;
    }
}
