package io.mycompany.gradiometer.bluetooth;

/**
 * Each label matches its constant's name, and getLabel() returns it unchanged.
 */
enum DetMode {
   PI("PI"),
   VLF("VLF"),
   BFO("BFO");

   private final String label;
   private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

   private DetMode(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static e5.a_2 getEntries() {
      return $ENTRIES;
   }
}
