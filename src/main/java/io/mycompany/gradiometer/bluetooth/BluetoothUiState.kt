/*
 * Holds one immutable snapshot of the Bluetooth screen: permission and adapter flags, paired
 * devices and the chosen address, link settings and state, the latest readings with sample
 * counters, and the purchase gate flags.
 */
package io.mycompany.gradiometer.bluetooth

/**
 * Every field has a default, so a bare constructor gives a disconnected, locked state whose read
 * and write characteristic UUIDs match.
 */
data class BluetoothUiState(
    val hasPermission: Boolean = false,
    val bluetoothOn: Boolean = false,
    val scanned: Boolean = false,
    val devices: List<PairedDevice> = emptyList(),
    val selectedAddress: String? = null,
    val connectionMode: String = "CLASSIC",
    val serviceUuid: String = "0000FFE0-0000-1000-8000-00805F9B34FB",
    val readCharacteristicUuid: String = "0000FFE1-0000-1000-8000-00805F9B34FB",
    val writeCharacteristicUuid: String = "0000FFE1-0000-1000-8000-00805F9B34FB",
    val scanPermission: Boolean = false,
    val connection: BtState = BtState.Disconnected,
    val lastReading: GradiometerReading? = null,
    val recent: List<GradiometerReading> = emptyList(),
    val totalSamples: Long = 0,
    val samplesPerSecond: Int = 0,
    // ── Paywall / freemium gate ──────────────────────────────────────────
    val unlocked: Boolean = false,
    val showPaywall: Boolean = false,
    val purchasing: Boolean = false,
    val purchaseError: String? = null,
    val paymentLinkOpened: Boolean = false,
)
