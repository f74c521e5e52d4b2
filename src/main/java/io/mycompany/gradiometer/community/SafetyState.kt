package io.mycompany.gradiometer.community

/** Snapshot of the user's safety settings. */
data class SafetyState(
    val userId: String = "",
    val termsAccepted: Boolean = false,
    val blocked: List<BlockedUser> = emptyList(),
    val hiddenPostIds: Set<String> = emptySet(),
)
