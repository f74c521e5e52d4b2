package io.mycompany.gradiometer.community

import kotlinx.coroutines.flow.Flow

interface CommunityRepository {
    /**
     * getPosts and getSafety take no continuation; every other method takes one as its last
     * argument.
     */
    val posts: Flow<List<CircuitPost>>
    val safety: Flow<SafetyState>

    suspend fun add(circuit: NewCircuit)
    suspend fun toggleLike(postId: String)
    suspend fun report(post: CircuitPost, reason: ReportReason, details: String)
    suspend fun deleteOwn(postId: String)
    suspend fun refresh()

    /* ── Safety ── */
    /** موافقة على الشروط. */
    suspend fun acceptTerms()
    /** حظر مؤلف. */
    suspend fun blockUser(authorId: String, authorName: String)
    suspend fun unblockUser(authorId: String)
    /** إخفاء منشور محدد. */
    suspend fun hidePost(postId: String)
    /**
     * Takes no post id, unlike hidePost.
     */
    suspend fun restoreHidden()
}
