package io.mycompany.gradiometer.bluetooth;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

/**
 * Each constant has a fixed label and an ordered list of color stops. The lists differ in length:
 * eight, seven and six stops. Code must not assume a fixed count.
 */
public enum Palette {
  /**
   * Color.box_impl boxes each inline color value so it can be held in a List.
   */
  Thermal("حراري", u0.k_2.u(new Color[]{Color.box_impl(ColorKt.Color(4278918799L)), Color.box_impl(ColorKt.Color(4280237055L)), Color.box_impl(ColorKt.Color(4278241535L)), Color.box_impl(ColorKt.Color(4281257024L)), Color.box_impl(ColorKt.Color(4294960640L)), Color.box_impl(ColorKt.Color(4294932992L)), Color.box_impl(ColorKt.Color(4293203483L)), Color.box_impl(ColorKt.Color(4286185488L))})),
  Diverging("ثنائي", u0.k_2.u(new Color[]{Color.box_impl(ColorKt.Color(4278726763L)), Color.box_impl(ColorKt.Color(4280381877L)), Color.box_impl(ColorKt.Color(4288596705L)), Color.box_impl(ColorKt.Color(4294440951L)), Color.box_impl(ColorKt.Color(4294746242L)), Color.box_impl(ColorKt.Color(4292750630L)), Color.box_impl(ColorKt.Color(4284940301L))})),
  Magma("ماجما", u0.k_2.u(new Color[]{Color.box_impl(ColorKt.Color(4278190084L)), Color.box_impl(ColorKt.Color(4282060656L)), Color.box_impl(ColorKt.Color(4287375745L)), Color.box_impl(ColorKt.Color(4292757864L)), Color.box_impl(ColorKt.Color(4294877037L)), Color.box_impl(ColorKt.Color(4294770111L))}));

  private final String label;
  private final List<Color> stops;
  private static final e5.a_2 $ENTRIES = e4.c0_2.Q(values());

  private Palette(String label, List<Color> stops) {
    this.label = label;
    this.stops = stops;
  }

  public final String getLabel() {
    return this.label;
  }

  /**
   * Returns the list built at enum creation. Every caller shares it, because each constant is a
   * single instance.
   */
  public final List<Color> getStops() {
    return this.stops;
  }

  public static e5.a_2 getEntries() {
    return $ENTRIES;
  }
}
