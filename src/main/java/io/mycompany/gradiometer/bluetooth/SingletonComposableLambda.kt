/*
 * Holds thirty composable and layout callbacks in one three-argument function object whose body is
 * chosen by kind. Kinds 0 to 20 cast their arguments to a scope, a Composer and an Int of changed
 * flags and forward them to lambda bodies of the survey archive and community screens. Kinds 21,
 * 24 and 25 are measure policies: they take a MeasureScope, a Measurable and Constraints and
 * return the layout result. Kind 22, 23, 26 to 28 and the fallback each emit one text through
 * u4.b_2.a inside trace events. Casts happen only in invoke, so pairing a kind with the wrong
 * argument types throws there.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

import io.mycompany.gradiometer.R
import io.mycompany.gradiometer.community.`ComposableSingletons$CommunityScreenKt`

/** Function object whose body is picked by [kind]. */
class SingletonComposableLambda(val kind: Int) : l5.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Kinds 0 to 28 are matched exactly. Every other value, negative ones included, runs the
        // fallback body at the end.
        when (kind) {
            0 -> return `ComposableSingletons$SurveyArchiveKt`.`lambda$unary$-deleteDialogButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            1 -> return `ComposableSingletons$SurveyArchiveKt`.`lambda$-replaceConfirm$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            2 -> return `ComposableSingletons$SurveyArchiveKt`.`lambda$-showExistingFileDialog$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            3 -> return `ComposableSingletons$SurveyArchiveKt`.`lambda$-buildToolbar$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            // Kinds 4 and 5 cast their first argument to b0.e_2, while the other forwarding kinds
            // cast to z.f1_2. A caller must pass the matching scope type for each kind.
            4 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-spacerItem`(
                p1 as b0.e_2, p2 as Composer, p3 as Int)
            5 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-noParticipants`(
                p1 as b0.e_2, p2 as Composer, p3 as Int)
            6 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$-deletePostDialog$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            7 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$-deletePostDialog$ButtonScope2`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            8 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$-deletePostDialog$ButtonScope3`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            9 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-closeAction`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            10 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-flagPostDialogAction`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            11 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-showHiddenPostsButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            12 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-openTermsButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            13 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-addCircleButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            14 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$-memberContent$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            15 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-blockUserDialogAction`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            16 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-reportDialogSendButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            17 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-attachImageButton`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            18 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$-imageChangeRow$ButtonScope`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            19 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-picker`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            20 -> return `ComposableSingletons$CommunityScreenKt`.`lambda$unary$-blockUserDialogDismiss`(
                p1 as z.f1_2, p2 as Composer, p3 as Int)
            // Measures the single child with the incoming constraints unchanged and sizes the
            // layout exactly to it, with an empty rulers block. Because the layout and the child
            // have equal widths, placing at x = 0 gives the same position in left-to-right and
            // right-to-left layouts.
            21 -> {
                val measurable = p1 as MeasureScope
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                return measurable.layout(placeable.width, placeable.height, rulers = {}) {
                    placeable.placeRelative(0, 0)
                }
            }
            22 -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                // shouldExecute reads the changed flags to decide whether this body must run. When
                // it returns false, skipToGroupEnd keeps the text emitted by the previous
                // composition.
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1311818224,
                            i,
                            -1,
                            "io.mycompany.gradiometer.billing.ComposableSingletons\$PaywallDialogKt.lambda\$1311818224.<anonymous> (PaywallDialog.kt:93)",
                        )
                    }
                    // Unlike the literal-text kinds that follow, this text is resolved from
                    // R.string.nowpay_confirm through the composer, so it comes from the app's
                    // string resources.
                    u4.b_2.a(
                        stringResource(R.string.nowpay_confirm, composer, 0),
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
            23 -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            840277119,
                            i,
                            -1,
                            "io.mycompany.gradiometer.billing.ComposableSingletons\$PaywallDialogKt.lambda\$840277119.<anonymous> (PaywallDialog.kt:97)",
                        )
                    }
                    // The text is a fixed literal rather than a resource, so it stays the same
                    // whatever the device's language setting.
                    u4.b_2.a(
                        "لاحقاً",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                // Measures wider by the padding on both sides and reports the width without it.
                val measurable = p1 as MeasureScope
                val measured = p2 as Measurable
                val constraints = p3 as Constraints
                // Example: if the padding rounds to 8 px and the child measures 116 px wide, the
                // layout reports 100 px and places the child at x = -8, so the child extends 8 px
                // past each side.
                val padded = with(measurable) { u0.b_2.a.roundToPx() }
                // offset widens both the minimum and maximum width by twice the padding and leaves
                // an unbounded maximum unbounded, so the child may grow into the area the padding
                // covers.
                val widened = constraints.offset(padded * 2, 0)
                val m = measured.measure(widened)
                val restored = m.width - padded * 2
                return measurable.layout(restored, m.height) {
                    // Both sides overhang by the same amount. In a right-to-left layout,
                    // placeRelative mirrors x as 100 - 116 + 8 = -8 for the example above, so the
                    // position does not change.
                    m.placeRelative(-padded, 0)
                }
            }
            25 -> {
                // Measures taller by the padding on both sides and reports the height without it.
                val measurable = p1 as MeasureScope
                val measured = p2 as Measurable
                val constraints = p3 as Constraints
                // Same scheme on the vertical axis: with 8 px padding, a 66 px tall child gives a
                // 50 px layout with the child placed at y = -8.
                val padded = with(measurable) { u0.b_2.b.roundToPx() }
                val widened = constraints.offset(0, padded * 2)
                val m = measured.measure(widened)
                val restored = m.height - padded * 2
                return measurable.layout(m.width, restored) {
                    // The vertical offset is not mirrored by placeRelative, since only x depends
                    // on layout direction.
                    m.placeRelative(0, -padded)
                }
            }
            26 -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                // Kinds 26 to 28 and the fallback share one body shape and differ only in trace
                // key, trace label and literal text. A change to how the text is emitted has to be
                // repeated in each.
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        // The key and label name this body in a recorded trace. They are emitted
                        // only while a trace is in progress, and traceEventEnd below closes the
                        // section.
                        traceEventStart(
                            -581627640,
                            i,
                            -1,
                            "io.mycompany.gradiometer.i18n.ComposableSingletons\$LanguageScreenKt.lambda\$-581627640.<anonymous> (LanguageScreen.kt:82)",
                        )
                    }
                    // Also a fixed literal, passed with the same trailing arguments as the other
                    // literal-text kinds.
                    u4.b_2.a(
                        "نسخ UID",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -463988351,
                            i,
                            -1,
                            "io.mycompany.gradiometer.i18n.ComposableSingletons\$LanguageScreenKt.lambda\$-463988351.<anonymous> (LanguageScreen.kt:100)",
                        )
                    }
                    // Same call as kind 26, differing only in the literal text.
                    u4.b_2.a(
                        "نسخ رمز الحذف",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1739229255,
                            i,
                            -1,
                            "io.mycompany.gradiometer.i18n.ComposableSingletons\$LanguageScreenKt.lambda\$-1739229255.<anonymous> (LanguageScreen.kt:128)",
                        )
                    }
                    // Same call as kind 26, differing only in the literal text.
                    u4.b_2.a(
                        "إلغاء",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This body runs for every kind above 28 and for any negative kind, not only the
                // next value in sequence.
                val button = p1 as z.f1_2
                val composer = p2 as Composer
                val i = p3 as Int
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -130217716,
                            i,
                            -1,
                            "io.mycompany.gradiometer.i18n.ComposableSingletons\$LanguageScreenKt.lambda\$-130217716.<anonymous> (LanguageScreen.kt:132)",
                        )
                    }
                    // Same call as kind 26, differing only in the literal text.
                    u4.b_2.a(
                        "حسناً",
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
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
