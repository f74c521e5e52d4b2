package io.mycompany.gradiometer.bluetooth;

public enum FieldSource {
  S1,
  S2,
  Gradient;

  private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

  public static e5.a_2 getEntries() {
    return $ENTRIES;
  }
}
