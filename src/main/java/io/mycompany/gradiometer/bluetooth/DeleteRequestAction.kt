/*
 * Click handler that only stores the survey meta in pendingDelete. It deletes nothing itself.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.MutableState

class DeleteRequestAction(
    private val meta: SurveyMeta,
    private val pendingDelete: MutableState<SurveyMeta?>,
) : () -> Unit {
    override fun invoke() {
        pendingDelete.value = meta
    }
}
