/*
 * Three field sources, S1, S2 and Gradient; getEntries returns their entries, built once from
 * values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum FieldSource {
  S1,
  S2,
  Gradient;

  private static final kotlin.enums.EnumEntries<FieldSource> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<FieldSource> getEntries() {
    return $ENTRIES;
  }
}
