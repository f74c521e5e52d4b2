/*
 * Packs many small callbacks into one function class. Each instance keeps an integer tag and two
 * captured values, and invoke sends the call argument to the branch for that tag. The branches
 * hand work to recomposer, font and edit helpers, register entries and return DisposableLambda
 * handles, commit text into a text field, draw rings, paths and outlines, scale a measured size,
 * and route scroll deltas. Tag 22 creates a tag-23 instance while building the draw cache, so
 * those two tags work as a pair. The casts depend only on the tag, so captured values and input of
 * another type throw ClassCastException.
 */
package androidx.compose.runtime

import android.os.Bundle
import android.os.Parcel

import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp

import statekeeping.DisposableLambda
import statekeeping.SaveableStateProvider

import textsession.TextFieldSession

import lists.Lists

import strings.TextEdits

import resources.ResourceHandle

import changes.ChangeSet

import chronometer.ChronometerDisposer
import chronometer.ChronometerJob
import chronometer.ChronometerLoop
import chronometer.ChronometerObserver
import chronometer.ChronometerState
import chronometer.InteractionHolder
import chronometer.InteractionItem

import widgets.ContentMeasureHolder
import widgets.DragState
import widgets.IndicatorDefaults
import widgets.OutlineBrush

import scrolling.Axis
import scrolling.DirectionalScroller
import scrolling.DragDelta
import scrolling.NestedScrollDefaults
import scrolling.NestedScrollHandle
import scrolling.NestedScrollReceiver
import scrolling.NestedScrollRegistry
import scrolling.ScrollEvent
import scrolling.ScrollableConfig

import tasks.TaskLauncher
import tasks.TaskScope
import tasks.TaskStart

import tracking.EntryTracker
import tracking.TrackedEntry

import hosting.ViewRef

import scheduling.DelayedRunnable

import progress.CircularDefaults

import codec.ValueSerializer

import config.StateConfig

// Runs one of several lambda bodies, selected by [a], over the captured values [b] and [c].
class l_2(val a: Int, val b: Any?, val c: Any?) : (Any?) -> Any? {

    /**
     * Always builds a tag-21 instance capturing c and self; the first parameter is not stored
     * anywhere.
     */
    constructor(u: ContentMeasureHolder, c: ChronometerObserver, self: MutableState<*>) :
            this(21, c, self)

    /**
     * The tag chooses the branch, b and c are the values captured at construction, and input is
     * the value passed at each call; several branches never read input.
     */
    override fun invoke(input: Any?): Any? {
        val receiver = b
        val argument = c
        return when (a) {
            // Tags 0 to 6 pass the captured pair and the call input straight to a static helper
            // and return whatever that helper returns.
            0 -> Recomposer.c(receiver as Recomposer, argument as Throwable?, input as Throwable?)
            1 -> Recomposer.b(receiver as ControlledComposition, argument as ChangeSet, input)
            2 -> Operations.a(receiver as Operations, argument as String, input)
            3 -> `SnapshotStateList$Companion$CREATOR$1`.a(receiver as Parcel, argument as ClassLoader?, input as Int?)
            4 -> FontFamilyResolverImpl.a(
                receiver as FontFamilyResolverImpl,
                argument as TypefaceRequest,
                input as (Any?) -> Any?
            )
            5 -> TypefaceRequestCache.a(
                receiver as TypefaceRequestCache,
                argument as TypefaceRequest,
                input as TypefaceResult
            )
            6 -> EditProcessor.a(receiver as EditCommand, argument as EditProcessor, input as EditCommand)
            // Adds the captured id to the provider's registered keys, then returns a tag-0
            // DisposableLambda holding the same provider and id.
            7 -> {
                val self = receiver as SaveableStateProvider
                val id = argument
                self.registeredKeys.add(id)
                DisposableLambda(0, self, id)
            }
            // Builds a new SaveableStateProvider from the registry, the map passed as input and
            // the previous holder.
            8 -> {
                val self = receiver as SaveableStateRegistry
                val previousState = argument as SaveableStateHolder
                SaveableStateProvider(self, input as Map<*, *>, previousState)
            }
            9 -> {
                val self = receiver as MutableState<*>
                val colors = argument as EntryTracker
                DisposableLambda(1, self, colors)
            }
            // Returns true only when the session is editable; a read-only session gets false and
            // nothing changes.
            10 -> {
                val session = receiver as TextFieldSession
                val string = input as AnnotatedString
                var handled = false
                if (session.editable) {
                    val inputSession = session.controller.inputSession
                    // With a live input session, the text goes through the edit processor as a
                    // finish-composing command followed by a commit, and the result goes to both
                    // the input session and onValueChange.
                    if (inputSession != null) {
                        val list = Lists.of(
                            arrayOf<EditCommand>(FinishComposingTextCommand(), CommitTextCommand(string, 1))
                        )
                        val controller = session.controller
                        val processor = controller.processor
                        val onValueChange = controller.onValueChange
                        val value = processor.apply(list)
                        inputSession.updateState(null, value)
                        onValueChange.invoke(value)
                    } else {
                        // Without an input session, the selected range is replaced directly: text
                        // "abc" with selection 1..2 and inserted "XY" becomes "aXYc".
                        val text = TextEdits.replaceRange(
                            session.value.text,
                            session.value.selection.start,
                            session.value.selection.end,
                            string
                        ).toString()
                        val start = session.value.selection.start
                        // Puts a collapsed caret right after the inserted text, here 1 + 2 = 3.
                        val selection = TextRange(string.length + start)
                        session.controller.onValueChange.invoke(TextFieldValue(text, selection))
                    }
                    handled = true
                }
                handled
            }
            // Always runs self first; the handle is then closed when there is no predicate or when
            // the predicate returns true.
            11 -> {
                val self = receiver as () -> Any?
                val error = argument as (() -> Any?)?
                val handle = input as ResourceHandle
                self()

                if (error == null || error() as Boolean) {
                    handle.close()
                }
                Unit
            }
            // Records the interaction and marks the holder active before returning the tag-2
            // handle for that pair.
            12 -> {
                val self = receiver as InteractionHolder
                val interaction = argument as InteractionItem
                self.interactions.add(interaction)
                self.active.value = true
                DisposableLambda(2, self, interaction)
            }
            // Starts a ChronometerLoop for the state in the captured scope, then returns a fresh
            // ChronometerJob.
            13 -> {
                val coro2 = receiver as TaskScope
                val self = argument as ChronometerState
                val start = TaskStart.DEFAULT
                TaskLauncher.launch(coro2, null, ChronometerLoop(self, null), 1)
                ChronometerJob()
            }
            // Adds the child state, then returns a tag-3 DisposableLambda holding the parent and
            // child; tags 4 and 5 below follow the same shape.
            14 -> {
                val self = receiver as ChronometerState
                val listener = argument as ChronometerState
                self.childStates.add(listener)
                DisposableLambda(3, self, listener)
            }
            15 -> {
                val self = receiver as ChronometerState
                val disposable = argument as ChronometerDisposer
                DisposableLambda(4, self, disposable)
            }
            16 -> {
                val self = receiver as ChronometerState
                val lifecycle = argument as ChronometerObserver
                self.observers.add(lifecycle)
                DisposableLambda(5, self, lifecycle)
            }
            // Draws the ring for a progress indicator, plus a filled dot when the second state
            // holds a positive Dp.
            17 -> {
                val self = receiver as State<*>
                val frameStyle = argument as State<*>
                val vector = input as DrawScope
                with(vector) {
                    val lengths = IndicatorDefaults.StrokeWidth.toPx()
                    drawCircle(
                        color = self.value as Color,
                        radius = (CircularDefaults.Diameter / 2).toPx() - lengths / 2,
                        style = Stroke(lengths)
                    )
                    // A zero or negative Dp skips the filled circle, leaving only the ring.
                    if ((frameStyle.value as Dp) > Dp(0f)) {
                        drawCircle(
                            color = self.value as Color,
                            radius = (frameStyle.value as Dp).toPx() - lengths / 2,
                            style = Fill
                        )
                    }
                }
                Unit
            }
            18 -> {
                val path = receiver as Path
                val brush = argument as Brush
                // The content is drawn first, so the path is painted over it; tag 19 does the same
                // with the path taken from a generic outline.
                with(input as ContentDrawScope) {
                    drawContent()
                    drawPath(path, brush)
                }
                Unit
            }
            19 -> {
                val self = receiver as Outline.Generic
                val brush = argument as Brush
                with(input as ContentDrawScope) {
                    drawContent()
                    drawPath(self.path, brush)
                }
                Unit
            }
            // Hands the tracked entry back to the tracker and returns Unit.
            20 -> {
                val self = receiver as EntryTracker
                val color = argument as TrackedEntry
                self.release(color)
                Unit
            }
            // Multiplies the input size by the numeric state value: a 100x50 size at scale 0.5
            // gives 50x25.
            21 -> {
                val alpha = receiver as State<*>
                val measuredSize = argument as MutableState<Size>
                val size = input as Size
                val scale = alpha.value as Number
                val frw = size.width * scale.toFloat()
                val frh = size.height * scale.toFloat()
                val pixelSize = measuredSize.value
                // Writes the state only when a dimension changed, so repeated calls with the same
                // result make no state write.
                if (pixelSize.width != frw || pixelSize.height != frh) {
                    measuredSize.value = Size(frw, frh)
                }
                Unit
            }
            // Builds the outline once for the cache scope's size and layout direction, then
            // registers a tag-23 draw-behind that reuses it.
            22 -> {
                val shape = receiver as Shape
                val self = argument as OutlineBrush
                val scope = input as CacheDrawScope
                val bOutline = shape.createOutline(
                    scope.size,
                    scope.layoutDirection,
                    scope
                )
                scope.onDrawBehind(l_2(23, bOutline, self) as (DrawScope.() -> Unit))
            }
            23 -> {
                val self = receiver as Outline
                val self0 = argument as OutlineBrush
                (input as DrawScope).drawOutline(self, self0.invoke())
                Unit
            }
            // Removes the handle from the registry's handle collection.
            24 -> {
                val self = receiver as NestedScrollRegistry
                val handle = argument as NestedScrollHandle
                self.handles.remove(handle)
                Unit
            }
            25 -> {
                val self = receiver as DragState
                val config = argument as ScrollableConfig
                // Reverse direction flips the sign of the whole offset before the axis is chosen.
                val dir = if (config.reverseDirection) -1f else 1f
                val delta = (input as ScrollEvent).offset * dir
                val dimension = NestedScrollDefaults.Default
                // Keeps only the component along the configured axis: offset (3, 8) with reverse
                // set on a vertical axis sends -8.
                val wecandoit = if (config.orientation == Axis.Vertical) delta.y else delta.x
                self.delta.dispatch(wecandoit)
                Unit
            }
            26 -> {
                val self = receiver as NestedScrollReceiver
                val scope = argument as DirectionalScroller
                // Zeroes the component across the scroller's axis, so a horizontal scroller
                // dispatches (x, 0) and any other orientation dispatches (0, y), tagged as user
                // input.
                val event = if (scope.orientation == Axis.Horizontal) {
                    (input as ScrollEvent).offset.copy(y = 0f)
                } else {
                    (input as ScrollEvent).offset.copy(x = 0f)
                }
                self.dispatch(NestedScrollSource.UserInput, event)
                Unit
            }
            27 -> {
                val self = receiver as DragDelta
                val block = argument as (Any?) -> Any?
                val e = self.pendingDelta
                // Clears the pending delta before calling the block, so the block receives the
                // whole accumulated amount and anything added during the call starts again from
                // zero.
                self.pendingDelta = 0f
                block.invoke(e)
                Unit
            }
            28 -> {
                val self = receiver as ViewRef
                val id = argument as DelayedRunnable
                // Takes the delayed runnable off the view's message queue; it is a no-op if it is
                // no longer queued.
                self.view.removeCallbacks(id)
                Unit
            }
            else -> SerializableSaverKt.a(
                receiver as ValueSerializer,
                argument as StateConfig,
                input as Bundle
            )
        }
    }
}
