// Stand-in for Cloud Functions for Firebase, which no registry here serves: only the members the app calls.
// The callables run in-process on the Auth, Firestore and Storage stand-ins, doing what the backend does for the app.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class HttpsCallableResult internal constructor(val data: Any?)

class HttpsCallableReference internal constructor(private val functions: FirebaseFunctions, private val name: String) {
    fun call(): Task<HttpsCallableResult> = call(null)

    /**
     * Runs the callable synchronously in-process and hands back an already finished Task. Its
     * failures are the plain exceptions thrown by run, with the code only in the message, whereas
     * the real client fails with a FirebaseFunctionsException that carries the code.
     */
    fun call(data: Any?): Task<HttpsCallableResult> =
        try {
            Tasks.forResult(HttpsCallableResult(functions.run(name, data)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}

class FirebaseFunctions private constructor() {
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()
    private val random = SecureRandom()

    /** One-time account deletion codes for the web page: code to (uid, expiry time). */
    internal val deletionTokens = ConcurrentHashMap<String, Pair<String, Long>>()

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun run(name: String, data: Any?): Any? {
        val user = auth.currentUser ?: throw IllegalStateException("UNAUTHENTICATED")
        return when (name) {
            "createAnonymousDeletionToken" -> {
                if (!user.isAnonymous) throw IllegalStateException("FAILED_PRECONDITION")
                val token = (1..8).map { TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)] }.joinToString("")
                deletionTokens[token] = user.uid to System.currentTimeMillis() + 30 * 60_000L
                mapOf("token" to token)
            }
            "reportCircuit" -> {
                // The report is stored for the moderator, and the post counts it.
                val args = data as? Map<*, *> ?: throw IllegalArgumentException("INVALID_ARGUMENT")
                val postId = args["postId"] as? String ?: throw IllegalArgumentException("INVALID_ARGUMENT")
                val post = db.documentData("circuits/$postId") ?: throw IllegalArgumentException("NOT_FOUND: $postId")
                db.collection("reports").document(UUID.randomUUID().toString()).set(
                    mapOf(
                        "postId" to postId,
                        "reason" to args["reason"],
                        "details" to args["details"],
                        "reporterId" to user.uid,
                        "createdAtMs" to System.currentTimeMillis(),
                    )
                )
                db.collection("circuits").document(postId)
                    .update("reportCount", ((post["reportCount"] as? Number)?.toLong() ?: 0L) + 1)
                mapOf("ok" to true)
            }
            "deleteMyAccount" -> {
                // The profile, the posts and their images, then the sign-in.
                db.collection("users").document(user.uid).delete()
                db.collectionData("circuits").filter { it.second["authorId"] == user.uid }
                    .forEach { db.collection("circuits").document(it.first).delete() }
                storage.deleteAll("circuit_images/${user.uid}")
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
