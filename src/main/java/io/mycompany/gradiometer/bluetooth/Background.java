/*
 * Lists three background options, None, GlobalMean and LineMean; getEntries returns their entries,
 * built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum Background {
  None,
  GlobalMean,
  LineMean;

  private static final kotlin.enums.EnumEntries<Background> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<Background> getEntries() {
    return $ENTRIES;
  }
}
