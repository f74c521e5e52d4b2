/*
 * Holds two lists of float arrays together with a grid configuration.
 */
package io.mycompany.gradiometer.bluetooth

internal class FiDemo(val s1: List<FloatArray>, val s2: List<FloatArray>, val config: GridConfig)
