/*
 * Invokes two Firebase callable functions, one returning a deletion token and one deleting the
 * signed-in account; the companion builds a fresh instance per call.
 */
package io.mycompany.gradiometer.community

import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.tasks.await

class AccountDeletion(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance()
) {
    suspend fun createAnonymousDeletionToken(): String {
        val response = functions.getHttpsCallable("createAnonymousDeletionToken")
            .call()
            .await()

        // Data must be a map holding a string under "token"; any other shape throws.
        return (response.data as? Map<*, *>)?.get("token") as? String
            ?: throw IllegalStateException("The server did not return a deletion authorization token")
    }

    suspend fun deleteCurrentAccount() {
        functions.getHttpsCallable("deleteMyAccount")
            .call()
            .await()
    }

    /** What the language screen calls: the code to show, and the message shown after deletion. */
    companion object {
        suspend fun requestDeletionCode(): String = AccountDeletion().createAnonymousDeletionToken()

        suspend fun deleteAccount(): String {
            // await rethrows a failed call, so the message is returned only on success.
            AccountDeletion().deleteCurrentAccount()
            return "تم حذف الحساب بنجاح."
        }
    }
}
