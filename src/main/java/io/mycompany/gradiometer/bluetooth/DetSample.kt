package io.mycompany.gradiometer.bluetooth

/**
 * One detector reading decoded by the device's mode; NaN where the reading holds no value.
 */
internal class DetSample(
    val primary: Float,
    val freqHz: Float,
    val mA: Float,
    val delayUs: Float,
    val diffHz: Float,
)
