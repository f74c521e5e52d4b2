package io.mycompany.gradiometer

import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource

/**
 * lifecycle keeps the first Application it sees in a static factory, while Robolectric makes a new one for each
 * test; without this rule a later test's AndroidViewModels would be bound to an earlier test's Application.
 */
class FreshViewModels : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
