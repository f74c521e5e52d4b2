/*
 * Names two depth profiles, AlongLine and AcrossLines; getEntries returns their entries, built
 * once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum DepthProfile {
  AlongLine,
  AcrossLines;

  private static final kotlin.enums.EnumEntries<DepthProfile> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<DepthProfile> getEntries() {
    return $ENTRIES;
  }
}
