/*
 * A key function that maps every item to null, supplying no key.
 */
package io.mycompany.gradiometer.bluetooth

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
