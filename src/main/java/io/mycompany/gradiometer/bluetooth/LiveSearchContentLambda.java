/*
 * Carries a grid state, an enabled flag and a view model into one of four scoped composables,
 * which receive the scope, a Composer and changed flags. Indexes 0 and 1 expect a z.h0_2 scope,
 * for the grid row and the settings flow row. Index 2 and any other value expect a z.q_2 scope,
 * for the settings card and the grid card.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import z.q_2;

// (Scope, Composer, Int) -> T — Composable content blocks.
public final class LiveSearchContentLambda implements l5.f_2 {
  public LiveSearchContentLambda(final LiveGridState state, final boolean enabled, final LiveGridViewModel viewModel, final int index) {
    this.index = index;
    this.state = state;
    this.enabled = enabled;
    this.viewModel = viewModel;
  }

  /**
   * Fixes index at 2, the settings card, and takes enabled before state, unlike the other
   * constructor.
   */
  public LiveSearchContentLambda(final boolean enabled, final LiveGridState state, final LiveGridViewModel viewModel) {
    this.index = 2;
    this.state = state;
    this.enabled = enabled;
    this.viewModel = viewModel;
  }

  public final int index;

  public final LiveGridState state;

  public final boolean enabled;

  public final LiveGridViewModel viewModel;

  @Override
  public final Object invoke(final Object scope, final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        return LiveSearchScreenKt.liveGridRowContent(this.state, this.enabled, this.viewModel, (z.h0_2) scope, (Composer) composerArg, (int) (Integer) changedArg);
      }
      case 1: {
        return LiveSearchScreenKt.liveSettingsFlowRow(this.state, this.enabled, this.viewModel, (z.h0_2) scope, (Composer) composerArg, (int) (Integer) changedArg);
      }
      case 2: {
        return LiveSearchScreenKt.liveSettingsCard(this.state, this.enabled, this.viewModel, (q_2) scope, (Composer) composerArg, (int) (Integer) changedArg);
      }
      default: {
        return LiveSearchScreenKt.liveGridCard(this.state, this.enabled, this.viewModel, (q_2) scope, (Composer) composerArg, (int) (Integer) changedArg);
      }
    }
  }
}
