package io.mycompany.gradiometer.bluetooth;

/**
 * Each constant carries a fixed display label, which getLabel() returns unchanged.
 */
public enum SourceShape {
  Point("نقطي / كروي"),
  Linear("خطي / أسطواني");

  private final String label;
  private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

  private SourceShape(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static e5.a_2 getEntries() {
    return $ENTRIES;
  }
}
