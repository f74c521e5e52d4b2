package io.mycompany.gradiometer.community

/** Maps a list index to the content type of the post at that index. */
class CommunityScreenItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    /**
     * The index arrives as Any?. A non-Number argument or an out-of-range index throws here.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
    operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
