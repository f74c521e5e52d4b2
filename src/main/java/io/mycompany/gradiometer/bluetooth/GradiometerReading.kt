package io.mycompany.gradiometer.bluetooth

/**
 * قراءة جراديومترية واردة.
 */
class GradiometerReading(
    /** الطابع الزمني بالميلي ثانية */
    val timestampMs: Long,

    /** القيم المقروءة */
    val values: DoubleArray,

    val rawText: String = "",
)
