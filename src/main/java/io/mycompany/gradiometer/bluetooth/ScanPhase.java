/*
 * Four scan phases in declaration order, Idle, ReadyForLine, Recording and Finished; getEntries
 * returns their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum ScanPhase {
  Idle,
  ReadyForLine,
  Recording,
  Finished;

  private static final kotlin.enums.EnumEntries<ScanPhase> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<ScanPhase> getEntries() {
    return $ENTRIES;
  }
}
