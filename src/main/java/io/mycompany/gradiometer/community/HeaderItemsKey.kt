package io.mycompany.gradiometer.community

/** Maps a list index to the key of the category at that index. */
class HeaderItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The index arrives as Any?. A non-Number argument or an out-of-range index throws.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
    operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
