/*
 * Routes a three-argument composable call (a scope, the Composer and an Int of changed flags) to
 * one of four bodies chosen by kind, and every body receives payAgain. Kinds 0 to 2 forward to
 * label and button functions in the survey archive and community screens. Any other kind emits one
 * text through u4.b_2.a, wrapped in Compose trace events, and payAgain picks its string resource.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import io.mycompany.gradiometer.R
import io.mycompany.gradiometer.community.CommunityScreenKt

/** Function object whose body is picked by [kind]; [payAgain] is handed to each body. */
class PaywallButtonLambda(
    val payAgain: Boolean,
    val kind: Int,
) : l5.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0 to 2, negative values included, falls to the else body rather than
        // failing.
        when (kind) {
            0 -> return SurveyArchiveKt.savedSurveysLabel(
                payAgain, p1 as z.f1_2, p2 as Composer, p3 as Int)
            1 -> return SurveyArchiveKt.saveResultsLabel(
                payAgain, p1 as z.f1_2, p2 as Composer, p3 as Int)
            2 -> return CommunityScreenKt.circuitSubmitButton(
                payAgain, p1 as z.f1_2, p2 as Composer, p3 as Int)
            else -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                // shouldExecute decides from the changed flags whether this body must run. When it
                // says no, skipToGroupEnd keeps what the previous composition emitted.
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1999426325,
                            i,
                            -1,
                            "io.mycompany.gradiometer.billing.PaywallDialog.<anonymous>.<anonymous>.<anonymous> (PaywallDialog.kt:68)",
                        )
                    }
                    // payAgain true reads R.string.nowpay_pay_again, and false reads
                    // R.string.nowpay_pay_now. The resource is resolved through the composer, so
                    // the text comes from the app's string resources for the current
                    // configuration.
                    u4.b_2.a(
                        stringResource(
                            if (payAgain) R.string.nowpay_pay_again else R.string.nowpay_pay_now,
                            composer, 0,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
