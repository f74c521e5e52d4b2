/*
 * Supplies the body of a button label as one callable that takes a RowScope, a Composer and change
 * flags. [kind] picks which body runs, and [label] is its text. Kinds 0 and 1 hand off to
 * buttonLabelText and termsButtonText and return their result. Any other kind runs inline and
 * returns Unit.
 */
package io.mycompany.gradiometer.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.language.b_2

/** Button content bodies sharing one class, selected by [kind]. */
class ButtonLabelContent(@JvmField val label: String, @JvmField val kind: Int) :
    (RowScope, Composer, Int) -> Any? {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int): Any? {
        when (kind) {
            0 -> return buttonLabelText(label, p1, p2, p3)
            1 -> return termsButtonText(label, p1, p2, p3)
            // When bits 0x11 of p3 equal 16, no parameter counts as changed, so shouldExecute may
            // answer false. For example, p3 = 0x10 gives 16, while 0x11 gives 17 and counts as
            // changed. When it answers false, skipToGroupEnd keeps this group's earlier output.
            2 -> if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1218238365, p3, -1,
                        "io.mycompany.gradiometer.i18n.LanguageChoice.<anonymous> (LanguageScreen.kt:139)",
                    )
                }
                b_2.a(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0, 0, 131070)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                p2.skipToGroupEnd()
            }
            else -> if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        836564712, p3, -1,
                        "io.mycompany.gradiometer.i18n.LanguageChoice.<anonymous> (LanguageScreen.kt:140)",
                    )
                }
                b_2.a(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0, 0, 131070)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                p2.skipToGroupEnd()
            }
        }
        return Unit
    }
}
