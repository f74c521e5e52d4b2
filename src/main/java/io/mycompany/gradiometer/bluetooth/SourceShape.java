/*
 * Two source shapes, Point and Linear, each with a fixed Arabic label read through getLabel;
 * getEntries returns their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum SourceShape {
  Point("نقطي / كروي"),
  Linear("خطي / أسطواني");

  private final String label;
  private static final kotlin.enums.EnumEntries<SourceShape> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private SourceShape(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static kotlin.enums.EnumEntries<SourceShape> getEntries() {
    return $ENTRIES;
  }
}
