/*
 * Wraps one state-like object and a mode, and on invoke renders button content with a z.f1_2
 * scope, a Composer and an int: mode 0 casts the object to State for
 * LiveSearchScreenKt.statusButtonContent, mode 1 to MutableState for
 * RawMonitorKt.recordButtonContent, and any other value to String for
 * SurveyMapKt.labelButtonContent.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StateComposableLambda
implements l5.f_2 {
    public final Object state;
    // Selects which lambda body invoke() runs
    public final int mode;

    public StateComposableLambda(Object object, int n) {
        this.mode = n;
        this.state = object;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.mode) {
            default: {
                return SurveyMapKt.labelButtonContent((String)this.state, (z.f1_2)object, (Composer)object2, (Integer)object3);
            }
            case 1: {
                return RawMonitorKt.recordButtonContent((MutableState)this.state, (z.f1_2)object, (Composer)object2, (Integer)object3);
            }
            case 0: 
        }
        return LiveSearchScreenKt.statusButtonContent((State)this.state, (z.f1_2)object, (Composer)object2, (Integer)object3);
    }
}
