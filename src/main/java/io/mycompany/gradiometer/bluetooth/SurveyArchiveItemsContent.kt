/*
 * Composes one survey archive row from its index: the row's SurveyMeta is looked up and passed to
 * a SurveyArchiveItemBody for the card's content. The body also gets the scope, UI state, view
 * model, context, export launcher and the caller's own MutableState objects, not copies.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.scroll.e_2
import c.l_2
import app.compose.l0_2
import w5.c0_2

/** Content of one archive list row: a full-width card for the survey at the given index. */
class SurveyArchiveItemsContent(
    private val items: List<SurveyMeta>,
    private val scope: c0_2,
    private val ui: State<AlraLinUiState>,
    private val vm: AlraLinViewModel,
    private val ctx: Context,
    private val exportLauncher: l_2,
    private val status: MutableState<String?>,
    private val pendingLoad: MutableState<SurveyMeta?>,
    private val showArchive: MutableState<Boolean>,
    private val pendingExport: MutableState<List<Int>?>,
    private val pendingDelete: MutableState<SurveyMeta?>
) {
    @Composable
    operator fun e_2.invoke(index: Int) {
        // The index must lie within items; otherwise List.get throws IndexOutOfBoundsException.
        val m = items[index]
        // A new SurveyArchiveItemBody is built on each composition of this row.
        l0_2.a(c_2.e(Modifier, 1f), content = SurveyArchiveItemBody(m, scope, ui, vm, ctx, exportLauncher, status, pendingLoad, showArchive, pendingExport, pendingDelete))
    }
}
