/*
 * Two 3D view modes, Surface and Bars, each with a fixed Arabic label returned by getLabel;
 * getEntries returns their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum View3DMode {
  Surface("سطح"),
  Bars("أعمدة");

  private final String label;
  private static final kotlin.enums.EnumEntries<View3DMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private View3DMode(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  public static kotlin.enums.EnumEntries<View3DMode> getEntries() {
    return $ENTRIES;
  }
}
