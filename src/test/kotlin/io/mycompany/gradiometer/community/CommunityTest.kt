/*
 * Runs the community tab, index 5, of the real activity under an Arabic locale. Posts are seeded
 * straight into Firestore as other users' clients would write them, and the tests then drive the
 * Compose UI through the feed, the category chips, publishing with an image, likes, reports,
 * blocking, hiding, deleting a post and deleting the account. Assertions check both the screen,
 * through shown, and the stored documents, through docs, and toasts are read from ShadowToast. Tab
 * 6 serves as a place to leave to and holds the account deletion. cleanUp empties the collections
 * and signs out after each test, because the Firebase instances persist between tests.
 */
package io.mycompany.gradiometer.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import io.mycompany.gradiometer.FreshViewModels
import io.mycompany.gradiometer.MainActivity
import io.mycompany.gradiometer.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Tab 5 as a new user finds it, with other users' posts written straight into the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ar")
class CommunityTest {
    /**
     * Rule order 0 wraps the activity rule at order 1, so FreshViewModels is in place before the
     * activity starts.
     */
    @get:Rule(order = 0)
    val freshViewModels = FreshViewModels()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()
    private val db = FirebaseFirestore.getInstance()

    @After
    fun cleanUp() = clearCommunity()

    /**
     * Writes every field the feed reads. By default all posts share one author and one time, so
     * tests that block an author or check order override these.
     */
    private fun seed(id: String, title: String, createdAtMs: Long = 1_000, authorId: String = "sami",
                     author: String = "سامي", category: String = "ESP32", imageUrl: String? = null) {
        db.collection("circuits").document(id).set(hashMapOf(
            "title" to title, "description" to "دائرة للتجربة", "author" to author, "authorId" to authorId,
            "category" to category, "components" to emptyList<String>(), "imageUrl" to imageUrl,
            "createdAtMs" to createdAtMs, "likedBy" to emptyList<String>(), "hidden" to false, "reportCount" to 0,
        ))
    }

    private fun openTab(index: Int) {
        // Role.Tab matches the tab row entries, and the index picks the tab by position.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** Whether the feed holds the text, scrolling it as far as needed and then back to the top. */
    private fun shown(text: String): Boolean {
        // The feed is the first node that supports scrolling to an index.
        val feed = rule.onAllNodes(hasScrollToIndexAction())[0]
        // performScrollToNode throws when no item matches, and runCatching turns that into false.
        // Scrolling back to index 0 makes later lookups and menu indexes start from the top of the
        // feed.
        return runCatching { feed.performScrollToNode(hasText(text)) }.isSuccess.also { feed.performScrollToIndex(0) }
    }

    private fun openPostMenu(index: Int, item: String) {
        // ⋮ is each post's menu button. Index 0 belongs to the first post in the feed.
        rule.onAllNodes(hasText("⋮"))[index].performClick()
        click(item)
    }

    private fun openForm() {
        click("➕  أضف دائرتك")
        // The terms must be accepted before the form opens; submitting without them is refused, as
        // CommunityRulesTest shows.
        click("أوافق وأتابع")
    }

    private fun ownPostWithImage(): String {
        // The task's result is read directly, so the sign-in must already be complete. The uid
        // becomes the post's author, which makes the post the user's own.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        val ref = FirebaseStorage.getInstance().reference.child("circuit_images/$uid/mine.jpg")
        // Three bytes are enough, because only the file's existence is checked, through its
        // download URL.
        ref.putBytes(byteArrayOf(1, 2, 3), StorageMetadata.Builder().setContentType("image/jpeg").build())
        seed("mine", "دائرتي", authorId = uid, imageUrl = ref.downloadUrl.result.toString())
        return uid
    }

    /**
     * True while the image file still exists in storage. The deletion tests expect false.
     */
    private fun imageStored(uid: String) =
        FirebaseStorage.getInstance().reference.child("circuit_images/$uid/mine.jpg").downloadUrl.isSuccessful

    @Test
    fun feedLoadsAndTheChipsFilterIt() {
        openTab(5)
        assertTrue(shown("لا توجد مشاركات في هذا التصنيف بعد. كن أول من يشارك!"))
        // Seeded after the tab opens, so the listener must bring the posts into a feed that is
        // already showing.
        seed("e", "لوحة ESP32")
        seed("m", "ماغنومتر يدوي", category = "MAGNETOMETER")
        rule.waitForIdle()
        assertTrue(shown("لوحة ESP32") && shown("ماغنومتر يدوي"))
        // The clickable node with exactly this text is the category chip; the post title holds
        // more words than this.
        rule.onNode(hasText("ماغنومتر") and hasClickAction()).performClick()
        rule.waitForIdle()
        assertFalse(shown("لوحة ESP32"))
        assertTrue(shown("ماغنومتر يدوي"))
        click("الكل")
        assertTrue(shown("لوحة ESP32") && shown("ماغنومتر يدوي"))
    }

    /**
     * Robolectric's native graphics lets Bitmap.compress write a real PNG for the app to read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun publishedCircuitWithImageIsOnTopAndStays() {
        seed("old", "دائرة قديمة")
        openTab(5)
        openForm()
        rule.onNodeWithText("العنوان").performTextInput("كاشف بسيط")
        rule.onNodeWithText("الوصف (فكرة العمل، التوصيلات، الملاحظات)").performTextInput("كاشف معادن بملف واحد")
        rule.onNodeWithText("المكونات (افصل بينها بفاصلة أو سطر جديد)").performTextInput("ESP32، ملف")
        // A red 64 × 48 PNG in the cache directory serves as the picked image.
        val image = File(rule.activity.cacheDir, "circuit.png")
        image.outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        rule.onNodeWithText("📷  اختر صورة أو مخطط الدائرة").performScrollTo().performClick()
        // The image button starts an activity for result. The test answers it with the file's URI,
        // as a picker would.
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Waits for the form's preview of the chosen image before publishing.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("الصورة المختارة")).fetchSemanticsNodes().isNotEmpty() }
        click("نشر")
        // The published post is drawn with its title as the content description, which appears
        // only after publishing completes.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("كاشف بسيط")).fetchSemanticsNodes().isNotEmpty() }
        val feed = ViewModelProvider(rule.activity)[CommunityViewModel::class.java].posts.value
        // Newest first: the new post sits above the one seeded at createdAtMs 1000.
        assertEquals(listOf("كاشف بسيط", "دائرة قديمة"), feed.map { it.title })
        val post = docs("circuits").single { it.getString("title") == "كاشف بسيط" }
        // The components text is split at the Arabic comma into a list.
        assertEquals(listOf("ESP32", "ملف"), post.get("components"))
        assertTrue(post.getString("imageUrl")!!.contains("circuit_images"))

        // Leaving for tab 6 and coming back checks that the post is still in the feed once the tab
        // is shown again.
        openTab(6)
        openTab(5)
        assertTrue(shown("كاشف بسيط"))
    }

    @Test
    fun likeCountGoesUpAndBack() {
        seed("p", "دائرة")
        openTab(5)
        // After the like the label reads ♥ 1, and clicking it again returns it to ♡ 0.
        click("♡ 0")
        click("♥ 1")
        assertTrue(shown("♡ 0"))
    }

    @Test
    fun reportedPostIsHiddenAndTheReportStored() {
        seed("p", "منشور مزعج")
        openTab(5)
        // Menu items are resolved from resources, while the other labels are literal text.
        openPostMenu(0, rule.activity.getString(R.string.community_report_post))
        click("سبب آخر")
        rule.onNodeWithText("تفاصيل إضافية (اختياري)").performTextInput("مكرر")
        click("إرسال البلاغ")
        assertFalse(shown("منشور مزعج"))
        val report = docs("reports").single()
        // The report stores the post id, the reason as OTHER for the other-reason choice, and the
        // typed details.
        assertEquals(listOf("p", "OTHER", "مكرر"), listOf("postId", "reason", "details").map { report.getString(it) })
        // The post's counter rises by one, and the post stays stored while leaving only the
        // reporter's feed.
        assertEquals(1L, docs("circuits").single().getLong("reportCount"))
        assertEquals("شكراً لك. تم إرسال البلاغ إلى المشرف وإخفاء المنشور من قائمتك", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blockedAuthorComesBackFromTheSafetyDialog() {
        // The first two posts share the default author, and s1 is the newest, so menu 0 belongs to
        // that author.
        seed("s1", "أولى سامي", createdAtMs = 3_000)
        seed("s2", "ثانية سامي", createdAtMs = 2_000)
        seed("l1", "دائرة ليلى", authorId = "layla", author = "ليلى")
        openTab(5)
        openPostMenu(0, rule.activity.getString(R.string.community_block_user))
        click("حظر")
        // Blocking hides every post by the author, not only the one whose menu was used.
        assertFalse(shown("أولى سامي") || shown("ثانية سامي"))
        assertTrue(shown("دائرة ليلى"))
        assertEquals("تم حظر سامي", ShadowToast.getTextOfLatestToast())
        click("🛡 الأمان والمحظورون")
        click("إلغاء الحظر")
        // Unblocking brings both of the author's posts back.
        assertTrue(shown("أولى سامي") && shown("ثانية سامي"))
    }

    @Test
    fun hiddenPostComesBackFromTheSafetyDialog() {
        seed("p", "دائرة مخفية")
        openTab(5)
        // Hiding acts only on this user's feed, and the safety dialog can restore it.
        openPostMenu(0, "🙈 إخفاء المنشور")
        assertFalse(shown("دائرة مخفية"))
        click("🛡 الأمان والمحظورون")
        click("إظهار المنشورات المخفية")
        assertTrue(shown("دائرة مخفية"))
    }

    @Test
    fun deletingOwnPostRemovesItAndItsImage() {
        val uid = ownPostWithImage()
        openTab(5)
        // The user's own post carries the marker for the current user.
        assertTrue(shown("👤 أنت"))
        openPostMenu(0, "🗑 حذف منشوري")
        click("حذف")
        assertFalse(shown("دائرتي"))
        // Deleting the post also removed its image from storage.
        assertFalse(imageStored(uid))
        assertEquals("تم حذف منشورك", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusedTextIsNotPublished() {
        openTab(5)
        openForm()
        rule.onNodeWithText("العنوان").performTextInput("How to make a bomb")
        rule.onNodeWithText("الوصف (فكرة العمل، التوصيلات، الملاحظات)").performTextInput("خطوات مفصلة للتجربة")
        // The warning appears while the text is typed. Publishing is then refused with a toast,
        // and no document is written.
        rule.onNodeWithText("النص يحتوي عبارات غير مسموحة بحسب شروط المجتمع").assertExists()
        click("نشر")
        assertEquals("النص يحتوي عبارات غير مسموحة بحسب شروط المجتمع، يرجى تعديله", ShadowToast.getTextOfLatestToast())
        assertTrue(docs("circuits").isEmpty())
    }

    @Test
    fun deletingTheAccountRemovesTheUsersPosts() {
        val uid = ownPostWithImage()
        openTab(5)
        assertTrue(shown("دائرتي"))
        openTab(6)
        // The account deletion button is on tab 6 and needs a confirmation and then an OK.
        rule.onNodeWithText(rule.activity.getString(R.string.account_delete)).performScrollTo().performClick()
        click(rule.activity.getString(R.string.account_delete_confirm))
        click(rule.activity.getString(android.R.string.ok))
        openTab(5)
        // After the account is deleted, the user's post is gone from the feed and its image from
        // storage.
        assertFalse(shown("دائرتي"))
        assertFalse(imageStored(uid))
    }
}
