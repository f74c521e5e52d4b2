/*
 * Four scaling modes, Auto, MinMax, Symmetric and Custom, each carrying a fixed Arabic label
 * string returned by getLabel; getEntries returns their entries, built once from values().
 */
package io.mycompany.gradiometer.bluetooth;

public enum ScaleMode {
   Auto("تلقائي (2%–98%)"),
   MinMax("كامل المدى"),
   Symmetric("متماثل حول الخلفية"),
   Custom("مخصص");

   private final String label;
   private static final kotlin.enums.EnumEntries<ScaleMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   private ScaleMode(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static kotlin.enums.EnumEntries<ScaleMode> getEntries() {
      return $ENTRIES;
   }
}
