/*
 * Lets one no-argument callable stand for four screen actions, chosen by kind. Kinds 0, 1 and 2
 * forward the captured values to static screen functions, and any other code updates a gesture
 * state object in place. The captured values are kept as Object and State and cast per kind, so
 * the constructor's arguments must match the kind given.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import io.mycompany.gradiometer.community.CommunityScreenKt;
import io.mycompany.gradiometer.community.CommunityViewModel;

import s.e0_2;

import x4.p_2;

public final class ScreenDispatchAction implements l5.a_2 {
  public final int kind;
  public final Object firstArg;
  public final State state;
  public final Object secondArg;
  public final Object thirdArg;

  public ScreenDispatchAction(Object firstArg, State state, Object secondArg, Object thirdArg, int kind) {
    this.kind = kind;
    this.firstArg = firstArg;
    this.state = state;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return FinalInspectionScreenKt.gainState((MutableFloatState)firstArg, (MutableFloatState)state, (MutableFloatState)secondArg, (MutableFloatState)thirdArg);
      case 1:
        return SurveyArchiveKt.confirmDeleteSurvey((w5.c0_2)firstArg, (MutableState)state, (SurveyMeta)secondArg, (MutableIntState)thirdArg);
      case 2:
        {
          CommunityViewModel viewModel = (CommunityViewModel)firstArg;
          MutableState activeTab = (MutableState)secondArg;
          MutableState posts = (MutableState)thirdArg;
          return CommunityScreenKt.communityScreenBody(viewModel, state, activeTab, posts);
        }
      default:
        {
          Float gridMinimum = (Float)firstArg;
          e0_2 gestureState = (e0_2)state;
          Float gridMaximum = (Float)secondArg;
          s.d0_2 gestureScope = (s.d0_2)thirdArg;
          // Float.equals compares bit patterns, so 0.0 against -0.0 counts as a change while NaN
          // against NaN does not. With a stored pair of 0 and 10, passing 0 and 10 again changes
          // nothing, but passing 0 and 12 rebuilds d and resets the flags.
          boolean changed = !gridMinimum.equals(gestureState.a) || !gridMaximum.equals(gestureState.b);
          if (changed) {
            gestureState.a = gridMinimum;
            gestureState.b = gridMaximum;
            gestureState.d = new s.b1(gestureScope, s.p1_2.a, gridMinimum, gridMaximum, null);
            gestureState.i.b.setValue(Boolean.TRUE);
            gestureState.e = false;
            gestureState.f = true;
          }
          return p_2.a;
        }
    }
  }
}
