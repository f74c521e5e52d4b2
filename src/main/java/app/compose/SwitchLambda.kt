/*
 * Serves as one function object for many unrelated callbacks: the constructor fixes index, and
 * each invoke casts its single argument to the type that branch expects, then returns a computed
 * value or Unit. The branches set semantics properties, build a rotation keyframe spec, configure
 * remote config fetching, read composition locals and filter pointer input. An argument of the
 * wrong type for the chosen index makes the cast throw. Any index outside 0 to 17 falls through to
 * a nullable cast to Obj, so a non-Obj argument yields null.
 */
package app.compose

import android.content.Context
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Density
import app.layout.SpacingDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import animation.KeyframesBuilder
import motion.Easings
import widgets.ItemState
import widgets.LocalSizes
import widgets.ScaledSizes
import widgets.SizeInfo
import scrolling.Supported
import scrolling.Unsupported
import serializers.SerializerEntry
import serializers.SerializerHolder
import util.ListUtils
import model.Obj

/**
 * Several small lambdas merged into one function; [index] selects which one runs.
 */
class SwitchLambda(@JvmField val index: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (index) {
            0 -> { (p as SemanticsPropertyReceiver).role = Role.Button; Unit }
            1 -> { Unit }
            // Builds a six-second loop of four quarter turns where each turn takes 300 ms and each
            // angle then holds for 1200 ms: 90 degrees is reached at 300 and held until 1500, and
            // 180 degrees is reached at 1800 and held until 3000. Only the 300 ms keyframe carries
            // the rotation easing.
            2 -> { ((p as KeyframesBuilder).also {
                it.durationMillis = 6000
                it.at(90f, 300).easing = Easings.rotation
                it.at(90f, 1500)
                it.at(180f, 1800)
                it.at(180f, 3000)
                it.at(270f, 3300)
                it.at(270f, 4500)
                it.at(360f, 4800)
                it.at(360f, 6000)
            }).let{ }
            }
            3 -> { (p as SemanticsPropertyReceiver).isContainer = true; Unit }
            // Lets remote config values be fetched again after as little as 10 seconds, instead of
            // the library's longer default interval.
            4 -> { ((p as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(10L)).let { } }
            5 -> { ((p as ContentDrawScope).drawContent()).let { } }
            6 -> { (((p as SemanticsPropertyReceiver).also {
                it.contentDescription = "الصورة المختارة"
                it.role = Role.Image
            })).let { } }
            7 -> { ((p as Placeable.PlacementScope)).let { } }
            8 -> { (p as Long).let { } }
            // Returns null when LocalSizes provides no SizeInfo. Otherwise it returns sizes scaled
            // from the current context, the density, and the info's primary and secondary values.
            9 -> { with(p as CompositionLocalAccessorScope) {
                    val context: Context = LocalContext.currentValue
                    val density: Density = LocalDensity.currentValue
                    val info: SizeInfo? = LocalSizes.currentValue
                    if (info != null) ScaledSizes(context, density, info.primary, info.secondary) else null
                }
            }
            10 -> { (p as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate; Unit }
            11 -> { ItemState(p as Int) }
            12 -> { ((p as SemanticsPropertyReceiver).also { SpacingDefaults.startPadding }).let { }
            }
            13 -> {
                // A null node throws NullPointerException with a message naming the expected
                // parent type, and any non-null node reaches the ClassCastException below.
                if ((p as TraversableNode?) == null) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode")
                }
                // The node is never of the expected type here, so the cast always fails.
                throw ClassCastException()
            }
            // Picks Supported only on devices that report the leanback software feature and
            // Unsupported everywhere else.
            14 -> { with(p as CompositionLocalAccessorScope) {
                if (!LocalContext.currentValue
                        .packageManager.hasSystemFeature("android.software.leanback")) {
                    Unsupported.instance
                } else {
                    Supported.instance
                }
            } }
            // Accepts every pointer change regardless of its content.
            15 -> { (p as PointerInputChange).let { true } }
            // Returns true for every pointer type except Mouse, so mouse events are rejected.
            16 -> { (p as PointerInputChange).type != PointerType.Mouse }
            17 -> { SerializerHolder(ListUtils.element(p as List<SerializerEntry<*>>)) }
            else -> p as? Obj
        }
    }
}
