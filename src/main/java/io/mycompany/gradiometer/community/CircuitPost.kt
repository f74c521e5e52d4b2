/*
 * Immutable record of one shared circuit, with optional image path, creation time in milliseconds
 * and like count defaulting to zero.
 */
package io.mycompany.gradiometer.community

data class CircuitPost(
    val id: String,
    val title: String,
    val description: String,
    val author: String,
    val authorId: String,
    val category: CircuitCategory,
    val components: List<String>,
    val imagePath: String? = null,
    val createdAtMs: Long,
    val likes: Int = 0,
    val likedByMe: Boolean = false
)
