package io.mycompany.gradiometer.bluetooth

import androidx.compose.ui.graphics.Color

/**
 * Each constant has a fixed label and an ordered list of color stops. The lists differ in length:
 * eight, seven and six stops. Code must not assume a fixed count.
 */
enum class Palette(val label: String, val stops: List<Color>) {
  Thermal("حراري", listOf(Color(0xFF0B1E8F), Color(0xFF1F3BFF), Color(0xFF00C8FF), Color(0xFF2ECC40), Color(0xFFFFE600), Color(0xFFFF7A00), Color(0xFFE5161B), Color(0xFF7A0010))),
  Diverging("ثنائي", listOf(Color(0xFF08306B), Color(0xFF2171B5), Color(0xFF9ECAE1), Color(0xFFF7F7F7), Color(0xFFFCA082), Color(0xFFDE2D26), Color(0xFF67000D))),
  Magma("ماجما", listOf(Color(0xFF000004), Color(0xFF3B0F70), Color(0xFF8C2981), Color(0xFFDE4968), Color(0xFFFE9F6D), Color(0xFFFCFDBF)));
}
