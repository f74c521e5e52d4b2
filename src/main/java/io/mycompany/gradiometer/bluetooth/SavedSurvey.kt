/*
 * Bundles survey metadata, grid configuration and two lists of float arrays.
 */
package io.mycompany.gradiometer.bluetooth

class SavedSurvey(
    val meta: SurveyMeta,
    val config: GridConfig,
    val s1: List<FloatArray>,
    val s2: List<FloatArray>,
)
