package io.mycompany.gradiometer.bluetooth;

public enum LivePhase {
  Idle,
  Running,
  Paused,
  Finished;

  /**
   * Built from values(), so reordering the constants changes ordinal() and values() order.
   */
  private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

  public static e5.a_2 getEntries() {
    return $ENTRIES;
  }
}
