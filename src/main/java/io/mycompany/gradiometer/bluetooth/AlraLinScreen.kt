package io.mycompany.gradiometer.bluetooth

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.language.Text

@Composable
private fun BackToScanButton(onClick: () -> Unit) {
    // TextButton is the lowest-emphasis action, used here for leaving to the scan view.
    TextButton(onClick = onClick) { Text("← رجوع للمسح") }
}

@Composable
private fun StopSessionButton(onClick: () -> Unit) {
    // The label says stopping keeps only the completed lines.
    OutlinedButton(onClick = onClick) { Text("إيقاف الجلسة بالخطوط المكتملة") }
}

@Composable
private fun ResetAutoButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("إعادة إلى التلقائي") }
}

@Composable
private fun IgnoreLineButton(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text("تجاهل الخط الحالي") }
}
/**
 * The label names the interpolation used to smooth the colors.
 */
@Composable private fun ColorScaleLabel() = Text("تنعيم الألوان (استيفاء)")
@Composable private fun Columns3DLabel()   = Text("أعمدة 3D")
@Composable private fun Heatmap2DLabel()   = Text("خريطة حرارية 2D")
