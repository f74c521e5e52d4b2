package io.mycompany.gradiometer

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import kotlin.coroutines.ContinuationInterceptor
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * lifecycle keeps the first Application it sees in a static factory, while Robolectric makes a new one for each
 * test; without this rule a later test's AndroidViewModels would be bound to an earlier test's Application.
 * Compose's main dispatcher outlives the tests too, and posts one message (or frame callback) for all its waiting
 * work; when Robolectric clears the main looper and its choreographer between tests, a message posted just before,
 * as by an effect resuming from an IO thread, is lost, and the dispatcher would post none again, so that no later
 * test's screen would recompose. So the main looper runs what is due after each test, and the dispatcher's callback
 * is posted once more before each test, for what a background thread posted in between.
 */
class FreshViewModels : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
            .apply { isAccessible = true }.get(dispatcher)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
