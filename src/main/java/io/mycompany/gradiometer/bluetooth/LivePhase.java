/*
 * Four live phases in declaration order, Idle, Running, Paused and Finished; getEntries returns
 * their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum LivePhase {
  Idle,
  Running,
  Paused,
  Finished;

  private static final kotlin.enums.EnumEntries<LivePhase> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<LivePhase> getEntries() {
    return $ENTRIES;
  }
}
