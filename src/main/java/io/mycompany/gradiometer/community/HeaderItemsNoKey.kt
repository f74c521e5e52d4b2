package io.mycompany.gradiometer.community

/** Default selector for the category chips: no key or content type for any item. */
object HeaderItemsNoKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no category gets an explicit key.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
