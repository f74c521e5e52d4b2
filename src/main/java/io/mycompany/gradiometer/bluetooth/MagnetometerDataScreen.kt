/*
 * Shows the shared AlraLinScreen for magnetometer collection, keeping the selected field source as
 * a saveable integer so it survives recreation; the screen's callback writes the user's choice
 * back into that integer.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.Flow

/**
 * Magnetometer data-collection screen: a [AlraLinScreen] whose selected field source
 * (S1 by default, or S2) is saved across recreation.
 */
@Composable
fun MagnetometerDataScreen(
    readings: Flow<GradiometerReading>,
    modifier: Modifier = Modifier,
    model: AlraLinViewModel = viewModel(key = "magnetometer"),
) {
    var source by rememberSaveable { mutableIntStateOf(1) }
    // Only the value 1 yields S1; anything else yields S2.
    val sensor = if (source == 1) FieldSource.S1 else FieldSource.S2
    // The trailing lambda stores 2 for S2 and 1 for any other source, recomposing with the new
    // sensor.
    AlraLinScreen(
        readings,
        modifier,
        model,
        sensor,
        "الماغنومتر — تجميع البيانات (الحساس السفلي فقط)",
    ) { source = if (it == FieldSource.S2) 2 else 1 }
}
