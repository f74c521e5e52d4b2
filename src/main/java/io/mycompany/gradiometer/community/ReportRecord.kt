package io.mycompany.gradiometer.community

/** A report filed against a post. */
class ReportRecord(
    val id: String,
    val postId: String,
    val authorId: String,
    val reason: ReportReason,
    val details: String,
    val createdAtMs: Long,
)
