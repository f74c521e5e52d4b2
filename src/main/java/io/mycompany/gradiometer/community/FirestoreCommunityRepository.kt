/*
 * Keeps a community feed of circuit posts in Firestore, plus per-user safety settings such as
 * blocked users, hidden posts and accepted terms. Signing in (an existing user or an anonymous
 * one) puts a uid into uidFlow, and that uid starts two live snapshot listeners: one over the
 * posts and one over the user's own document. Likes and deletes read the latest post list that the
 * posts listener stored, so they quietly do nothing until the first snapshot has arrived. Adding a
 * post uploads its image to Storage first, then writes the post document under the same random id.
 */
package io.mycompany.gradiometer.community

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class FirestoreCommunityRepository(private val ctx: Context) : CommunityRepository {

    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()
    private val functions = FirebaseFunctions.getInstance()

    /**
     * Stays null until refresh or ensureUid runs; both flows wait behind filterNotNull, so neither
     * emits before sign-in.
     */
    private val uidFlow = MutableStateFlow<String?>(null)
    private val circuits get() = db.collection("circuits")

    // آخر نسخة من المنشورات للتعامل مع الإعجاب/الحذف بلا قراءة إضافية.
    @Volatile private var cached: List<CircuitPost> = emptyList()

    /**
     * flatMapLatest removes the old listener when the uid changes, and hidden documents are
     * dropped, so a snapshot can give fewer than 200 posts.
     */
    override val posts: Flow<List<CircuitPost>> =
        uidFlow.filterNotNull().flatMapLatest { uid ->
            callbackFlow {
                val reg = circuits.orderBy("createdAtMs", Query.Direction.DESCENDING)
                    .limit(200)
                    .addSnapshotListener { snap, e ->
                        if (e != null) { Log.w(TAG, "posts listener", e); return@addSnapshotListener }
                        if (snap == null) return@addSnapshotListener
                        val list = snap.documents.mapNotNull { toPost(it, uid) }
                        // The cache is written before the list is sent, so toggleLike and
                        // deleteOwn decide from the same state the UI shows.
                        cached = list
                        trySend(list)
                    }
                awaitClose { reg.remove() }
            }
        }

    override val safety: Flow<SafetyState> =
        uidFlow.filterNotNull().flatMapLatest { uid ->
            callbackFlow {
                // The document may be missing or the snapshot null; toSafety then falls back to
                // false and empty values.
                val reg = userDoc(uid).addSnapshotListener { snap, e ->
                    if (e != null) { Log.w(TAG, "safety listener", e); return@addSnapshotListener }
                    trySend(toSafety(uid, snap))
                }
                awaitClose { reg.remove() }
            }
        }

    /**
     * An existing Firebase user is reused; otherwise an anonymous sign-in runs and throws if it
     * gives no user.
     */
    override suspend fun refresh() {
        if (auth.currentUser != null) {
            uidFlow.value = auth.currentUser!!.uid
            return
        }
        val res = auth.signInAnonymously().await()
        uidFlow.value = res.user?.uid ?: throw IllegalStateException("فشل تسجيل الدخول")
    }

    override suspend fun add(circuit: NewCircuit) {
        val uid = ensureUid()
        // A random id lets the image path and the document id match before anything is written.
        val docId = UUID.randomUUID().toString()
        val imageUrl = circuit.imageUri?.let { uploadImage(uid, docId, it) }
        val doc = hashMapOf<String, Any?>(
            "title" to circuit.title.trim(),
            "description" to circuit.description.trim(),
            "author" to circuit.author.trim().ifBlank { "مجهول" },
            "authorId" to uid,
            "category" to circuit.category.name,
            "components" to circuit.components,
            "imageUrl" to imageUrl,
            "createdAtMs" to System.currentTimeMillis(),
            "likedBy" to emptyList<String>(),
            "hidden" to false,
            "reportCount" to 0,
        )
        // مهلة صريحة: نُفشل الحفظ خلال 15 ثانية بدلاً من الانتظار بلا نهاية.
        withTimeout(15_000) {
            // logFailure returns the same task, so await still throws on failure, and the timeout
            // throws if 15 s pass.
            logFailure(circuits.document(docId).set(doc), "add").await()
        }
    }

    override suspend fun deleteOwn(postId: String) {
        val uid = ensureUid()
        // نحذف المستند أولاً ثم نُزيل الصورة، فلا تُحذف صورة لمنشور لم يُحذف فعلاً.
        val target = cached.firstOrNull { it.id == postId && it.authorId == uid } ?: return
        withTimeout(15_000) { circuits.document(postId).delete().await() }
        target.imagePath?.let { path ->
            if (path.startsWith("http")) try {
                withTimeout(15_000) { storage.getReferenceFromUrl(path).delete().await() }
            } catch (e: Exception) {
                Log.w(TAG, "image delete", e)
            }
        }
    }

    override suspend fun toggleLike(postId: String) {
        val uid = ensureUid()
        // likedByMe from the cache picks remove or union, and both array operations are
        // idempotent. The update is not awaited, so a failure is only logged.
        val current = cached.firstOrNull { it.id == postId } ?: return
        logFailure(circuits.document(postId).update(
            "likedBy", if (current.likedByMe) FieldValue.arrayRemove(uid) else FieldValue.arrayUnion(uid)
        ), "like")
    }

    override suspend fun report(post: CircuitPost, reason: ReportReason, details: String) {
        ensureUid()
        // The await throws if the call fails, so the post is hidden only after the report
        // succeeds; details are trimmed and capped at 300 characters.
        functions.getHttpsCallable("reportCircuit").call(
            mapOf(
                "postId" to post.id,
                "reason" to reason.name,
                "details" to details.trim().take(300),
            )
        ).await()
        // إخفاء المنشور عن المُبلِّغ بعد إرسال البلاغ.
        hidePost(post.id)
    }

    override suspend fun blockUser(blockedId: String, displayName: String) {
        val uid = ensureUid()
        // Blank ids and self-blocking are ignored.
        if (blockedId.isBlank() || blockedId == uid) return
        // A merge set combines nested maps, so this adds one entry under blocked and keeps the
        // others.
        mergeUser(uid, mapOf("blocked" to mapOf(blockedId to displayName)))
    }

    override suspend fun unblockUser(blockedId: String) {
        val uid = ensureUid()
        // FieldPath.of treats blockedId as a single key even if it contains dots; update fails on
        // a missing document, and that failure is only logged.
        logFailure(userDoc(uid).update(
            FieldPath.of("blocked", blockedId), FieldValue.delete()
        ), "unblock")
    }

    override suspend fun hidePost(postId: String) {
        val uid = ensureUid()
        mergeUser(uid, mapOf("hiddenPostIds" to FieldValue.arrayUnion(postId)))
    }

    override suspend fun restoreHidden() {
        val uid = ensureUid()
        // Replaces the whole array with an empty one, which brings back every hidden post.
        mergeUser(uid, mapOf("hiddenPostIds" to emptyList<String>()))
    }

    override suspend fun acceptTerms() {
        val uid = ensureUid()
        mergeUser(uid, mapOf("termsAccepted" to true, "termsAcceptedAtMs" to System.currentTimeMillis()))
    }

    private suspend fun ensureUid(): String {
        // Reuses the known uid; otherwise signs in and throws if that still gives none.
        uidFlow.value?.let { return it }
        refresh()
        return uidFlow.value ?: throw IllegalStateException("غير مسجّل الدخول")
    }

    private fun userDoc(uid: String) = db.collection("users").document(uid)

    /** تسجيل فشل الكتابة في اللوغ بدل ابتلاعه بصمت. */
    private fun <T> logFailure(task: Task<T>, op: String) =
        task.addOnFailureListener { Log.w(TAG, "$op failed", it) }

    /**
     * Fire-and-forget: callers return before the write is confirmed, and failures only reach the
     * log.
     */
    private fun mergeUser(uid: String, data: Map<String, Any?>) {
        logFailure(userDoc(uid).set(data, SetOptions.merge()), "user")
    }

    private fun toPost(doc: DocumentSnapshot, uid: String): CircuitPost? {
        if (doc.getBoolean("hidden") == true) return null // منشور مخفي
        // Non-string entries are dropped; for example, ["a","b"] with uid "a" gives likes = 2 and
        // likedByMe = true.
        val likedBy = (doc.get("likedBy") as? List<*>)?.filterIsInstance<String>().orEmpty()
        return CircuitPost(
            id = doc.id,
            title = doc.getString("title").orEmpty(),
            description = doc.getString("description").orEmpty(),
            author = doc.getString("author") ?: "مجهول",
            authorId = doc.getString("authorId").orEmpty(),
            category = runCatching { CircuitCategory.valueOf(doc.getString("category").orEmpty()) }
                .getOrDefault(CircuitCategory.OTHER),
            components = (doc.get("components") as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
            imagePath = doc.getString("imageUrl")?.takeIf { it.isNotBlank() },
            createdAtMs = doc.getLong("createdAtMs") ?: 0L,
            likes = likedBy.size,
            likedByMe = uid in likedBy,
        )
    }

    /**
     * For a missing document, terms are unaccepted and the blocked and hidden sets are empty.
     */
    private fun toSafety(uid: String, doc: DocumentSnapshot?): SafetyState = SafetyState(
        userId = uid,
        termsAccepted = doc?.getBoolean("termsAccepted") == true,
        blocked = (doc?.get("blocked") as? Map<*, *>)?.map {
            // Keys and values are turned into strings, and a null name becomes "".
            BlockedUser(id = "${it.key}", name = "${it.value ?: ""}")
        } ?: emptyList(),
        hiddenPostIds = (doc?.get("hiddenPostIds") as? List<*>)?.filterIsInstance<String>()?.toSet()
            ?: emptySet(),
    )

    /** يرفع صورة بعد تصغيرها وضغطها، ويُعيد رابط التحميل. */
    private suspend fun uploadImage(uid: String, docId: String, uri: Uri): String? {
        // Decoding and JPEG compression at quality 85 run on the IO dispatcher, and the bitmap is
        // recycled even if compress throws; a null decode returns null, so the post is saved
        // without an image.
        val bytes = withContext(Dispatchers.IO) {
            decodeSampled({ ctx.contentResolver.openInputStream(uri) }, 1600)?.let { bmp ->
                try {
                    ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                        .toByteArray()
                } finally { bmp.recycle() }
            }
        } ?: return null

        // The object path is keyed by uid and post id, matching the Firestore document.
        val ref = storage.reference.child("circuit_images/$uid/$docId.jpg")
        val meta = StorageMetadata.Builder().setContentType("image/jpeg").build()
        // The 90 s limit covers the upload and the URL fetch; on timeout an IOException is thrown,
        // so add fails before writing the document.
        return withTimeoutOrNull(90_000) {
            ref.putBytes(bytes, meta).await()
            ref.downloadUrl.await().toString()
        } ?: throw IOException("انتهت مهلة رفع الصورة، تحقق من الاتصال وأعد المحاولة")
    }

    private companion object {
        const val TAG = "CommunityRepo"
    }
}
