/*
 * Two inspection modes, GRADIOMETER and MAGNETOMETER; getEntries returns their entries, built once
 * from values() when the class loads.
 */
package io.mycompany.gradiometer.bluetooth;

public enum InspectionMode {
  GRADIOMETER,
  MAGNETOMETER;

  private static final kotlin.enums.EnumEntries<InspectionMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<InspectionMode> getEntries() {
    return $ENTRIES;
  }
}
