/*
 * Holds the community screen's state as StateFlows built over a CommunityRepository. The
 * repository's post and safety streams are combined with a local category filter to produce the
 * visible list. User actions run as coroutines in viewModelScope and report their outcome through
 * the single message flow. Loading begins from the constructor through connect, and most actions
 * go through launchSafe, which turns failures into a message.
 */
package io.mycompany.gradiometer.community

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.mycompany.gradiometer.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * منطق شاشة المجتمع: يربط الشاشة بمستودع Firestore ويعرض المنشورات
 * بعد تصفيتها بحسب الفلتر وحالة الأمان.
 */
class CommunityViewModel(app: Application) : AndroidViewModel(app) {

    private val repo: CommunityRepository = FirestoreCommunityRepository(app.applicationContext)

    /**
     * Null means no category filter, so posts of every category pass.
     */
    private val _filter = MutableStateFlow<CircuitCategory?>(null)
    val filter: StateFlow<CircuitCategory?> = _filter.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // يمنع الإرسال المزدوج (نقرة مزدوجة/دوران الشاشة) فينشر المنشور مرتين
    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Started eagerly so that submit can read termsAccepted synchronously; until the repository
     * emits, the value is a default SafetyState().
     */
    val safety: StateFlow<SafetyState> = repo.safety
        .stateIn(viewModelScope, SharingStarted.Eagerly, SafetyState())

    // يُصفّي المنشورات: المخفية والمحظورة والمستبعدة بالفلتر تختفي فوراً
    // بلا إعادة تحميل من الشبكة
    val posts: StateFlow<List<CircuitPost>> = combine(repo.posts, _filter, repo.safety) { list, cat, s ->
        list.filter {
            // A post passes only if it is not hidden, its author id is not among the blocked users
            // and, when a filter is set, its category matches. combine emits nothing until
            // repo.posts, _filter and repo.safety have each emitted, so the list stays empty until
            // then.
            it.id !in s.hiddenPostIds &&
                it.authorId !in s.blocked.map { b -> b.id } &&
                (cat == null || it.category == cat)
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        connect()
    }

    /**
     * The success message is set only when block finishes without throwing. CancellationException
     * is rethrown so that a cancelled scope ends the coroutine instead of showing errorMsg.
     */
    private fun launchSafe(errorMsg: String, okMsg: String? = null, block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
                if (okMsg != null) _message.value = okMsg
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w(TAG, errorMsg, e)
                _message.value = errorMsg
            }
        }
    }

    fun acceptTerms() = launchSafe("تعذّر حفظ الموافقة، حاول مرة أخرى") { repo.acceptTerms() }

    /**
     * The success text is built from the post's author name before the block runs.
     */
    fun blockUser(post: CircuitPost) {
        launchSafe(
            "تعذّر حظر المستخدم",
            getApplication<Application>().getString(R.string.community_blocked_user, post.author),
        ) { repo.blockUser(post.authorId, post.author) }
    }

    /**
     * يحدّث المنشورات من المستودع، ويعرض رسالة واضحة عند تعذّر الاتصال.
     */
    fun connect() {
        viewModelScope.launch {
            _loading.value = true
            try {
                repo.refresh()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w(TAG, "connect", e)
                // لا تُعرض تفاصيل الاستثناء للمستخدم
                _message.value =
                    "تعذّر الاتصال بالسحابة. تحقق من الإنترنت وتفعيل الدخول المجهول في Firebase"
            } finally {
                // Runs on success, failure and cancellation alike, so the loading indicator never
                // stays on after refresh ends.
                _loading.value = false
            }
        }
    }

    /**
     * Clearing to null lets the same text be shown again later, since a StateFlow does not re-emit
     * a value equal to its current one.
     */
    fun consumeMessage() { _message.value = null }

    fun deleteOwn(post: CircuitPost) =
        launchSafe("تعذّر حذف المنشور", "تم حذف منشورك") { repo.deleteOwn(post.id) }

    fun hidePost(id: String) =
        launchSafe("تعذّر إخفاء المنشور", "تم إخفاء المنشور") { repo.hidePost(id) }

    fun report(post: CircuitPost, reason: ReportReason, details: String) =
        launchSafe(
            "تعذّر إرسال البلاغ، حاول مرة أخرى",
            "شكراً لك. تم إرسال البلاغ إلى المشرف وإخفاء المنشور من قائمتك",
        ) { repo.report(post, reason, details) }

    fun restoreHidden() =
        launchSafe("تعذّر إظهار المنشورات") { repo.restoreHidden() }

    fun setFilter(category: CircuitCategory?) { _filter.value = category }

    // يمنع معاودة الإرسال أثناء الحفظ، فيمنع تكرار المنشور
    fun submit(draft: NewCircuit, onDone: () -> Unit) {
        // Returns early while a previous add is still in flight.
        if (_saving.value) return
        if (!safety.value.termsAccepted) {
            _message.value = "يجب الموافقة على شروط المجتمع قبل النشر"
            return
        }
        // تصفية المحتوى المسيء قبل الإرسال
        val allText = arrayOf(draft.title, draft.description, draft.author) + draft.components
        if (!ContentFilter.isAllowed(*allText)) {
            _message.value = "النص يحتوي عبارات غير مسموحة بحسب شروط المجتمع، يرجى تعديله"
            return
        }
        viewModelScope.launch {
            _saving.value = true
            try {
                repo.add(draft)
                // onDone runs only after repo.add returns, so the caller's completion step is
                // skipped on failure.
                onDone()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w(TAG, "submit", e)
                // Puts the exception's message, or the fallback text when it has none, into the
                // string resource.
                _message.value = getApplication<Application>().getString(
                    R.string.community_publish_error,
                    e.message ?: "تحقق من الاتصال والصلاحيات",
                )
            } finally {
                _saving.value = false
            }
        }
    }

    fun toggleLike(id: String) = launchSafe("تعذّر تسجيل الإعجاب") { repo.toggleLike(id) }

    fun unblockUser(id: String) = launchSafe("تعذّر إلغاء الحظر") { repo.unblockUser(id) }

    private companion object {
        const val TAG = "CommunityVM"
    }
}
