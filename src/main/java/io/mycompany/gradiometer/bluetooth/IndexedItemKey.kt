/*
 * Maps an index to the key of the item at that index. An out-of-range index throws.
 */
package io.mycompany.gradiometer.bluetooth

class IndexedItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
