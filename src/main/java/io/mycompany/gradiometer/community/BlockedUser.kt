package io.mycompany.gradiometer.community

/** A user whose posts are hidden from the current user: the author id and the name shown for it. */
data class BlockedUser(val id: String, val name: String)
