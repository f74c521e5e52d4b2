/*
 * Lets one three-argument callable stand for two composable blocks. Before choosing a branch,
 * invoke casts its arguments to z.h0_2, the Composer and the Integer change flags. It then passes
 * them, with the stored shape and callback, to shapeSelector for kind 0 or to shapeAnalysisCard
 * for any other kind.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

public final class SourceShapeContent implements l5.f_2 {
  public final int kind;
  public final SourceShape shape;
  public final l5.c_2 content;

  public SourceShapeContent(int kind, SourceShape shape, l5.c_2 content) {
    this.kind = kind;
    this.shape = shape;
    this.content = content;
  }

  @Override
  public final Object invoke(Object columnScope, Object composer, Object changed) {
    int kind = this.kind;
    z.h0_2 $this$AppStepCol = (z.h0_2)columnScope;
    Composer $composer = (Composer)composer;
    int $changed = (Integer)changed;
    switch (kind) {
      case 0:
        return FinalInspectionScreenKt.shapeSelector(shape, content, $this$AppStepCol, $composer, $changed);
      default:
        return AlraLinScreenKt.shapeAnalysisCard(shape, content, $this$AppStepCol, $composer, $changed);
    }
  }
}
