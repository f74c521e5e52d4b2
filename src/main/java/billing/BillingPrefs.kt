package billing

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class BillingPrefs(context: Application) {
    val BillingPrefs2: SharedPreferences =
        context.applicationContext.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE)

    /** مفتوح لهذا الجهاز؟ */
    fun isUnlocked(): Boolean = !(BillingConfig.paymentEnabledState.a.value as Boolean) || BillingPrefs2!!.getBoolean("connect_unlocked", false)

    // إعلان بدء الدفع
    fun markPaymentStarted() { BillingPrefs2!!.edit().putBoolean("payment_started", true).commit(); }
}
