/*
 * Two live modes, GRADIOMETER and MAGNETOMETER; getEntries returns their entries, built once from
 * values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum LiveMode {
  GRADIOMETER,
  MAGNETOMETER;

  private static final kotlin.enums.EnumEntries<LiveMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<LiveMode> getEntries() {
    return $ENTRIES;
  }
}
