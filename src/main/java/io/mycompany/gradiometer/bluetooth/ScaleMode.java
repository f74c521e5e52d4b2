package io.mycompany.gradiometer.bluetooth;

/**
 * Each constant carries a fixed display label, which getLabel() returns unchanged.
 */
public enum ScaleMode {
   Auto("تلقائي (2%–98%)"),
   MinMax("كامل المدى"),
   Symmetric("متماثل حول الخلفية"),
   Custom("مخصص");

   private final String label;
   private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

   private ScaleMode(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public static e5.a_2 getEntries() {
      return $ENTRIES;
   }
}
