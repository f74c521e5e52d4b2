/*
 * Bundles a Context, survey and UI state, the view model, a callback and six MutableState holders
 * into a (Composer, Int) block that draws the survey archive. Index 0 calls archiveSheetContent
 * and any other value calls archiveContent, both with the same eleven values in the same order.
 * Both receive the same MutableState objects, so values written inside either composable are seen
 * by the code that created them.
 */
package io.mycompany.gradiometer.bluetooth;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

// (Composer, Int) -> T — Composable content blocks.
public final class SurveyArchiveContentLambda implements l5.e_2 {
  /**
   * The fields are passed on in constructor order, so swapping two MutableState arguments here
   * swaps their roles in the archive functions.
   */
  public SurveyArchiveContentLambda(final Context context, final w5.c0_2 surveyState, final State uiState, final AlraLinViewModel viewModel, final c.l_2 callback, final MutableState dialogOpen, final MutableState selected, final MutableState filter, final MutableState sortOrder, final MutableState expanded, final MutableState query, final int index) {
    this.index = index;
    this.context = context;
    this.surveyState = surveyState;
    this.uiState = uiState;
    this.viewModel = viewModel;
    this.callback = callback;
    this.dialogOpen = dialogOpen;
    this.selected = selected;
    this.filter = filter;
    this.sortOrder = sortOrder;
    this.expanded = expanded;
    this.query = query;
  }

  public final int index;

  public final Context context;

  public final w5.c0_2 surveyState;

  public final State uiState;

  public final AlraLinViewModel viewModel;

  public final c.l_2 callback;

  public final MutableState dialogOpen;

  public final MutableState selected;

  public final MutableState filter;

  public final MutableState sortOrder;

  public final MutableState expanded;

  public final MutableState query;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        return SurveyArchiveKt.archiveSheetContent(this.context, this.surveyState, this.uiState, this.viewModel, this.callback, this.dialogOpen, this.selected, this.filter, this.sortOrder, this.expanded, this.query, (Composer) composerArg, (int) (Integer) changedArg);
      }
      default: {
        return SurveyArchiveKt.archiveContent(this.context, this.surveyState, this.uiState, this.viewModel, this.callback, this.dialogOpen, this.selected, this.filter, this.sortOrder, this.expanded, this.query, (Composer) composerArg, (int) (Integer) changedArg);
      }
    }
  }
}
