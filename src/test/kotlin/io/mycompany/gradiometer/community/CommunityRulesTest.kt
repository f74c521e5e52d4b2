/*
 * Tests the community layer below the UI: the text filter, the Firestore repository's safety
 * settings and feed, the view model's handling of refused and failed actions, and the local
 * repository. Flows are read by collecting them into an unlimited Channel, with one receive per
 * write, so each receive lines up with the action just before it. withTimeout(5_000) fails a test
 * whose expected emission never arrives. cleanUp empties the collections and signs out after every
 * test, because the Firebase instances keep their state between tests.
 */
package io.mycompany.gradiometer.community

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the community jobs rest on: the content filter, the repositories' writes and listeners, the errors. */
@RunWith(RobolectricTestRunner::class)
class CommunityRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db = FirebaseFirestore.getInstance()

    @After
    fun cleanUp() = clearCommunity()

    /**
     * Writes a post document directly, as another user's client would. The hidden flag marks posts
     * that the feed must drop.
     */
    private fun seed(id: String, createdAtMs: Long, hidden: Boolean = false) {
        db.collection("circuits").document(id).set(hashMapOf(
            "title" to id, "authorId" to "other", "category" to "ESP32", "createdAtMs" to createdAtMs,
            "likedBy" to emptyList<String>(), "hidden" to hidden, "reportCount" to 0,
        ))
    }

    /**
     * A post that is never written to the store, for actions that should fail on it.
     */
    private fun post(id: String) = CircuitPost(id, id, "", "", "other", CircuitCategory.OTHER, emptyList(), null, 0)

    @Test
    fun contentFilterRefusesBannedPhrasesInAnyCaseAndAcrossFields() {
        assertTrue(ContentFilter.isAllowed("جراديومتر بحساسين", "ESP32، مقاومة 10k"))
        // Upper case does not get a banned phrase past the filter.
        assertFalse(ContentFilter.isAllowed("How to MAKE A BOMB"))
        assertFalse(ContentFilter.isAllowed("طريقة صنع قنبلة"))
        // A banned word in the second field alone refuses the whole call.
        assertFalse(ContentFilter.isAllowed("a long pipe", "bomb timer"))
    }

    @Test
    fun safetyWritesMergeAndEachReachesTheListener() = runBlocking {
        val repo = FirestoreCommunityRepository(app)
        // refresh runs before collecting. The first emission is the starting state, with the terms
        // not yet accepted.
        repo.refresh()
        val seen = Channel<SafetyState>(Channel.UNLIMITED)
        val job = launch { repo.safety.collect { seen.send(it) } }
        withTimeout(5_000) {
            assertFalse(seen.receive().termsAccepted)
            repo.acceptTerms()
            assertTrue(seen.receive().termsAccepted)
            repo.blockUser("a", "A")
            // The emission after the first block is taken unchecked, so the next receive matches
            // the second block.
            seen.receive()
            repo.blockUser("b", "B")
            assertEquals(listOf(BlockedUser("a", "A"), BlockedUser("b", "B")), seen.receive().blocked)
            repo.hidePost("p1")
            seen.receive()
            repo.hidePost("p1")
            // Hiding the same post twice leaves one id in the set.
            assertEquals(setOf("p1"), seen.receive().hiddenPostIds)
            repo.unblockUser("a")
            assertEquals(listOf(BlockedUser("b", "B")), seen.receive().blocked)
            repo.restoreHidden()
            val last = seen.receive()
            assertEquals(emptySet<String>(), last.hiddenPostIds)
            // Restoring hidden posts leaves the accepted terms and the remaining blocked user in
            // place, so each write merges into the safety state and does not replace it.
            assertTrue(last.termsAccepted && last.blocked.size == 1)
        }
        job.cancel()
    }

    @Test
    fun feedIsNewestFirstWithoutHiddenPostsAndLikesFollowLikedBy() = runBlocking {
        val repo = FirestoreCommunityRepository(app)
        repo.refresh()
        // The posts are seeded after refresh, and the listener still delivers them: newest first,
        // with the hidden one filtered out.
        seed("old", 1_000)
        seed("new", 2_000)
        seed("flagged", 3_000, hidden = true)
        val seen = Channel<List<CircuitPost>>(Channel.UNLIMITED)
        val job = launch { repo.posts.collect { seen.send(it) } }
        withTimeout(5_000) {
            assertEquals(listOf("new", "old"), seen.receive().map { it.id })
            repo.toggleLike("old")
            // "old" is last in the newest-first feed. Its like count and likedByMe follow its
            // likedBy list.
            assertEquals(1 to true, seen.receive().last().let { it.likes to it.likedByMe })
            repo.toggleLike("old")
            assertEquals(0 to false, seen.receive().last().let { it.likes to it.likedByMe })
        }
        // deleteOwn on a post by "other" leaves all three documents in place.
        repo.deleteOwn("old")
        assertEquals(3, docs("circuits").size)
        job.cancel()
    }

    @Test
    fun refusedAndFailedActionsOnlyLeaveAMessage() {
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[CommunityViewModel::class.java]
        // Running the main looper lets the view model's startup work finish before submit.
        shadowOf(Looper.getMainLooper()).idle()
        var done = false
        // The terms were never accepted, so submit is refused with a message and its callback
        // never runs.
        vm.submit(NewCircuit("دائرة", "وصف طويل بما يكفي", "", CircuitCategory.OTHER, emptyList(), null)) { done = true }
        assertEquals("يجب الموافقة على شروط المجتمع قبل النشر", vm.message.value)
        vm.consumeMessage()
        // The report of a post that is no longer stored fails at the server, so the post stays visible.
        vm.report(post("gone"), ReportReason.SPAM, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("تعذّر إرسال البلاغ، حاول مرة أخرى", vm.message.value)
        // A failed report must not hide the post locally.
        assertTrue(vm.safety.value.hiddenPostIds.isEmpty())
        assertFalse(done)
        // Neither the refused submit nor the failed report wrote anything.
        assertTrue(docs("circuits").isEmpty() && docs("reports").isEmpty())
        // Clearing the store clears the view model before the next test.
        store.clear()
    }

    @Test
    fun localRepositoryPutsNewPostsFirstAndDeletesOnlyOwnPosts() = runBlocking {
        val repo = LocalCommunityRepository(app)
        repo.refresh()
        repo.add(NewCircuit("دائرتي", "وصف", "", CircuitCategory.ESP32, emptyList(), null))
        val mine = repo.posts.first().first()
        assertEquals("دائرتي", mine.title)
        // seed-1 is not the user's own post, so deleting it changes nothing, while the user's post
        // is removed.
        repo.deleteOwn("seed-1")
        repo.deleteOwn(mine.id)
        assertEquals(listOf("seed-1", "seed-2", "seed-3"), repo.posts.first().map { it.id })
    }
}
