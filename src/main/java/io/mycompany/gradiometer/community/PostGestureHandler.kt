/*
 * Packs four two-argument callbacks into one class. [kind] chooses the body, and first, second and
 * third hold whatever that body casts them to. Kinds 0 and 1 forward to showReportForm and
 * submitPostReport. Kind 2 handles one drag event and the last kind one nested scroll step, and
 * both update the refs they were given and return Unit.
 */
package io.mycompany.gradiometer.community

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref
import w.b2_2
import w.h0_2
import w.z1_2

/** Two-argument callbacks sharing one class, selected by [kind]. */
class PostGestureHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores the state as second and the post as third, which is how kind 1 reads them.
     */
    constructor(viewModel: CommunityViewModel, post: CircuitPost, state: MutableState<*>) :
        this(viewModel, state, post, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> return showReportForm(
                first as (Any?, Any?) -> Any?,
                second as MutableState<Any?>,
                third as MutableState<Any?>,
                p1 as Composer,
                p2 as Int,
            )
            1 -> return submitPostReport(
                first as CommunityViewModel,
                third as CircuitPost,
                second as MutableState<Any?>,
                p1 as ReportReason,
                p2 as String,
            )
            2 -> {
                val scope = first as h0_2
                val lastPosition = second as Ref.LongRef
                val velocityTracker = third as VelocityTracker
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                val position = scope.requireLayoutCoordinates().positionOnScreen()
                // Adds the layout's own on-screen move since the last event to scope.i. For
                // example, moving from (10, 20) to (10, 35) adds (0, 15).
                if (position != Offset(lastPosition.element)) {
                    val offsetSinceLast = position - Offset(lastPosition.element)
                    scope.i += offsetSinceLast
                }

                // lastPosition keeps the Offset's packed Long, so Offset(element) rebuilds it on
                // the next event.
                lastPosition.element = position.packedValue
                velocityTracker.addPointerInputChange(change, scope.i)
                scope.e?.g(w.p_2(dragAmount.packedValue))
            }
            else -> {
                val scrolled = first as Ref.FloatRef
                val scope = second as b2_2
                val receiver = third as z1_2
                val available = p1 as Float
                // Works only on what scrolled has not yet taken. For example, available 30 with
                // scrolled 10 sends 20 through scope.d and scope.h, and the amount returned is
                // added to scrolled.
                val delta = scope.h(scope.d(available - scrolled.element))
                val target = receiver.a
                scrolled.element += scope.d(scope.g(target.c(target.k, delta, NestedScrollSource.UserInput)))
            }
        }
        return Unit
    }
}
