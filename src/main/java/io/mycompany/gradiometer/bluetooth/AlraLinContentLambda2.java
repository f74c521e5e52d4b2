/*
 * Packages the arguments of one of three composable calls so Compose can run them later as a
 * (Composer, Int) block, and index picks which call invoke makes. The nine-argument constructor
 * stores a caller-chosen index for the two AlraLin screen functions. The eight-argument
 * constructor fixes index at 2 and stores values for t0.l0_2.a. The Object slots shape, model,
 * source, text and onAction take different runtime types per index, so they must be filled by the
 * constructor that matches the index.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import app.compose.i0_2;

import x4.p_2;

// (Composer, Int) -> T — Composable content blocks.
public final class AlraLinContentLambda2 implements l5.e_2 {
  /**
   * Fixes index at 2, the default branch, which reads the stored values back as Shape, t0.f0_2,
   * i0_2, u.r_2 and l5.f_2.
   */
  public AlraLinContentLambda2(final Modifier modifier, final Shape shape, final t0.f0_2 model, final i0_2 source, final u.r_2 text, final l5.f_2 onAction, final int changedFlags, final int extraFlags) {
    this.index = 2;
    this.modifier = modifier;
    this.shape = shape;
    this.model = model;
    this.source = source;
    this.text = text;
    this.onAction = onAction;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  public final int index;

  /**
   * Holds a Shape for index 2 and a z5.f_2 for indexes 0 and 1; invoke casts it by index, so a
   * mismatched value throws ClassCastException.
   */
  public final Object shape;

  public final Object model;

  public final Object source;

  public final Object text;

  public final x4.c_2 onAction;

  public final Modifier modifier;

  public final int changedFlags;

  public final int extraFlags;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        final z5.f_2 holder = (z5.f_2) this.shape;
        final AlraLinViewModel viewModel = (AlraLinViewModel) this.model;
        final FieldSource fieldSource = (FieldSource) this.source;
        final String label = (String) this.text;
        final l5.c_2 callback = (l5.c_2) this.onAction;
        final Composer composer = (Composer) composerArg;
        final int changed = (Integer) changedArg;
        // Branches 0 and 1 hand on both the stored flags and the live changed value, so the callee
        // sees the flags from creation and from the current call.
        return AlraLinScreenKt.alraLinSourcePanel(holder, this.modifier, viewModel, fieldSource, label, callback, this.changedFlags, this.extraFlags, composer, changed);
      }
      case 1: {
        final z5.f_2 holder = (z5.f_2) this.shape;
        final AlraLinViewModel viewModel = (AlraLinViewModel) this.model;
        final FieldSource fieldSource = (FieldSource) this.source;
        final String label = (String) this.text;
        final l5.c_2 callback = (l5.c_2) this.onAction;
        final Composer composer = (Composer) composerArg;
        final int changed = (Integer) changedArg;
        return AlraLinScreenKt.alraLinContent(holder, this.modifier, viewModel, fieldSource, label, callback, this.changedFlags, this.extraFlags, composer, changed);
      }
      default: {
        final Shape shapeValue = (Shape) this.shape;
        final t0.f0_2 modelValue = (t0.f0_2) this.model;
        final i0_2 sourceValue = (i0_2) this.source;
        final u.r_2 textValue = (u.r_2) this.text;
        final l5.f_2 content = (l5.f_2) this.onAction;
        final Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The default branch ignores the incoming changed value and instead passes the stored
        // flags, with bit 1 set, through updateChangedFlags; for example, changedFlags 6 becomes 7
        // before that call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        t0.l0_2.a(this.modifier, shapeValue, modelValue, sourceValue, textValue, content, composer, changed, this.extraFlags);
        // Returns the constant p_2.a; any result of t0.l0_2.a is not passed on.
        return p_2.a;
      }
    }
  }

  /**
   * index should be 0 or 1 here so that invoke casts these value types back correctly.
   */
  public AlraLinContentLambda2(final z5.f_2 holder, final Modifier modifier, final AlraLinViewModel model, final FieldSource source, final String text, final l5.c_2 onAction, final int changedFlags, final int extraFlags, final int index) {
    this.index = index;
    this.shape = holder;
    this.modifier = modifier;
    this.model = model;
    this.source = source;
    this.text = text;
    this.onAction = onAction;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }
}
