/*
 * Holds a status label, an optional detail line and its Compose color.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.graphics.Color

class StatusStyle(
    val label: String,
    val detail: String?,
    val color: Color,
)
