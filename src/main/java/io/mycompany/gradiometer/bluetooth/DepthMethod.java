/*
 * Names two depth methods, HalfWidth and MaxSlope; getEntries returns their entries, built once
 * from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum DepthMethod {
  HalfWidth,
  MaxSlope;

  private static final kotlin.enums.EnumEntries<DepthMethod> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<DepthMethod> getEntries() {
    return $ENTRIES;
  }
}
