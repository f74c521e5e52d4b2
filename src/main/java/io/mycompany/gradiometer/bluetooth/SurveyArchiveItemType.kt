package io.mycompany.gradiometer.bluetooth

/** Content type of the lazy list item at the given index. */
class SurveyArchiveItemType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * The index comes from the lazy list and must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
