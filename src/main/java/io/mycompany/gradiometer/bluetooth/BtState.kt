/*
 * Models the Bluetooth link as four states; Connected carries a device name, Error a message.
 */
package io.mycompany.gradiometer.bluetooth

sealed interface BtState {
    data object Disconnected : BtState
    data object Connecting : BtState
    data class Connected(val deviceName: String) : BtState
    data class Error(val message: String) : BtState
}
