package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes and font sizes used by the layout. */
class Dens(
    val btnH: Dp, val font: TextUnit, val title: TextUnit,
    val valueFont: TextUnit, val tilePad: Dp, val swatch: Dp, val caption: Boolean,
    val fiBig: TextUnit, val fiSmall: TextUnit, val showNote: Boolean,
)

/**
 * The two settings of the density card "حجم الخريطة مقابل الكتابة والأزرار": 0 = bigger text and
 * buttons with a smaller map, 1 = smaller text with a bigger map.
 */
internal fun densFor(level: Int): Dens = if (level == 0) {
    Dens(44.dp, 15.sp, 18.sp, 22.sp, 10.dp, 18.dp, true, 20.sp, 14.sp, true)
} else {
    Dens(34.dp, 12.sp, 15.sp, 17.sp, 6.dp, 14.dp, false, 16.sp, 12.sp, false)
}
