// Stand-in for Cloud Functions for Firebase, which no registry here serves: only the members the app calls.
// The callables run in-process on the Auth stand-in, doing what the backend does for the app.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

class HttpsCallableResult internal constructor(val data: Any?)

class HttpsCallableReference internal constructor(private val functions: FirebaseFunctions, private val name: String) {
    fun call(): Task<HttpsCallableResult> =
        try {
            Tasks.forResult(HttpsCallableResult(functions.run(name)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}

class FirebaseFunctions private constructor() {
    private val auth = FirebaseAuth.getInstance()
    private val random = SecureRandom()

    /** One-time account deletion codes for the web page: code to (uid, expiry time). */
    internal val deletionTokens = ConcurrentHashMap<String, Pair<String, Long>>()

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun run(name: String): Any? {
        val user = auth.currentUser ?: throw IllegalStateException("UNAUTHENTICATED")
        return when (name) {
            "createAnonymousDeletionToken" -> {
                if (!user.isAnonymous) throw IllegalStateException("FAILED_PRECONDITION")
                val token = (1..8).map { TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)] }.joinToString("")
                deletionTokens[token] = user.uid to System.currentTimeMillis() + 30 * 60_000L
                mapOf("token" to token)
            }
            "deleteMyAccount" -> {
                deletionTokens.values.removeIf { it.first == user.uid }
                auth.signOut()
                mapOf("deleted" to true)
            }
            else -> throw IllegalArgumentException("NOT_FOUND: $name")
        }
    }

    companion object {
        private const val TOKEN_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private val instance = FirebaseFunctions()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}
