/*
 * Holds four untyped values and, when invoked with a Composer and changed flags, passes them to
 * one of two composables. These are the survey delete button for index 0 and the community safety
 * dialog for any other index.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import io.mycompany.gradiometer.community.CommunityScreenKt;
import io.mycompany.gradiometer.community.SafetyState;

// (Composer, Int) -> T — Composable content blocks.
public final class ComposableArgsLambda implements l5.e_2 {
  /**
   * The runtime types must match index. Index 0 takes w5.c0_2, SurveyMeta, MutableState and
   * MutableIntState; other indexes take SafetyState, two l5.a_2 and an l5.c_2. invoke casts them
   * unchecked.
   */
  public ComposableArgsLambda(final Object first, final Object second, final Object third, final Object fourth, final int index) {
    this.index = index;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public final int index;

  public final Object first;

  public final Object second;

  public final Object third;

  public final Object fourth;

  @Override
  public final Object invoke(final Object composerArg, final Object changedArg) {
    switch(this.index) {
      case 0: {
        return SurveyArchiveKt.deleteSurveyButton((w5.c0_2) this.first, (SurveyMeta) this.second, (MutableState) this.third, (MutableIntState) this.fourth, (Composer) composerArg, (int) (Integer) changedArg);
      }
      default: {
        return CommunityScreenKt.showSafetyDialog((SafetyState) this.first, (l5.a_2) this.second, (l5.a_2) this.third, (l5.c_2) this.fourth, (Composer) composerArg, (int) (Integer) changedArg);
      }
    }
  }
}
