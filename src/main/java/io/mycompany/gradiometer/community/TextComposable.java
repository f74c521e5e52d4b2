/*
 * Composable l5.e_2 that holds one string. By kind, it either forwards the string with the
 * Composer and flags to a CommunityScreenKt function, or draws it directly through u4.b_2.a. Both
 * direct cases follow the same steps: check shouldExecute, bracket the draw with trace calls when
 * tracing is on, and otherwise skip the group.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;

public final class TextComposable implements l5.e_2 {
    public final int kind;
    public final String text;

    public TextComposable(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) changed;
        // Kinds 0 to 2 forward, kind 3 draws centered text, and every other value falls to the
        // plain-label case.
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.confirmDialogMessage$lambda$43(this.text, (Composer) composer, (Integer) intValue);
            case 1:
                return CommunityScreenKt.textContent(this.text, (Composer) composer, (Integer) intValue);
            case 2:
                return CommunityScreenKt.showTag$lambda$29(this.text, (Composer) composer, (Integer) intValue);
            case 3:
                Composer textComposer = ((Composer)obj );
                int changedFlags = ((Integer)changed );
                // Both arguments come from the flags: the first asks whether the low two bits
                // differ from 2, and the second is bit 0. Flags 2 give false and 0, while flags 1
                // give true and 1. When shouldExecute returns false, skipToGroupEnd skips the
                // group so the previous content stays in place.
                if(textComposer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    if(ComposerKt.isTraceInProgress()) {
                        // Both traceEventStart and traceEventEnd are guarded by isTraceInProgress,
                        // so no trace events are emitted when tracing is off.
                        ComposerKt.traceEventStart(1815946568, changedFlags, -1, "io.mycompany.gradiometer.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:200)");
                    }

                    // Draws the string with a 12 sp size and centered alignment.
                    u4.b_2.a(this.text, null, 0L, TextUnitKt.getSp(12), null, null, 0L, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 2, 0, null, textComposer, 3072, 3072, 122358);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    textComposer.skipToGroupEnd();
                }

                return x4.p_2.a;
            default:
                // Recasts the composer and flags already unboxed above, so this reads the same
                // values as obj and changed.
                Composer labelComposer = (Composer) composer;
                int labelFlags = (Integer) intValue;
                if(labelComposer.shouldExecute((labelFlags & 3) != 2, labelFlags & 1)) {
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-466627180, labelFlags, -1, "io.mycompany.gradiometer.i18n.LanguageScreen.<anonymous>.<anonymous> (LanguageScreen.kt:132)");
                    }

                    // Draws the string with all optional positions zero, null or false, apart from
                    // the composer and the final number.
                    u4.b_2.a(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelComposer, 0, 0, 131070);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    labelComposer.skipToGroupEnd();
                }

                return x4.p_2.a;
        }
    }
}
