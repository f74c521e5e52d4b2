/*
 * Stores per-device billing flags in private shared preferences; the unlock check consults the
 * remote payment switch first, so while payments are switched off every device counts as unlocked.
 */
package billing

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class BillingPrefs(context: Application) {
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE)

    /** مفتوح لهذا الجهاز؟ */
    fun isUnlocked(): Boolean = !BillingConfig.paymentEnabledState.value || preferences.getBoolean("connect_unlocked", false)

    // إعلان بدء الدفع
    fun markPaymentStarted() { preferences.edit().putBoolean("payment_started", true).commit(); }
}
