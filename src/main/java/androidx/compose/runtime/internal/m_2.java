/*
 * Stores three arguments and a flag word, then on invoke(composer, changed) replays one of nine
 * composable calls chosen by the stored case number. Types are not checked when the object is
 * built, only by the casts inside invoke. Cases 0 and 3 forward the incoming changed value and
 * return what their callee returns; every other branch builds its flags from the stored word alone
 * and returns Unit.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.compose.ListHeader;
import app.compose.ListItems;
import app.compose.ListSection;

import buttons.ButtonRow;

import chart.ChartLayout;

import content.SaveableStateHost;

import core.Unit;

import functions.ComposableFunction3;
import functions.Function0;
import functions.Function2;

import io.mycompany.gradiometer.community.CommunityScreenKt;

import labels.LabelData;
import labels.ValueLabel;

import legend.LegendItem;

import popup.ColorOption;
import popup.PopupHost;
import popup.ScrollableItem;

import providers.LegendColors;

// a selects the composable call this merged lambda performs; c holds the changed flags passed on to it.
public final class m_2 implements Function2 {
    public final int a;

    public final Object d;

    /**
     * Here b is an argument slot and c carries the flags, unlike the sibling classes; the
     * constructor maps arg0 to d, arg1 to b and arg2 to e.
     */
    public final Object b;

    public final Object e;

    public final int c;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any number not matched below, including a negative one, takes the ValueLabel branch.
        switch (a) {
            case 0: {
                return ComposableLambdaImpl.l((ComposableLambdaImpl) d, b, e, c, (Composer) composer, (int) (Integer) changed);
            }
            case 1: {
                ((SaveableStateHost) d).SaveableStateProvider(b, (Function2) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                ButtonRow.show((Modifier) d, (ColorOption) b, (Function2) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // Only this non-zero case forwards the raw changed value, which must be a non-null
                // Integer, alongside c and returns the dialog's own result.
                return CommunityScreenKt.termsDialog((String) d, (Function0) b, (Function0) e, c, (Composer) composer, (int) (Integer) changed);
            }
            case 4: {
                // With a stored c of 0 the chart receives updateChangedFlags(1), because the
                // lowest bit is always set before the adjustment.
                ChartLayout.render((LegendItem) d, (LegendColors) b, (Function0) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                PopupHost.show((ScrollableItem) d, (Alignment) b, (Function2) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                ListSection.showHeader((ListHeader) d, (Modifier) b, (ComposableFunction3) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                ListSection.showItems((ListItems) d, (Modifier) b, (ComposableFunction3) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
            default: {
                // Reached for case 8 and for any other unmatched number, with d as LabelData
                // rather than the Modifier that cases 2, 6 and 7 expect in their first or second
                // slot.
                ValueLabel.showLabel((LabelData) d, (Modifier) b, (ComposableFunction3) e, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(c | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public m_2(Object arg0, Object arg1, Object arg2, int changed, int caseId) {
        a = caseId;
        d = arg0;
        b = arg1;
        e = arg2;
        c = changed;
    }
}
