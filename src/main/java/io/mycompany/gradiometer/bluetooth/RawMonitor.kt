package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.scanButton() {
    // Uses Material 3 Text, so styling follows the Material 3 theme.
    Text(
        "مسح",
    )
}

@Composable
private fun RowScope.copyButton() {
    Text("نسخ")
}
