package io.mycompany.gradiometer

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * lifecycle keeps the first Application it sees in a static factory, while Robolectric makes a new one for each
 * test; without this rule a later test's AndroidViewModels would be bound to an earlier test's Application.
 * After the test the main looper runs what is due before Robolectric clears it: Compose's main dispatcher posts one
 * message for all its waiting work, and were that message cleared it would post none again, so that no later test's
 * screen would recompose.
 */
class FreshViewModels : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
