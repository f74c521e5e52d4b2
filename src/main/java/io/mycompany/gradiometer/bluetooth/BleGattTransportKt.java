/*
 * Holds a package-private constant list of five UUID-formatted strings, built once when the class
 * loads, in the order written.
 */
package io.mycompany.gradiometer.bluetooth;

import java.util.List;

public final class BleGattTransportKt {
  static final List<String> KNOWN_UART_SERVICES = kotlin.collections.CollectionsKt.listOf(new String[]{"6e400001-b5a3-f393-e0a9-e50e24dcca9e", "0000ffe0-0000-1000-8000-00805f9b34fb", "49535343-fe7d-4ae5-8fa9-9fafd205e455", "569a1101-b87f-490c-92cb-11ba5ea5167c", "0000fff0-0000-1000-8000-00805f9b34fb"});
}
