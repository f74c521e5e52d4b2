package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.Flow

/**
 * شاشة جمع بيانات الجراديومتر على شبكة (الحساس 1 + الحساس 2).
 */
@Composable
fun GradiometerDataScreen(
    readings: Flow<GradiometerReading>,
    modifier: Modifier = Modifier,
    model: AlraLinViewModel = viewModel(key = "gradiometer"),
) {
    // The view model key "gradiometer" gives this screen its own instance, separate from screens
    // that use other keys. No magnetometer sensor is passed.
    AlraLinScreen(
        readings = readings,
        modifier = modifier,
        model = model,
        magnetometerSensor = null,
        title = "الجراديومتر — تجميع البيانات (الحساس 1 + الحساس 2)",
    )
}
