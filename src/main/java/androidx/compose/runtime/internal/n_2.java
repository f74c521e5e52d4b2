/*
 * Stores four arguments and a flag word, then on invoke(composer, changed) replays one of seven
 * composable calls chosen by the stored case number, casting each slot to the callee's parameter
 * type. Cases 0 and 2 forward the stored word and the incoming changed value and return their
 * callee's result. Every other branch returns Unit after passing updateChangedFlags(b | 1), so the
 * incoming changed value is ignored there.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.window.DialogProperties;

import app.compose.AppColors;
import app.compose.AppDialog;
import app.compose.AppScaffold;
import app.compose.AppShapes;
import app.compose.Typography;

import content.ContentHost;
import content.ContentOptions;
import content.ContentSpec;

import core.Unit;

import functions.ContentLambda;
import functions.Function0;
import functions.Function2;

import images.ImageBox;

import io.mycompany.gradiometer.bluetooth.Dens;
import io.mycompany.gradiometer.bluetooth.DepthEstimate;
import io.mycompany.gradiometer.bluetooth.FieldAnalysis;
import io.mycompany.gradiometer.bluetooth.FinalInspectionScreenKt;
import io.mycompany.gradiometer.bluetooth.GridConfig;

import providers.ProvidedLocal;

// a selects the composable call this merged lambda performs; b holds the changed flags passed on to it.
public final class n_2 implements Function2 {
    public final int a;

    /**
     * c through f take a different type in each case: c is a Function0 in cases 1 and 4, a Painter
     * in the default branch and a FieldAnalysis in case 2.
     */
    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    public final int b;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every number not listed, including a negative one, falls to the ImageBox branch.
        switch (a) {
            case 0: {
                return ComposableLambdaImpl.j((ComposableLambdaImpl) c, d, e, f, b, (Composer) composer, (int) (Integer) changed);
            }
            case 1: {
                ContentHost.contentbox((Function0) c, (Modifier) d, (ContentSpec) e, (ContentOptions) f, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                // The changed argument is unboxed here, so a null or non-Integer value throws
                // before the summary panel is reached.
                return FinalInspectionScreenKt.summaryPanel((FieldAnalysis) c, (GridConfig) d, (DepthEstimate) e, (Dens) f, b, (Composer) composer, (int) (Integer) changed);
            }
            case 3: {
                // Unlike most branches, c is the Modifier and d the ProvidableCompositionLocal
                // here; a stored word of 4 arrives as updateChangedFlags(5).
                ProvidedLocal.provide((Modifier) c, (ProvidableCompositionLocal) d, (ContentLambda) e, (Function2) f, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                AppDialog.show((Function0) c, (Modifier) d, (DialogProperties) e, (Function2) f, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                AppScaffold.showTitledPanel((AppColors) c, (AppShapes) d, (Typography) e, (Function2) f, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
            default: {
                // The slot order follows ImageBox.show: painter, modifier, alignment, content
                // scale.
                ImageBox.show((Painter) c, (Modifier) d, (Alignment) e, (ContentScale) f, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(b | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public n_2(Object arg0, Object arg1, Object arg2, Object arg3, int changed, int caseId) {
        a = caseId;
        c = arg0;
        d = arg1;
        e = arg2;
        f = arg3;
        b = changed;
    }
}
