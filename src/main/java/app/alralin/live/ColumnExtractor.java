/*
 * Splits a flat array laid out row by row, with stride values per row, into stride column arrays
 * of rowLength entries each, returned in column order.
 */
package app.alralin.live;

import java.util.ArrayList;
import java.util.List;

public final class ColumnExtractor implements kotlin.jvm.functions.Function1<float[], List<float[]>> {
    public final int stride;
    public final int rowLength;

    public ColumnExtractor(int stride, int rowLength) {
        this.stride = stride;
        this.rowLength = rowLength;
    }

    // Splits interleaved values into one array per column; missing entries become NaN.
    @Override
    public final List<float[]> invoke(float[] values) {
        List list = new ArrayList(this.stride);
        for (int column = 0; column < this.stride; column++) {
            int rows = this.rowLength;
            float[] columnValues = new float[rows];
            for (int row = 0; row < rows; row++) {
                // With stride 3 and rowLength 2, column 1 reads indices 1 and 4. For a 4-element
                // input, index 4 is out of range and yields NaN.
                int index = (row * this.stride) + column;
                columnValues[row] = (index >= 0 && index < values.length) ? values[index] : Float.NaN;
            }
            list.add(columnValues);
        }
        return list;
    }
}
