package io.mycompany.gradiometer.bluetooth

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.compose.Text

@Composable
private fun DoneButton(onClick: () -> Unit) {
    // Text here comes from app.compose, not app.language as in the other screens.
    TextButton(onClick = onClick) { Text("تم") }
}
@Composable private fun ColorRangeLabel() = Text("مدى الألوان")
