/*
 * Wraps a CommunityViewModel receiver as a one-argument function, so a nullable CircuitCategory
 * passed to invoke goes to setFilter; any other argument type throws on the cast.
 */
package io.mycompany.gradiometer.community

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [CommunityViewModel.setFilter], used as the category filter callback. */
private class CommunityScreenSetFilter(
    receiver: Any?,
) : FunctionReferenceImpl(1, receiver, CommunityViewModel::class.java, "setFilter", "setFilter(Lio/mycompany/gradiometer/community/CircuitCategory;)V", 0),
    (Any?) -> Any? {
    override fun invoke(p1: Any?) {
        (p1 as CircuitCategory?).let { it ->
            (receiver as CommunityViewModel).setFilter(it)
        }
    }
}
