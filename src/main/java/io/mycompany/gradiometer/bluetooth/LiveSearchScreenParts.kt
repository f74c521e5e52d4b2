/*
 * Supplies small Compose building blocks for a live screen: fixed text labels and icons for titles
 * and row buttons, plus a preferences card. The card reads each switch and slider position from
 * LiveViewPrefs and, on user input, writes the new value back either inline or through a private
 * handler. The two depth sliders and their hint are composed only while showDepth is true, so
 * hiding depth removes those controls but keeps their stored values.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.mycompany.gradiometer.R
import kotlin.math.roundToInt

@Composable
internal fun magnetometerTitle() {
    Text("🧭 ماغنومتر")
}

@Composable
private fun RowScope.recalibrateGreenButton() {
    Text(stringResource(R.string.live_recalibrate_green))
}

@Composable
internal fun alwaysFromLeftLabel() {
    Text("من اليسار دائماً")
}

@Composable
internal fun gradiometerTitle() {
    Text("📊 جراديومتر")
}

@Composable
internal fun zigzagModeLabel() {
    Text("متعرّج (ذهاب وإياب)")
}

private fun onShowAxesChanged(value: Boolean) {
    LiveViewPrefs.showAxes = value
}

private fun onShowPeakChanged(value: Boolean) {
    LiveViewPrefs.showPeak = value
}

private fun onShowDepthChanged(value: Boolean) {
    LiveViewPrefs.showDepth = value
}

// تقريب القيمة إلى أقرب 0.05 م
private fun onBaselineChanged(value: Float) {
    // Scaling by 20 makes each 0.05 step one integer unit; for example 0.37 becomes 7.4, rounds to
    // 7 and divides back to 0.35, while 0.38 becomes 7.6, rounds to 8 and gives 0.4. Because the
    // slider bounds 0.1 and 2.0 are themselves multiples of 0.05, a rounded value never leaves the
    // slider range.
    LiveViewPrefs.baselineM = ((value * 20).roundToInt() / 20f)
}

// تقريب القيمة إلى أقرب 0.05 م
private fun onSensorHeightChanged(value: Float) {
    // Same snapping as the baseline, but this slider's lower bound is 0.0, so a drag near the left
    // edge such as 0.02 becomes 0.4, rounds to 0 and stores exactly 0.0.
    LiveViewPrefs.sensorHeightM = ((value * 20).roundToInt() / 20f)
}

private fun onShowValuesChanged(value: Boolean) {
    LiveViewPrefs.showValues = value
}

@Composable
internal fun RowScope.settingsIcon() {
    // maxLines = 1 keeps the icon on a single line when the row gives it little width.
    Text("⚙️", fontSize = 18.sp, maxLines = 1)
}

@Composable
internal fun ColumnScope.viewPrefsCardContent() {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.live_pro_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.live_pro_smooth), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            // Unlike the other switches, smoothing is written straight from the lambda rather than
            // through a named handler.
            Switch(LiveViewPrefs.smooth, { LiveViewPrefs.smooth = it })
        }

        // إظهار القيم
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.live_pro_values), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            Switch(LiveViewPrefs.showValues, { onShowValuesChanged(it) })
        }

        // محاور إحداثيات
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.live_pro_axes), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            Switch(LiveViewPrefs.showAxes, { onShowAxesChanged(it) })
        }

        // إظهار القمة
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.live_pro_peak), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            Switch(LiveViewPrefs.showPeak, { onShowPeakChanged(it) })
        }

        // تقدير العمق
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.live_pro_depth), style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
            Switch(LiveViewPrefs.showDepth, { onShowDepthChanged(it) })
        }

        // إعدادات تقدير العمق
        if (LiveViewPrefs.showDepth) {
            // The stored value is passed as a format argument, so the label shows the snapped
            // value rather than the raw slider position.
            Text(stringResource(R.string.live_pro_baseline, LiveViewPrefs.baselineM), style = MaterialTheme.typography.bodyMedium)
            Slider(
                value = LiveViewPrefs.baselineM,
                onValueChange = { onBaselineChanged(it) },
                valueRange = 0.1f..2.0f
            )
            Text(stringResource(R.string.live_pro_height, LiveViewPrefs.sensorHeightM), style = MaterialTheme.typography.bodyMedium)
            Slider(
                value = LiveViewPrefs.sensorHeightM,
                onValueChange = { onSensorHeightChanged(it) },
                valueRange = 0.0f..2.0f
            )
            Hint(stringResource(R.string.live_pro_depth_hint))
        }

        // ملاحظة توضيحية
        Hint(stringResource(R.string.live_pro_hint))
    }
}

@Composable
internal fun RowScope.backToScanButton() {
    Text("← رجوع للمسح")
}

@Composable
internal fun RowScope.resetButton() {
    Text("إعادة")
}

@Composable
private fun RowScope.targetIcon() {
    Text("🎯", fontSize = 18.sp, maxLines = 1)
}

@Composable
internal fun RowScope.finishTransferButton() {
    Text(stringResource(R.string.live_finish_transfer), fontSize = 13.sp, maxLines = 1)
}
