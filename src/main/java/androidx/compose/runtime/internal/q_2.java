/*
 * Stores six arguments and a flag word, then on invoke(composer, changed) replays one of three
 * composable calls chosen by the stored case number. Cases 0 and 1 forward the stored word and the
 * incoming changed value and return the callee's result. Every other number builds its flags from
 * the stored word with the lowest bit set and returns Unit.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import columns.ArrangementSpec;
import columns.ColumnContent;
import columns.ColumnScope;
import columns.SpacingSpec;

import core.Unit;

import functions.ComposableFunction3;
import functions.Function0;
import functions.Function2;

import io.mycompany.gradiometer.bluetooth.Dens;
import io.mycompany.gradiometer.bluetooth.AlraLinScreenKt;
import io.mycompany.gradiometer.bluetooth.AlraLinUiState;

// a selects the composable call this merged lambda performs; b holds the changed flags passed on to it.
public final class q_2 implements Function2 {
    public final int a;

    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    public final Object h;

    public final Object i;

    public final int b;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (a) {
            case 0: {
                return ComposableLambdaImpl.g((ComposableLambdaImpl) c, d, e, f, h, i, b, (Composer) composer, (int) (Integer) changed);
            }
            case 1: {
                // d through h must each be a Function0 and i a Dens; a wrong type fails here as a
                // ClassCastException, not at construction.
                return AlraLinScreenKt.controlButtons((AlraLinUiState) c, (Function0) d, (Function0) e, (Function0) f, (Function0) h, (Dens) i, b, (Composer) composer, (int) (Integer) changed);
            }
            default: {
                // Any number other than 0 or 1 reaches this branch; a stored b of 2 arrives as
                // updateChangedFlags(3), and the incoming changed value is not used.
                ColumnContent.show((Modifier) c, (ColumnScope) d, (ArrangementSpec) e, (Alignment.Vertical) f, (SpacingSpec) h, (ComposableFunction3) i, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public q_2(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int changed, int caseId) {
        a = caseId;
        c = arg0;
        d = arg1;
        e = arg2;
        f = arg3;
        h = arg4;
        i = arg5;
        b = changed;
    }
}
