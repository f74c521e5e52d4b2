package io.mycompany.gradiometer.community

/** Default selector for the post list: no key or content type for any item. */
object CommunityScreenItemsNoKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no post gets an explicit key.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
