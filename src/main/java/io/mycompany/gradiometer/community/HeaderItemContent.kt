/*
 * Draws one category chip of the header list, marking it selected when it equals the current
 * filter and handing that category to onFilter on click.
 */
package io.mycompany.gradiometer.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.t0_2
import app.language.b_2

class HeaderItemContent(
    private val items: List<*>,
    private val filter: CircuitCategory,
    private val onFilter: (CircuitCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Non-category elements fail this cast.
        val cat = items[index] as CircuitCategory
        // Selectable chip: selected state, click handler, label.
        t0_2.b(
            filter == cat,
            { onFilter.invoke(cat) },
            { b_2.a(cat.label) },
        )
    }
}
