/*
 * Keeps two untyped slots, first and second, whose contents are set by whichever constructor built
 * the instance, and records that choice in kind. Each method casts the slots to the types its
 * matching constructor stored, so a method works only on an instance made by that constructor.
 * These pairings cover several jobs: collecting text spans, a bitmap memory cache that spills to
 * an overflow store, an attribute builder, a header list, a scheduled-task handle, a regex match,
 * a frame logger, flow collection, action-mode callbacks, a font-result dispatcher and bitmap
 * decode options.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.core.view.n0_2
import androidx.core.view.w0
import java.util.ArrayList
import java.util.EnumMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Matcher
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import y4.e0_2

/**
 * Holds two values whose meaning depends on [kind].
 */
class MultiTypeHolder(val kind: Int, var first: Any?, var second: Any?) : c2.q_2, k3.g_2, z5.f_2 {
    /**
     * When bit 4 of span.c is set, returns true without adding a span. Otherwise wraps the text on
     * the first call and adds a span from start to end. It always returns true, and getResult
     * returns the wrapper, or null if no span was ever added.
     */
    override fun a(text: CharSequence, start: Int, end: Int, span: c2.z_2): Boolean {
        if ((span.c and 4) > 0) return true

        // The wrapper is kept in first, so every span from later calls lands on the same object.
        var result = first as c2.c0_2?
        if (result == null) {
            // A Spannable is wrapped as is; any other CharSequence is copied into a
            // SpannableString first.
            val spannable = if (text is Spannable) {
                text
            } else {
                SpannableString(text)
            }
            result = c2.c0_2(spannable)
            first = result
        }
        val emojiSpan = c2.a0_2(span)
        result.setSpan(emojiSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * Stores the bitmap in the cache in second only if its computed size fits maxSize. For
     * example, with maxSize 100 a bitmap of size 150 drops any cached entry under the same key and
     * goes to the overflow store in first instead.
     */
    override fun b(hash: k3.a_2, value: Bitmap, meta: Map<String, Any>?) {
        val size = e4.c0_2.T(value)
        if (size <= (second as k3.e_2).maxSize()) {
            (second as k3.e_2).put(hash, k3.d_2(value, meta, size))
        } else {
            (second as k3.e_2).remove(hash)
            (first as h.g_2).g(hash, value, meta, size)
        }
    }

    /**
     * A miss returns null; a hit copies the entry's a and b into a new k3.b_2.
     */
    override fun g(hash: k3.a_2): k3.b_2? {
        val entry = (second as k3.e_2)[hash] as k3.d_2?
        return if (entry == null) null else k3.b_2(entry.a, entry.b)
    }

    /**
     * Levels 20 to 39 and levels below 10 leave the cache untouched; levels 10 to 19 halve it, so
     * 80 entries trim to 40.
     */
    override fun p(level: Int) {
        // level 40: ComponentCallbacks2.TRIM_MEMORY_BACKGROUND.
        when {
            level >= 40 -> (second as k3.e_2).evictAll()
            // level 10: ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW.
            level in 10..19 -> (second as k3.e_2).trimToSize((second as k3.e_2).size() / 2)
        }
    }

    override fun getResult(): Any? {
        return first as c2.c0_2?
    }

    /**
     * The flag is ignored, and both slots start null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 13: the tracker goes in first, read by updateOptions. Second is q3.i(false) when
     * q3.a_2.a is set, q3.j_2 on SDK 26 and 27, and q3.i(true) otherwise.
     */
    constructor(loader: c3.k_2, tracker: q3.k_2) : this(13, tracker, null) {
        val sdk = Build.VERSION.SDK_INT
        second = if (q3.a_2.a) {
            q3.i(false)
        } else if (sdk != 26 && sdk != 27) {
            q3.i(true)
        } else {
            q3.j_2()
        }
    }

    /**
     * Kind 15 shares other's first, which toString prints as the url, and wraps other's header
     * holder in a new d_2.
     */
    constructor(other: MultiTypeHolder) : this(15, other.first, null) {
        second = androidx.core.view.d_2(other.second as k4.p1_2)
    }

    /**
     * Kinds 18, 19 and 21 get matching pairs. Every other kind gets a logger named after l4.o at
     * level FINE, which the log methods below read.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            18 -> {
                first = AtomicLong()
                second = AtomicLong()
            }

            19 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }

            21 -> {
                first = VelocityTracker1D(true)
                second = VelocityTracker1D(true)
            }

            else -> {
                val level = Level.FINE
                val logger = Logger.getLogger(l4.o::class.java.name)
                u0.e_2.k(level, "level")
                second = level
                u0.e_2.k(logger, "logger")
                first = logger
            }
        }
    }

    constructor(status: i4.t1_2?, value: Any?) : this(8, null, value) {
        u0.e_2.k(status, "status")
        first = status
    }

    /**
     * Kind 0: second holds a value holder whose value inputMethodManager reads.
     */
    constructor(view: View) : this(0, view, null) {
        second = e0_2.l(x4.f_2.NONE, androidx.compose.runtime.snapshots.f_2(this, 16))
    }

    /**
     * Kind 10: the cache is created with this as its callback, and first keeps the overflow store
     * that b falls back to.
     */
    constructor(maxSize: Int, overflow: h.g_2) : this(10, overflow, null) {
        second = k3.e_2(maxSize, this)
    }

    constructor(attributes: i4.b_2) : this(7, attributes, null)

    /**
     * Kind 9: cancel marks the task and then cancels this future.
     */
    constructor(task: i4.y1, future: ScheduledFuture<*>?) : this(9, task, null) {
        u0.e_2.k(future, "future")
        second = future
    }

    /**
     * Kind 3: attaches a text watcher and installs one editable factory shared across the process.
     * The outer null check skips the lock once the factory exists; the inner check stops a second
     * thread that was waiting on the lock from creating another.
     */
    constructor(editText: EditText) : this(3, editText, null) {
        val watcher = e2.i(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Shared editable factory, created once.
        if (e2.a_2.b == null) {
            synchronized(e2.a_2.a) {
                if (e2.a_2.b == null) {
                    val factory = e2.a_2()
                    try {
                        e2.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            e2.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // class not available: leave unset
                    }
                    // b is published only after the class lookup has run, so a thread that sees a
                    // non-null b also sees c set or left unset for good.
                    e2.a_2.b = factory
                }
            }
        }
        editText.setEditableFactory(e2.a_2.b)
    }

    /**
     * Kind 20: the matcher must already hold a successful match before range is called.
     */
    constructor(matcher: Matcher, input: CharSequence) : this(20, matcher, input)

    /**
     * The parameter order is reversed in the slots: first holds the wrapper and second holds the
     * delegate.
     */
    constructor(delegate: h.d0_2, wrapper: c2.w_2) : this(5, wrapper, delegate)

    /**
     * @param startColor the start color.
     * @param endColor the end color.
     */
    constructor(startColor: Int, endColor: Int) :
            this(
                6,
                intArrayOf(startColor, endColor),
                floatArrayOf(0.0f, 1.0f)
            )

    /**
     * @param startColor the start color.
     * @param centerColor the center color.
     * @param endColor the end color.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) :
            this(
                6,
                intArrayOf(startColor, centerColor, endColor),
                floatArrayOf(0.0f, 0.5f, 1.0f)
            )

    /**
     * Kind 6 with parallel color and stop arrays; stopList needs at least as many elements as
     * colors, and a null element throws at the !!. The other two kind 6 constructors fix stops at
     * 0 and 1, or at 0, 0.5 and 1.
     */
    constructor(colors: ArrayList<Int?>, stopList: ArrayList<Float?>) : this(6, null, null) {
        val size = colors.size
        this.first = IntArray(size)
        this.second = FloatArray(size)
        for (i in 0 until size) {
            (this.first as IntArray)[i] = colors[i]!!
            (this.second as FloatArray)[i] = stopList[i]!!
        }
    }

    /**
     * Merges pending entries from second over the base attributes in first, then clears second, so
     * later calls return the same object without merging again. For example, base {A:1, B:2} with
     * pending {B:9} builds {A:1, B:9}.
     */
    fun build(): i4.b_2 {
        if (second != null) {
            val headers = (first as i4.b_2).a
            for ((key, value) in headers) {
                if ((second as IdentityHashMap<Any?, Any?>).containsKey(key)) continue
                (second as IdentityHashMap<Any?, Any?>)[key] = value
            }
            first = i4.b_2(second as IdentityHashMap<Any?, Any?>)
            second = null
        }

        return first as i4.b_2
    }

    /**
     * The map is created lazily with capacity 1, and keys are matched by identity rather than by
     * equals.
     */
    fun put(key: i4.a_2, value: Any?) {
        if (second == null) {
            second = IdentityHashMap<Any?, Any?>(1)
        }
        (second as IdentityHashMap<Any?, Any?>)[key] = value
    }

    /**
     * The task's flag is set before cancel(false), so a run already in progress is not
     * interrupted.
     */
    fun cancel() {
        (first as i4.y1).b = true
        (second as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Gives the span of the current match as built from its start and end indices.
     */
    fun range(): r5.h_2 {
        val matcher = first as Matcher
        return e4.c0_2.e0(matcher.start(), matcher.end())
    }

    /**
     * Requires a non-empty name and a non-null value made only of characters 32 to 126. It then
     * removes every existing pair whose name matches case-insensitively and appends the new pair,
     * so the list keeps alternating names and values.
     */
    fun addHeader(name: String, value: String?) {
        val headers = (second as k4.p1_2).b
        require(name.isNotEmpty()) { "name is empty" }
        for (index in name.indices) {
            val element = name[index]
            require(element.code in 32..126) {
                String.format(
                    Locale.US, "Unexpected char %#04x at %d in header name: %s",
                    element.code, index, name
                )
            }
        }
        requireNotNull(value) { "value == null" }
        for (index in value.indices) {
            val element = value[index]
            require(element.code in 32..126) {
                String.format(
                    Locale.US, "Unexpected char %#04x at %d in header value: %s",
                    element.code, index, value
                )
            }
        }

        // After a removal, i drops by 2 and then rises by 2, so the next pair, now shifted into
        // the same index, is checked too. For example, adding "a" to [A,1,B,2] removes A and then
        // checks B at index 0.
        var i = 0
        while (i < headers.size) {
            if (name.equals(headers[i] as String?, true)) {
                headers.removeAt(i) // name and value
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }

        headers.add(name)
        // Validation has already rejected control characters, so this trim strips only leading and
        // trailing spaces.
        headers.add(value.trim { it <= ' ' })
    }

    /**
     * Kind 22 runs the block in first against a wrapped collector, releases that wrapper in
     * finally even if the block throws, and then collects the flow in second into the original
     * collector. Other kinds combine the array of flows in first using the transform in second.
     */
    override suspend fun collect(collector: z5.g_2) {
        when (kind) {
            22 -> {
                val safeCollector = a6.y_2(collector, coroutineContext)
                try {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        (first as x1.k_2).invoke(safeCollector, continuation)
                    }
                } finally {
                    safeCollector.releaseIntercepted()
                }
                (second as z5.f_2).collect(collector)
            }

            else -> {
                val flows = first as Array<z5.f_2>
                val transform = z5.q_2(null, second as l5.g_2)
                val block = a6.r_2(flows, transform, collector, null)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val coroutine = a6.t_2(continuation.context, continuation, 0)
                    n5.a_2.O(coroutine, true, coroutine, block)
                }
            }
        }
    }

    /**
     * Checks the logger in first against the level in second; each log method calls it first, so
     * messages are built only when that level is enabled.
     */
    fun isLoggable(): Boolean {
        return (first as Logger).isLoggable(second as Level)
    }

    fun logWindowUpdate(
        sendStreamId: Int,
        sinkStreamId: Int,
        windowSizeIncrement: Long
    ) {
        if (isLoggable()) {
            (first as Logger).log(
                second as Level,
                l4.f_2.z(sendStreamId) + " WINDOW_UPDATE: " +
                        "streamId=" + sinkStreamId + " windowSizeIncrement=" + windowSizeIncrement
            )
        }
    }

    /**
     * The statusCode argument is printed under the label lastStreamId, and the byte preview is
     * read from a buffer filled from debugData.
     */
    fun logGoAway(
        sendStreamId: Int,
        statusCode: Int,
        errorCode: n4.a_2,
        debugData: p6.l_2
    ) {
        if (isLoggable()) {
            val length = debugData.d()
            val buffer = p6.i()
            buffer.H(debugData)
            (first as Logger).log(
                second as Level,
                l4.f_2.z(sendStreamId) + " GO_AWAY: lastStreamId=" + statusCode +
                        " errorCode=" + errorCode + " length=" + length + " bytes=" + bufferPreview(buffer)
            )
        }
    }

    fun logRstStream(
        sendStreamId: Int,
        sinkStreamId: Int,
        errorCode: n4.a_2
    ) {
        if (isLoggable()) {
            (first as Logger).log(
                second as Level,
                l4.f_2.z(sendStreamId) + " RST_STREAM: streamId=" + sinkStreamId + " errorCode=" + errorCode
            )
        }
    }

    fun logPing(sendStreamId: Int, pingId: Long) {
        if (isLoggable()) {
            (first as Logger).log(
                second as Level,
                l4.f_2.z(sendStreamId) + " PING: ack=false bytes=" + pingId
            )
        }
    }

    fun logData(
        sendStreamId: Int,
        sinkStreamId: Int,
        source: p6.i,
        byteCount: Int,
        endStream: Boolean
    ) {
        if (isLoggable()) {
            (first as Logger).log(
                second as Level,
                l4.f_2.z(sendStreamId) + " DATA: streamId=" + sinkStreamId +
                        " endStream=" + endStream + " length=" + byteCount + " bytes=" + bufferPreview(source)
            )
        }
    }

    /**
     * Includes only the settings that setVar.e reports as set, reading each value from setVar.b at
     * the setting's index; the EnumMap prints them in declaration order.
     */
    fun logSettings(sendStreamId: Int, setVar: h.g_2) {
        if (isLoggable()) {
            val stringBuilder = StringBuilder()
                .append(l4.f_2.z(sendStreamId))
                .append(" SETTINGS: ack=false settings=")
            val translated: MutableMap<l4.p_2, Int> =
                EnumMap(l4.p_2::class.java)
            for (field in l4.p_2.values()) {
                if (setVar.e(field.a)) {
                    translated[field] = (setVar.b as IntArray)[field.a]
                }
            }
            (first as Logger)
                .log(second as Level, stringBuilder.append(translated.toString()).toString())
        }
    }

    val inputMethodManager: InputMethodManager?
        get() = (second as x4.e_2).value as InputMethodManager?

    fun destroyActionMode(mode: j.a_2) {
        // Notifies the wrapped callback, removes the pending y callback if x is set, then fades w
        // to alpha 0. Any running animation in z is stopped first, and the new fade replaces it.
        // Finally it clears v and calls L.
        val wrapper = first as c2.w_2
        (wrapper.a_3 as ActionMode.Callback).onDestroyActionMode(wrapper.f(mode))
        val delegate = second as h.d0_2
        if (delegate.x != null) {
            delegate.m.decorView.removeCallbacks(delegate.y)
        }
        if (delegate.w != null) {
            val running = delegate.z
            running?.b()
            val fade = w0.a(delegate.w)
            fade.a(0.0f)
            delegate.z = fade
            fade.d(h.t_2(this, 2))
        }
        delegate.v = null
        n0_2.c(delegate.B)
        delegate.L()
    }

    /**
     * Wrapped menus are cached in wrapper.d under the raw menu, so repeated prepares of the same
     * menu reuse one wrapper.
     */
    fun prepareActionMode(mode: j.a_2, menu: Menu): Boolean {
        n0_2.c((second as h.d0_2).B)
        val wrapper = first as c2.w_2
        val callback = wrapper.a_3 as ActionMode.Callback
        val wrappedMode = wrapper.f(mode)
        val menus = wrapper.d as p.f1_2
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = k.b0_2(wrapper.b as Context, menu as k.m_2)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    /**
     * Code 0 posts the success task carrying result.a; any other code posts the failure task with
     * that code, both on the executor in second.
     */
    fun deliverFontResult(result: m1.f_2) {
        val executor = second as l1.d_2
        val callback = first as androidx.core.view.d_2
        val resultCode = result.b
        if (resultCode == 0) {
            executor.execute(b6.h_2(6, callback, false, result.a))
            return
        }
        executor.execute(k4.d_2(callback, resultCode, 2))
    }

    /**
     * Forces ARGB_8888 when f is non-empty and the F check on config fails. Hardware is also
     * downgraded when k is false or second rejects the size. Scale comes from request.w only when
     * neither dimension equals n3.b_2.d; otherwise it is FIT. RGB_565 is allowed only when l is
     * set, f is empty and config isn't ALPHA_8.
     */
    fun createOptions(request: m3.i, size: n3.g_2): m3.m_2 {
        var config = request.d
        if (request.f.isEmpty() || y4.p_2.F(q3.e_2.a, config)) {
            if (config == Bitmap.Config.HARDWARE && (!request.k || !(second as q3.g_2).b(size))) {
                config = Bitmap.Config.ARGB_8888
            }
        } else {
            config = Bitmap.Config.ARGB_8888
        }
        val scale = if (!size.a.equals(n3.b_2.d) && !size.b.equals(n3.b_2.d)) request.w else n3.f_2.FIT
        val allowRgb565 = request.l && request.f.isEmpty() && config != Bitmap.Config.ALPHA_8
        return m3.m_2(
            request.a, config, null, size, scale, q3.d_2.a(request), allowRgb565, request.m, null,
            request.h, request.i, request.x, request.n, request.o, request.p
        )
    }

    /**
     * Returns the same options instance unless hardware is unavailable or the tracker reports
     * disabled. In either of those cases it returns a copy with config and cache policy replaced.
     */
    fun updateOptions(options: m3.m_2): m3.m_2 {
        var config = options.b
        var cachePolicy = options.o
        var changed = false
        if (config == Bitmap.Config.HARDWARE && !(second as q3.g_2).a()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        }
        if (options.o.a) {
            val tracker = first as q3.k_2
            // The tracker is locked while a() updates it and e is read, so both see a consistent
            // state.
            val enabled = synchronized(tracker) {
                tracker.a()
                tracker.e
            }
            if (!enabled) {
                cachePolicy = m3.b_2.DISABLED
                changed = true
            }
        }
        if (changed) {
            return m3.m_2(
                options.a, config, options.c, options.d, options.e, options.f, options.g, options.h,
                options.i, options.j, options.k, options.l, options.m, options.n, cachePolicy
            )
        }
        return options
    }

    override fun toString(): String {
        return when (kind) {
            15 -> "Request{url=" + first + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun createErrorResult(request: m3.i, throwable: Throwable): m3.e_2 {
            return m3.e_2(null, request, throwable)
        }

        /**
         * Buffers of up to 64 bytes print in full; a 100-byte buffer prints its first 64 bytes
         * followed by "...".
         */
        @JvmStatic
        fun bufferPreview(buffer: p6.i): String {
            val size = buffer.b
            if (size <= 64L) {
                return buffer.E().e()
            }
            return buffer.F(Math.min(size, 64L).toInt()).e() + "..."
        }
    }
}
