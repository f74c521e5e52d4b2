/*
 * Holds one of two unrelated one-argument callbacks in a single function object, picked by which
 * constructor built it. Kind 0 keeps six values and, when invoked with a Boolean, forwards them to
 * SaveMapPictureKt.onStoragePermissionResult. Kind 1 keeps placeables, measurables, a measure
 * scope and three holders and, when invoked with a placement scope, places every placeable. The
 * six fields are typed Any? and cast back only in invoke, so a field's meaning depends on kind and
 * a mismatched value fails with a ClassCastException at call time.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

/** Function object whose body is picked by [kind]; each constructor sets its own kind. */
class MapSaveOrPlaceLambda : l5.c_2 {
    /**
     * Set once by the constructor and never changed. invoke treats 0 as the permission-result path
     * and any other value as the placement path.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val context: Any?

    constructor(
        first: w5.c0_2,
        second: MutableState<*>,
        third: GraphicsLayer,
        fourth: State<*>,
        context: Context,
        fifth: State<*>,
    ) {
        kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        // The constructor takes context before fifth, but invoke passes context then fifth, which
        // matches the callee's parameter order.
        this.context = context
        this.fifth = fifth
    }

    constructor(
        first: Array<Placeable>,
        second: List<Measurable>,
        third: MeasureScope,
        fourth: kotlin.jvm.internal.y_2,
        fifth: kotlin.jvm.internal.y_2,
        context: z.m_2,
    ) {
        kind = 1
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.context = context
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return SaveMapPictureKt.onStoragePermissionResult(
                first as w5.c0_2,
                second as MutableState<*>,
                third as GraphicsLayer,
                fourth as State<*>,
                context as Context,
                fifth as State<*>,
                p1 as Boolean,
            )
            else -> {
                // Placeables and measurables are paired by index, so measurables must hold at
                // least as many entries as placeables or measurables[i] throws.
                val placeables = first as Array<Placeable>
                val measurables = second as List<Measurable>
                val scope = third as IntrinsicMeasureScope
                val centerX = fourth as kotlin.jvm.internal.y_2
                val centerY = fifth as kotlin.jvm.internal.y_2
                val scaleRefI = context as z.m_2
                val placementScope = p1 as Placeable.PlacementScope
                var i = 0
                for (placeable in placeables) {
                    // Each call gets one placeable, its measurable, the scope's layout direction
                    // and the current .a values of the three holders, read fresh on every
                    // placement pass.
                    z.k_2.b(
                        placementScope,
                        placeable,
                        measurables[i],
                        scope.layoutDirection,
                        centerX.a,
                        centerY.a,
                        scaleRefI.a,
                    )
                    i++
                }
                // Returning Unit satisfies the Any? result type of the function interface.
                return Unit
            }
        }
    }
}
