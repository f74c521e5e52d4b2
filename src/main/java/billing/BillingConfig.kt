package billing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import z5.c0_2
import z5.h0_2
import z5.q0_2

object BillingConfig {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val paymentEnabled: q0_2 = h0_2.b(false)

    val paymentEnabledState: c0_2 = c0_2(paymentEnabled)
}
