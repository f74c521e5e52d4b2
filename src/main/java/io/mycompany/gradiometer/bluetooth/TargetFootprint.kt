package io.mycompany.gradiometer.bluetooth

/**
 * بصمة الهدف: الخلايا المشمولة وحدود أعمدتها وصفوفها، وهل اقتُطعت.
 */
class TargetFootprint(val cells: Set<Int>, val minCol: Float, val maxCol: Float,
                      val minRow: Float, val maxRow: Float, val truncated: Boolean)
