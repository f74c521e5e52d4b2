package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Sizes and font sizes used by the layout. */
class Dens(
    val btnH: Dp, val font: TextUnit, val title: TextUnit,
    val valueFont: TextUnit, val tilePad: Dp, val swatch: Dp, val caption: Boolean,
    val fiBig: TextUnit, val fiSmall: TextUnit, val showNote: Boolean,
)
