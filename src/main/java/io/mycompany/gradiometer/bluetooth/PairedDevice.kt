package io.mycompany.gradiometer.bluetooth

/**
 * Matches on a case-insensitive name prefix only; the address is never checked.
 */
data class PairedDevice(val name: String, val address: String) {
    /** True when the name matches one of the known module or firmware names. */
    val isLikelyTarget: Boolean
        get() = name.startsWith("ESP32", ignoreCase = true) ||
            name.startsWith("Gradiometer", ignoreCase = true) ||
            name.startsWith("GR3D", ignoreCase = true) ||
            name.startsWith("Conrad", ignoreCase = true) ||
            listOf("HC-05", "HC-06", "HC-08", "HM-10", "JDY", "BT05", "AT-09", "SPP", "BLE", "PI_Detector")
                .any { name.startsWith(it, ignoreCase = true) }
}
