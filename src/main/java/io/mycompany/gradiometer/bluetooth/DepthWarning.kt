/*
 * A warning kind, plus its profile when profile-specific; null by default.
 */
package io.mycompany.gradiometer.bluetooth

data class DepthWarning(
    val kind: DepthWarningKind,
    val profile: DepthProfile? = null
)
