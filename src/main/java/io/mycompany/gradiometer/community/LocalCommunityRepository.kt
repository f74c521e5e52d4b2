/*
 * Keeps community circuit posts, the local user's safety settings and abuse reports as JSON files
 * in the app's private storage, and exposes posts and safety settings as flows. Every change runs
 * on the IO dispatcher under one shared mutex, rewrites the whole file, and only then publishes
 * the new value, so a failed write leaves the flow unchanged. refresh has to run first: it creates
 * the local user id that add, blockUser and deleteOwn compare against, and it loads or seeds the
 * post list. Attached images are shrunk, re-encoded as JPEG into a private folder, and referenced
 * from posts by absolute path.
 */
package io.mycompany.gradiometer.community

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * مستودع محلي — يحفظ المنشورات في مجلد التطبيق الخاص (filesDir) بصيغة JSON،
 * ويحفظ صور الدوائر ضمن filesDir/community_images بعد تصغيرها.
 *
 * يعمل بدون أي خادم أو إنترنت.
 */
class LocalCommunityRepository(private val ctx: Context) : CommunityRepository {

    /**
     * Holds the full post list as a JSON array and is rewritten completely on every change.
     */
    private val postsFile = File(ctx.filesDir, "community_posts.json")
    private val safetyFile = File(ctx.filesDir, "community_safety.json")
    private val reportsFile = File(ctx.filesDir, "community_reports.json")
    /**
     * Holds one JPEG per post image, each named by a random UUID so names never collide.
     */
    private val imgDir = File(ctx.filesDir, "community_images")
    /**
     * This lock is not reentrant, so code that already holds it must not call another method that
     * takes it.
     */
    private val mutex = Mutex()
    private val state = MutableStateFlow<List<CircuitPost>>(emptyList())

    // حالة الأمان
    private val safetyState = MutableStateFlow(SafetyState())

    /**
     * These are read-only views, so only this class can publish new lists or safety states.
     */
    override val posts: Flow<List<CircuitPost>> = state.asStateFlow()
    override val safety: Flow<SafetyState> = safetyState.asStateFlow()

    /**
     * A missing image is written as JSONObject.NULL, so toPost's isNull check reads it back as
     * null.
     */
    private fun CircuitPost.toJson() = JSONObject().apply {
        put("id", id); put("title", title); put("description", description)
        put("author", author); put("authorId", authorId)
        put("category", category.name); put("components", JSONArray(components))
        put("imagePath", imagePath ?: JSONObject.NULL)
        put("createdAtMs", createdAtMs)
        put("likes", likes); put("likedByMe", likedByMe)
    }

    /**
     * Only id is required, and getString throws without it. Every other field falls back to a
     * default: an unknown category such as "FOO" becomes OTHER, missing components become an empty
     * list, and a blank image path becomes null.
     */
    private fun JSONObject.toPost(): CircuitPost {
        val arr = optJSONArray("components")
        return CircuitPost(
            id = getString("id"),
            title = optString("title"),
            description = optString("description"),
            author = optString("author", "مجهول"),
            authorId = optString("authorId"),
            category = runCatching { CircuitCategory.valueOf(optString("category")) }
                .getOrDefault(CircuitCategory.OTHER),
            components = List(arr?.length() ?: 0) { arr!!.getString(it) },
            imagePath = if (isNull("imagePath")) null else optString("imagePath").ifBlank { null },
            createdAtMs = optLong("createdAtMs"),
            likes = optInt("likes"),
            likedByMe = optBoolean("likedByMe"),
        )
    }

    /**
     * Callers assign the flow only after this returns, so an IO exception keeps memory and disk in
     * step.
     */
    private fun persist(list: List<CircuitPost>) {
        val arr = JSONArray()
        list.forEach { arr.put(it.toJson()) }
        postsFile.writeText(arr.toString(), Charsets.UTF_8)
    }

    /**
     * Blocked users are stored as id and name objects. Hidden ids are stored as a plain array
     * whose order has no meaning.
     */
    private fun persistSafety(s: SafetyState) {
        val blocked = JSONArray()
        s.blocked.forEach { blocked.put(JSONObject().put("id", it.id).put("name", it.name)) }
        val obj = JSONObject()
            .put("userId", s.userId)
            .put("termsAccepted", s.termsAccepted)
            .put("blocked", blocked)
            .put("hidden", JSONArray(s.hiddenPostIds.toList()))
        safetyFile.writeText(obj.toString(), Charsets.UTF_8)
    }

    /**
     * Missing arrays give empty collections, but a blocked entry without an id throws, and refresh
     * then treats the whole file as unreadable.
     */
    private fun safetyFromJson(obj: JSONObject): SafetyState {
        val blockedArr = obj.optJSONArray("blocked")
        val hiddenArr = obj.optJSONArray("hidden")
        return SafetyState(
            userId = obj.optString("userId"),
            termsAccepted = obj.optBoolean("termsAccepted"),
            blocked = List(blockedArr?.length() ?: 0) {
                val o = blockedArr!!.getJSONObject(it)
                BlockedUser(o.getString("id"), o.optString("name"))
            },
            hiddenPostIds = List(hiddenArr?.length() ?: 0) { hiddenArr!!.getString(it) }.toSet()
        )
    }

    /**
     * Returns null when decoding yields no bitmap or when the write fails. Once decoded, the
     * bitmap is recycled on every path.
     */
    private fun saveImage(uri: Uri): String? {
        val bmp = decodeSampled({ ctx.contentResolver.openInputStream(uri) }, 1600)
            ?: return null
        return try {
            imgDir.mkdirs()
            val out = File(imgDir, "${UUID.randomUUID()}.jpg")
            FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            out.absolutePath
        } catch (_: Exception) { null }
        finally { bmp.recycle() }
    }

    // ── دوال الأمان ─────────────────────────────────────────────────────────

    private suspend fun updateSafety(update: (SafetyState) -> SafetyState) =
        withContext(Dispatchers.IO) {
            // The update is applied to the latest value while the lock is held, so two concurrent
            // updates cannot overwrite each other.
            mutex.withLock {
                val next = update(safetyState.value)
                persistSafety(next)
                safetyState.value = next
            }
        }

    override suspend fun acceptTerms() = updateSafety { it.copy(termsAccepted = true) }

    /**
     * A blank id, the user's own id or an already blocked id returns the state unchanged, but the
     * unchanged state is still written to disk.
     */
    override suspend fun blockUser(userId: String, name: String) = updateSafety { s ->
        if (userId.isBlank() || userId == s.userId || s.blocked.any { it.id == userId }) s
        else s.copy(blocked = s.blocked + BlockedUser(userId, name))
    }

    /**
     * Unblocking an id that is not on the list leaves the list unchanged.
     */
    override suspend fun unblockUser(userId: String) =
        updateSafety { it.copy(blocked = it.blocked.filterNot { b -> b.id == userId }) }

    /**
     * hiddenPostIds is a set, so hiding the same post twice stores it once.
     */
    override suspend fun hidePost(postId: String) =
        updateSafety { it.copy(hiddenPostIds = it.hiddenPostIds + postId) }

    override suspend fun restoreHidden() = updateSafety { it.copy(hiddenPostIds = emptySet()) }

    /**
     * The report is appended to a local file, and the post is then hidden for this user.
     */
    override suspend fun report(post: CircuitPost, reason: ReportReason, details: String) =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Details are trimmed and cut to 300 characters, so a 500-character text is stored
                // as its first 300.
                val record = ReportRecord(
                    id = UUID.randomUUID().toString(),
                    postId = post.id,
                    authorId = post.authorId,
                    reason = reason,
                    details = details.trim().take(300),
                    createdAtMs = System.currentTimeMillis()
                )
                // On the first report the file does not exist, readText throws, and a new array is
                // started. An unreadable file is replaced the same way.
                val arr = try { JSONArray(reportsFile.readText(Charsets.UTF_8)) } catch (_: Throwable) { JSONArray() }
                arr.put(JSONObject().apply {
                    put("id", record.id); put("postId", record.postId); put("authorId", record.authorId)
                    put("reason", record.reason.name); put("details", record.details); put("createdAtMs", record.createdAtMs)
                })
                reportsFile.writeText(arr.toString(), Charsets.UTF_8)

                // أخفِ المنشور لهذا المستخدم فوراً
                val s = safetyState.value
                // This repeats hidePost inline because the mutex is already held here, and calling
                // hidePost would wait forever on the same lock.
                val withHidden = s.copy(hiddenPostIds = s.hiddenPostIds + post.id)
                persistSafety(withHidden)
                safetyState.value = withHidden
            }
        }

    // ── المنشورات ───────────────────────────────────────────────────────────

    override suspend fun refresh() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // تحميل بيانات الأمان أولاً (تُنشئ معرّف المستخدم عند أول تشغيل)
            val safety = runCatching {
                // A missing file, malformed JSON or a bad blocked entry all end up as null here.
                safetyFromJson(JSONObject(safetyFile.readText(Charsets.UTF_8)))
            }.getOrNull().let { loaded ->
                if (loaded == null || loaded.userId.isBlank())
                    // A new random user id is made when nothing usable was loaded. It is written
                    // back at once, so the id stays the same on later launches.
                    SafetyState(userId = UUID.randomUUID().toString())
                else loaded
            }
            persistSafety(safety)
            safetyState.value = safety

            // The seed posts are written only when the file is absent. A corrupt file gives an
            // empty list and stays on disk until the next write replaces it.
            val loaded = if (postsFile.exists()) {
                runCatching {
                    val arr = JSONArray(postsFile.readText(Charsets.UTF_8))
                    List(arr.length()) { arr.getJSONObject(it).toPost() }
                }.getOrDefault(emptyList())
            } else {
                seedPosts(System.currentTimeMillis()).also { persist(it) }
            }
            state.value = loaded
        }
    }

    override suspend fun add(circuit: NewCircuit) = withContext(Dispatchers.IO) {
        // The image is decoded and saved before taking the lock, so slow image work does not block
        // other writers.
        val imagePath = circuit.imageUri?.let { saveImage(it) }
        mutex.withLock {
            val post = CircuitPost(
                id = UUID.randomUUID().toString(),
                title = circuit.title.trim(),
                description = circuit.description.trim(),
                author = circuit.author.trim().ifBlank { "مجهول" },
                authorId = safetyState.value.userId,            // يربط المنشور بصاحبه
                category = circuit.category,
                components = circuit.components,
                imagePath = imagePath,
                createdAtMs = System.currentTimeMillis(),
            )
            // New posts go first, so the list stays newest-first.
            val next = listOf(post) + state.value
            persist(next); state.value = next
        }
    }

    override suspend fun deleteOwn(postId: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val me = safetyState.value.userId
            // Only a post whose authorId equals the local user id is removed. Any other id does
            // nothing.
            val target = state.value.firstOrNull { it.id == postId && it.authorId == me } ?: return@withLock
            // If the image file cannot be deleted, the error is ignored and the post is still
            // removed.
            target.imagePath?.let { runCatching { File(it).delete() } }
            val next = state.value.filterNot { it.id == target.id }
            persist(next); state.value = next
        }
    }

    /**
     * Posts whose id does not match are kept as they are.
     */
    override suspend fun toggleLike(postId: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val next = state.value.map { p ->
                if (p.id != postId) return@map p
                // Both fields are taken from the old values. For example, 12 likes and not liked
                // becomes 13 and liked, while 0 likes and liked becomes 0 because of the floor at
                // zero.
                p.copy(
                    likedByMe = !p.likedByMe,
                    likes = (p.likes + if (p.likedByMe) -1 else 1).coerceAtLeast(0),
                )
            }
            persist(next); state.value = next
        }
    }

    /**
     * Each timestamp is now minus whole days of 86,400,000 ms, so the seeds are 2, 5 and 9 days
     * old and sort newest first.
     */
    private fun seedPosts(now: Long): List<CircuitPost> = listOf(
        CircuitPost(
            id = "seed-1",
            title = "جراديومتر بحساسين على عمود PVC",
            description = "حساسان QMC5883L على مسافة ثابتة فوق بعضهما، والفرق بين قراءتيهما يلغي المجال الأرضي ويُبرز الأجسام المدفونة. للحساسين العنوان I2C نفسه لذا استعملت مضاعف TCA9548A لقراءتهما من ESP32 واحد.",
            author = "فريق Gradiometer", authorId = "team",
            category = CircuitCategory.GRADIOMETER,
            components = listOf("ESP32 DevKit V1", "2× QMC5883L", "TCA9548A", "عمود PVC", "بطارية 18650"),
            createdAtMs = now - 2 * 86_400_000L, likes = 12),
        CircuitPost(
            id = "seed-2",
            title = "ESP32 يرسل القراءات عبر Bluetooth SPP",
            description = "يرسل الجهاز سطراً نصياً لكل عينة بالشكل S1,S2 وينتهي بسطر جديد، وهو ما يقرؤه التطبيق مباشرة. استعمل مكتبة BluetoothSerial وأرسل SCAN عند ضغط زر المسح.",
            author = "فريق Gradiometer", authorId = "team",
            category = CircuitCategory.ESP32,
            components = listOf("ESP32", "زر ضغط", "مقاومة 10k"),
            createdAtMs = now - 5 * 86_400_000L, likes = 7),
        CircuitPost(
            id = "seed-3",
            title = "ماغنومتر محمول بحساس واحد",
            description = "نسخة مبسطة للمسح الشبكي بحساس سفلي واحد مناسبة لتجارب الكشف السريعة، مع مفتاح تشغيل وبطارية قابلة للشحن.",
            author = "فريق Gradiometer", authorId = "team",
            category = CircuitCategory.MAGNETOMETER,
            components = listOf("ESP32", "QMC5883L", "TP4056", "مفتاح تشغيل"),
            createdAtMs = now - 9 * 86_400_000L, likes = 4),
    )
}
