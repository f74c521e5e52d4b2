package io.mycompany.gradiometer.bluetooth;

public final class LiveGridViewModelKt {
  /**
   * pointsPerLine must be nonzero or the division throws. Example: index 5 with 4 points a line and
   * serpentine gives point 2 of line 1.
   */
  public static final kotlin.Pair<Integer, Integer> cellOf(int index, int pointsPerLine, int lines, boolean serpentine) {
    int line = index / pointsPerLine;
    int point = index % pointsPerLine;
    // In serpentine order every odd line runs backwards.
    if (serpentine && line % 2 == 1) {
      point = pointsPerLine - 1 - point;
    }

    return new kotlin.Pair<>(point, line);
  }
}
