/*
 * Wraps a zero-argument callback so that one of three header composables can run later with a
 * Composer and changed flags. Index 0 picks the inspection header, 1 the AlraLin settings header,
 * and any other value the live-search settings header.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

// (Composer, Int) -> T — Composable content blocks.
public final class ComposableActionLambda implements l5.e_2 {
  public ComposableActionLambda(final l5.a_2 content, final int index) {
    this.index = index;
    this.content = content;
  }

  public final int index;

  public final l5.a_2 content;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        return FinalInspectionScreenKt.actionHeader(this.content, (Composer) composerArg, (int) (Integer) changedArg);
      }
      case 1: {
        return AlraLinScreenKt.settingsPageHeader(this.content, (Composer) composerArg, (int) (Integer) changedArg);
      }
      default: {
        return LiveSearchScreenKt.liveSettingsHeader(this.content, (Composer) composerArg, (int) (Integer) changedArg);
      }
    }
  }
}
