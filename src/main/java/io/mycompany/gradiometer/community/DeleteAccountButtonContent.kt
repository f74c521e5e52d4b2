/*
 * Supplies the bodies of the account-deletion controls as one callable that takes an argument, a
 * Composer and change flags. [kind] chooses the body, and [state] is the Boolean the bodies switch
 * on. Kind 0 casts the argument to h0_2 and passes it to circuitFormFlowRow. The other kinds read
 * state.value while composing, so flipping it recomposes them with a different label or content,
 * and they return Unit.
 */
package io.mycompany.gradiometer.community

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.n3_2
import app.language.b_2
import z.h0_2

/** Content bodies sharing one class, selected by [kind]. */
class DeleteAccountButtonContent(
    @JvmField val state: MutableState<Boolean>,
    @JvmField val kind: Int,
) :
    (Any?, Composer, Int) -> Any? {
    override fun invoke(p1: Any?, p2: Composer, p3: Int): Any? {
        when (kind) {
            0 -> return circuitFormFlowRow(state, p1 as h0_2, p2, p3)
            // Skips when shouldExecute reports nothing to redo. Trace start and end sit behind the
            // same isTraceInProgress check, so they are only opened and closed as a pair.
            1 -> if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -156744277, p3, -1,
                        "io.mycompany.gradiometer.i18n.LanguageScreen.<anonymous>.<anonymous> (LanguageScreen.kt:77)",
                    )
                }
                // The text is one of two fixed strings picked by state.value, with true giving the
                // first.
                b_2.a(
                    if (state.value) "جارٍ حذف الحساب…" else "حذف حسابي",
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0, 0, 131070,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                p2.skipToGroupEnd()
            }
            2 -> if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1998132259, p3, -1,
                        "io.mycompany.gradiometer.i18n.LanguageScreen.<anonymous>.<anonymous> (LanguageScreen.kt:97)",
                    )
                }
                // Same pattern as kind 1, with a different pair of strings.
                b_2.a(
                    if (state.value) "جارٍ إنشاء رمز الحذف…" else "إنشاء رمز حذف الحساب عبر الويب",
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 0, 0, 131070,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                p2.skipToGroupEnd()
            }
            else -> if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        103246459, p3, -1,
                        "io.mycompany.gradiometer.i18n.LanguageScreen.<anonymous>.<anonymous> (LanguageScreen.kt:126)",
                    )
                }
                // Each branch opens its own replace group with a distinct key. When state.value
                // flips, the composer drops the old branch's slots instead of reusing them for the
                // other call.
                if (state.value) {
                    p2.startReplaceGroup(435599830)
                    n3_2.a(null, 0L, 0.0f, 0L, 0, 0.0f, p2, 0, 63)
                    p2.endReplaceGroup()
                } else {
                    p2.startReplaceGroup(435600877)
                    b_2.a("حذف الحساب", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p2, 6, 0, 131070)
                    p2.endReplaceGroup()
                }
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
