package io.mycompany.gradiometer.community;

public interface CommunityRepository {
    /**
     * getPosts and getSafety take no continuation; every other method takes one as its last
     * argument.
     */
    z5.f_2 getPosts();
    z5.f_2 getSafety();

    Object add(NewCircuit circuit, b5.c_2 continuation);
    Object toggleLike(String postId, b5.c_2 continuation);
    Object report(CircuitPost post, ReportReason reason, String details, b5.c_2 continuation);
    Object deleteOwn(String postId, b5.c_2 continuation);
    Object refresh(b5.c_2 continuation);

    /* ── Safety ── */
    /** موافقة على الشروط. */
    Object acceptTerms(b5.c_2 continuation);
    /** حظر مؤلف. */
    Object blockUser(String authorId, String authorName, b5.c_2 continuation);
    Object unblockUser(String authorId, b5.c_2 continuation);
    /** إخفاء منشور محدد. */
    Object hidePost(String postId, b5.c_2 continuation);
    /**
     * Takes no post id, unlike hidePost.
     */
    Object restoreHidden(b5.c_2 continuation);
}
