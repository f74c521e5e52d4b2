package io.mycompany.gradiometer.bluetooth

/** إعدادات شبكة مسح واحدة. */
data class GridConfig(
    val lines: Int = 10,          // عدد الخطوط
    val pointsPerLine: Int = 20,  // نقاط القياس لكل خط
    val lineLengthM: Float = 10f, // m على طول خط
    val lineSpacingM: Float = 1f, // m بين الخطوط
    val zigzag: Boolean = true,   // مسار متعرّج (ذهاب-وإياب)
)
