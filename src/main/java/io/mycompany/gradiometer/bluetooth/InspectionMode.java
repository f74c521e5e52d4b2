package io.mycompany.gradiometer.bluetooth;

public enum InspectionMode {
  GRADIOMETER,
  MAGNETOMETER;

  private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

  public static e5.a_2 getEntries() {
    return $ENTRIES;
  }
}
