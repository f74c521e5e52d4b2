/*
 * Shares process-wide billing state: the Remote Config instance and a payment switch that stays
 * false until a fetch updates it, exposed read-only to observers.
 */
package billing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BillingConfig {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val paymentEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val paymentEnabledState: StateFlow<Boolean> = paymentEnabled.asStateFlow()
}
