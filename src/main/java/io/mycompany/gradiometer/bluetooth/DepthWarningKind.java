/*
 * Lists eight depth warning kinds in declaration order, from TooSmall to NonPositiveDepth;
 * getEntries returns their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum DepthWarningKind {
  TooSmall,
  Incomplete,
  HalfPeakNotReached,
  HalfWidthOneSide,
  PeakTooNarrow,
  PeakAtEdge,
  LargeSpread,
  NonPositiveDepth;

  private static final kotlin.enums.EnumEntries<DepthWarningKind> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries<DepthWarningKind> getEntries() {
    return $ENTRIES;
  }
}
