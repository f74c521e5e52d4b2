package io.mycompany.gradiometer.bluetooth

import androidx.compose.runtime.Composable
import app.language.Text

/**
 * The label means "subtract the offset".
 */
@Composable private fun OffsetHintText() = Text("طرح الإزاحة")
