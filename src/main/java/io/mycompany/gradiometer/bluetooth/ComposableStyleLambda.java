/*
 * Stores the arguments of one of two composable calls so they can run later as a (Composer, Int)
 * block, and the constructor used fixes index. Index 0 feeds a sensor tile with title, value,
 * color and unit. Index 1 feeds e0_2.d with a shape, style, padding and body. The Object slots
 * first to fourth change meaning with index and are cast back in invoke.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;

import app.compose.e0_2;

import x4.p_2;

import z.y0;

// (Composer, Int) -> T — Composable content blocks.
public final class ComposableStyleLambda implements l5.e_2 {
  /**
   * Mind the slot order: unit goes into second and value into third, matching the casts in branch
   * 0.
   */
  public ComposableStyleLambda(final String title, final Float value, final Color color, final String unit, final boolean enabled, final l5.a_2 content, final Modifier modifier, final int flags, final int extraFlags) {
    this.index = 0;
    this.first = title;
    this.third = value;
    this.fourth = color;
    this.second = unit;
    this.enabled = enabled;
    this.content = content;
    this.modifier = modifier;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  public ComposableStyleLambda(final l5.a_2 content, final Modifier modifier, final boolean enabled, final Shape shape, final t0.v_2 style, final y0 padding, final l5.f_2 body, final int flags, final int extraFlags) {
    this.index = 1;
    this.content = content;
    this.modifier = modifier;
    this.enabled = enabled;
    this.first = shape;
    this.second = style;
    this.third = padding;
    this.fourth = body;
    this.flags = flags;
    this.extraFlags = extraFlags;
  }

  public final int index;

  public final Object first;

  public final Object third;

  public final Object fourth;

  public final Object second;

  public final boolean enabled;

  public final l5.a_2 content;

  public final Modifier modifier;

  public final int flags;

  public final int extraFlags;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        final String title = (String) this.first;
        final Float value = (Float) this.third;
        final Color color = (Color) this.fourth;
        final String unit = (String) this.second;
        final Composer composer = (Composer) composerArg;
        final int changed = (Integer) changedArg;
        // Branch 0 passes on both the stored flags and the live changed value.
        return LiveSearchScreenKt.sensorTileContent(title, value, color, unit, this.enabled, this.content, this.modifier, this.flags, this.extraFlags, composer, changed);
      }
      default: {
        final Shape shape = (Shape) this.first;
        final t0.v_2 style = (t0.v_2) this.second;
        final y0 padding = (y0) this.third;
        final l5.f_2 body = (l5.f_2) this.fourth;
        final Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Branch 1 drops the incoming changed value and sends the stored flags, with bit 1 set,
        // through updateChangedFlags; for example, flags 4 becomes 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        e0_2.d(this.content, this.modifier, this.enabled, shape, style, padding, body, composer, changed, this.extraFlags);
        // Returns the constant p_2.a rather than anything from e0_2.d.
        return p_2.a;
      }
    }
  }
}
