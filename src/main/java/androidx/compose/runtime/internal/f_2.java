/*
 * Stores up to five arguments and a flag word, then on invoke(composer, changed) replays one of
 * seven composable calls chosen by the stored case number, casting each slot back to the type the
 * callee expects. The constructors never check types, so a slot of the wrong type fails only
 * inside invoke, as a ClassCastException. Branches that return Unit rebuild the flags from the
 * stored word alone; the others forward the stored word and the incoming changed value and return
 * the callee's result.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import app.compose.AppColors;
import app.compose.AppScaffold;
import app.compose.AppShapes;
import app.compose.AppSpacing;
import app.compose.Typography;

import chronometer.ChronometerDisplay;
import chronometer.ChronometerState;
import chronometer.ChronometerStyle;
import chronometer.ScaleChangeHandler;

import core.Unit;

import functions.ComposableFunction3;
import functions.Function0;
import functions.Function1;
import functions.Function2;

import image.ImageSource;
import image.LabeledImage;

import io.mycompany.gradiometer.community.CommunityScreenKt;
import io.mycompany.gradiometer.community.SafetyState;

import labels.LabelData;
import labels.ValueLabel;

// a selects the composable call this merged lambda performs; b holds the changed flags passed on to it.
public final class f_2 implements Function2 {
    public final int a;

    /**
     * The slots c through h have no fixed type: c is a Modifier in case 1, a SafetyState in case 2
     * and a ChronometerState in case 4.
     */
    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    public final Object h;

    public final int b;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any number not matched below, including a negative one, falls through to the ValueLabel
        // branch.
        switch (a) {
            case 0: {
                return ComposableLambdaImpl.n((ComposableLambdaImpl) c, d, e, f, h, b, (Composer) composer, (int) (Integer) changed);
            }
            case 1: {
                // b | 1 sets the lowest bit, which Compose reads as a forced call, before
                // updateChangedFlags adjusts the word, so a stored 6 arrives as
                // updateChangedFlags(7); the incoming changed argument is not used on this path.
                LabeledImage.show((Modifier) c, (ImageSource) d, (String) e, (Alignment) f, (ContentScale) h, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                return CommunityScreenKt.safetyDialog((SafetyState) c, (Function1) d, (Function0) e, (Function0) f, (Function0) h, b, (Composer) composer, (int) (Integer) changed);
            }
            case 3: {
                return CommunityScreenKt.confirmDialog((String) c, (String) d, (String) e, (Function0) f, (Function0) h, b, (Composer) composer, (int) (Integer) changed);
            }
            case 4: {
                // The slots are read out of order here, with f passed second and d and e third and
                // fourth, so a caller using the general constructor must put the style in the
                // fourth argument.
                ChronometerDisplay.show((ChronometerState) c, (ChronometerStyle) f, d, e, (ScaleChangeHandler) h, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                AppScaffold.showPanel((AppColors) c, (AppSpacing) d, (AppShapes) e, (Typography) f, (Function2) h, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            default: {
                ValueLabel.showNamedLabel((String) c, (LabelData) d, (Modifier) e, (ComposableFunction3) f, (Function0) h, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public f_2(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int changed, int caseId) {
        a = caseId;
        c = arg0;
        d = arg1;
        e = arg2;
        f = arg3;
        h = arg4;
        b = changed;
    }

    /**
     * Sets a to 4 and stores each argument in the slot that case 4 reads; for example (state,
     * style, x, y, handler, 6) leads to show(state, style, x, y, handler, composer,
     * updateChangedFlags(7)).
     */
    public f_2(ChronometerState chronometerState, ChronometerStyle chronometerStyle, Object first, Object second, ScaleChangeHandler scaleChangeHandler, int changed) {
        a = 4;
        c = chronometerState;
        f = chronometerStyle;
        d = first;
        e = second;
        h = scaleChangeHandler;
        b = changed;
    }
}
