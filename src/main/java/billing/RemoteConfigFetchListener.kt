/*
 * Copies the remote payment switch into BillingConfig when a Remote Config task completes
 * successfully; a failed task leaves the current value, initially false, untouched.
 */
package billing

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigFetchListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val paymentEnabled = BillingConfig.remoteConfig.getBoolean("is_payment_enabled")
            BillingConfig.paymentEnabled.value = paymentEnabled
            Log.i("RemoteConfig", "Payment enabled = $paymentEnabled")}
    }
}
