package io.mycompany.gradiometer.bluetooth;

public final class LiveGridViewModelKt {
  /**
   * columns must be nonzero or the division throws. Example: index 5 with 4 columns and serpentine
   * gives column 2, row 1.
   */
  public static final kotlin.Pair<Integer, Integer> cellOf(int index, int columns, int rows, boolean serpentine) {
    int row = index / columns;
    int column = index % columns;
    // In serpentine order every odd row runs backwards.
    if (serpentine && row % 2 == 1) {
      column = columns - 1 - column;
    }

    return new kotlin.Pair<>(column, row);
  }
}
