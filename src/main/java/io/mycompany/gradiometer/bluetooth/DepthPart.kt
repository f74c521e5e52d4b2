/*
 * One distance estimate in metres, tagged with its method and profile.
 */
package io.mycompany.gradiometer.bluetooth

class DepthPart(
    val method: DepthMethod,
    val profile: DepthProfile,
    val distanceM: Float
)
