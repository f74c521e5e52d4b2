package io.mycompany.gradiometer.community;

import e4.c0_2;

public enum CircuitCategory {
    ESP32("ESP32"),
    MAGNETOMETER("ماغنومتر"),
    GRADIOMETER("جراديومتر"),
    OTHER("أخرى");

    /**
     * Built once from values(), so its order follows the order in which the constants are
     * declared.
     */
    private static final e5.a_2 entries = c0_2.Q(values());
    private final String label;

    CircuitCategory(String label) {
        this.label = label;
    }

    public static e5.a_2 getEntries() { return entries; }

    public final String getLabel() { return label; }
}
