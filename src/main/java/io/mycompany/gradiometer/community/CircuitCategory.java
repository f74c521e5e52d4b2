/*
 * Fixed set of circuit categories, each with a display label; the first constant reuses its own
 * name as its label, and the rest carry Arabic labels.
 */
package io.mycompany.gradiometer.community;

public enum CircuitCategory {
    ESP32("ESP32"),
    MAGNETOMETER("ماغنومتر"),
    GRADIOMETER("جراديومتر"),
    OTHER("أخرى");

    /**
     * Built once from values(), so every getEntries call returns the same list in declaration
     * order.
     */
    private static final kotlin.enums.EnumEntries<CircuitCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    CircuitCategory(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries<CircuitCategory> getEntries() { return entries; }

    public final String getLabel() { return label; }
}
