/*
 * Package-private enum of three modes, PI, VLF and BFO, each holding a label string equal to its
 * own name and returned by getLabel.
 */
package io.mycompany.gradiometer.bluetooth;

enum DetMode {
   PI("PI"),
   VLF("VLF"),
   BFO("BFO");

   private final String label;
   private static final kotlin.enums.EnumEntries<DetMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   private DetMode(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static kotlin.enums.EnumEntries<DetMode> getEntries() {
      return $ENTRIES;
   }
}
