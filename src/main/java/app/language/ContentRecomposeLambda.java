/*
 * A two-argument callback that takes a Composer and an Integer and re-runs one of two composables
 * with a stored modifier and stored changed flags.
 */
package app.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Restart lambda: kind 0 calls LanguageScreen again and any other kind calls Spacer. Both get the
 * same modifier and the flags with bit 1 set.
 */
public final class ContentRecomposeLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final Modifier modifier;
    public final int changedFlags;

    public ContentRecomposeLambda(Modifier modifier2, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // OR-ing 1 sets the lowest bit before updateChangedFlags runs, so stored flags of
                // 6 are passed in as 7. The Integer argument is only cast, so a non-Integer p1
                // throws ClassCastException, but its value is never used.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LanguageScreenKt.LanguageScreen(modifier, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
