/*
 * Renders the post at a given list index as a PostCard. Like and hide go straight to the view
 * model, while report, block and delete store the chosen post in a shared target for other code to
 * act on.
 */
package io.mycompany.gradiometer.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class CommunityScreenItemContent(
    private val items: List<*>,
    private val vm: CommunityViewModel,
    private val safety: State<SafetyState>,
    private val reportTarget: MutableState<CircuitPost?>,
    private val blockTarget: MutableState<CircuitPost?>,
    private val deleteTarget: MutableState<CircuitPost?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val post = items[index] as CircuitPost
        // Reading safety.value here makes the card recompose when the user id changes.
        val isOwnPost = post.authorId == safety.value.userId
        PostCard(
            post = post,
            isOwnPost = isOwnPost,
            onLike = { vm.toggleLike(post.id) },
            onReport = { reportTarget.value = post },
            onBlock = { blockTarget.value = post },
            onHide = { vm.hidePost(post.id) },
            onDelete = { deleteTarget.value = post },
        )
    }
}
