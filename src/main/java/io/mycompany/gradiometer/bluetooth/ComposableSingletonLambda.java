/*
 * Serves as one class for many stateless two-argument callbacks, each chosen by index. They cover
 * composable text blocks taking a Composer and changed flags, intrinsic-size queries, SaverScope
 * save helpers, b5 element combinations and a start-alignment offset. The two arguments are
 * untyped, so each caller must pass the pair of types its index expects, or invoke throws
 * ClassCastException. index is the only field, so an instance carries no other state between
 * calls.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.LayoutDirection;

import io.mycompany.gradiometer.community.ComposableSingletons$CommunityScreenKt;

import u.j1_2;

import x4.p_2;

// (Composer, Int) -> T — Composable singleton lambdas and other two-argument callbacks.
public final class ComposableSingletonLambda implements l5.e_2 {
  public ComposableSingletonLambda(final int index) {
    this.index = index;
  }

  public final int index;

  @Override
  public final Object invoke(final Object left, final Object right) {
    switch(this.index) {
      case 0: {
        return ComposableSingletons$SurveyArchiveKt.saveResultsText((Composer) left, (int) (Integer) right);
      }
      case 1: {
        return ComposableSingletons$SurveyArchiveKt.scanNameText((Composer) left, (int) (Integer) right);
      }
      case 2: {
        return Interactive3DKt.zeroAt((Integer) left, (Integer) right);
      }
      case 3: {
        return SurveyMapState.saveToList((SaverScope) left, (SurveyMapState) right);
      }
      case 4: {
        return ComposableSingletons$CommunityScreenKt.communityTermsContent((Composer) left, (int) (Integer) right);
      }
      case 5: {
        return ComposableSingletons$CommunityScreenKt.reportPostLabel((Composer) left, (int) (Integer) right);
      }
      case 6: {
        return ComposableSingletons$CommunityScreenKt.extraDetailsLabel((Composer) left, (int) (Integer) right);
      }
      case 7: {
        return ComposableSingletons$CommunityScreenKt.safetyAndBlockedLabel((Composer) left, (int) (Integer) right);
      }
      case 8: {
        return ComposableSingletons$CommunityScreenKt.descriptionFieldLabel((Composer) left, (int) (Integer) right);
      }
      case 9: {
        return ComposableSingletons$CommunityScreenKt.allFilterLabel((Composer) left, (int) (Integer) right);
      }
      case 10: {
        return ComposableSingletons$CommunityScreenKt.ellipsisLabel((Composer) left, (int) (Integer) right);
      }
      case 11: {
        return ComposableSingletons$CommunityScreenKt.deletePostLabel((Composer) left, (int) (Integer) right);
      }
      case 12: {
        return ComposableSingletons$CommunityScreenKt.hidePostLabel((Composer) left, (int) (Integer) right);
      }
      case 13: {
        return ComposableSingletons$CommunityScreenKt.titleFieldLabel((Composer) left, (int) (Integer) right);
      }
      case 14: {
        return ComposableSingletons$CommunityScreenKt.componentsFieldLabel((Composer) left, (int) (Integer) right);
      }
      case 15: {
        return ComposableSingletons$CommunityScreenKt.nameFieldLabel((Composer) left, (int) (Integer) right);
      }
      case 16: {
        return ComposableSingletons$CommunityScreenKt.communityTermsTitle((Composer) left, (int) (Integer) right);
      }
      case 17: {
        // Indexes 17 to 20 forward to the four intrinsic measurements, with right as the given
        // extent: the height queries take a width and the width queries take a height.
        return ((IntrinsicMeasurable) left).minIntrinsicHeight((int) (Integer) right);
      }
      case 18: {
        return ((IntrinsicMeasurable) left).maxIntrinsicWidth((int) (Integer) right);
      }
      case 19: {
        return ((IntrinsicMeasurable) left).maxIntrinsicHeight((int) (Integer) right);
      }
      case 20: {
        return ((IntrinsicMeasurable) left).minIntrinsicWidth((int) (Integer) right);
      }
      case 21: {
        final Composer composer = (Composer) left;
        final int changed = (Integer) right;
        // A changed value whose low two bits equal 2 marks the inputs as unchanged and lets the
        // composer skip the body. Any other value, for example 0 or 3, makes it draw the text.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
          // The trace calls are paired: traceEventEnd is guarded by the same isTraceInProgress
          // check as traceEventStart, so a started event is closed.
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(107198980, changed, -1, "io.mycompany.gradiometer.billing.ComposableSingletons$PaywallDialogKt.lambda$107198980.<anonymous> (PaywallDialog.kt:44)");
          }
          // Draws a fixed string in bold through u4.b_2.a, leaving the other style arguments at
          // zero or null.
          u4.b_2.a("🔓 تفعيل الاتصال الدائم", null, 0L, 0L, FontWeight.Companion.getBold(), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          // When skipping, skipToGroupEnd moves past this group's recorded content so composition
          // stays in step with what was stored before.
          composer.skipToGroupEnd();
        }
        return p_2.a;
      }
      case 22: {
        final SaverScope scope = (SaverScope) left;
        // Saves the int held in the field a of the j1_2; the scope is not used.
        return ((j1_2) right).a.getIntValue();
      }
      case 23: {
        final Composer composer = (Composer) left;
        final int changed = (Integer) right;
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-81789868, changed, -1, "io.mycompany.gradiometer.i18n.ComposableSingletons$LanguageScreenKt.lambda$-81789868.<anonymous> (LanguageScreen.kt:109)");
          }
          // Follows the same pattern as index 21, but with a different fixed string and no font
          // weight.
          u4.b_2.a("تأكيد حذف الحساب", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          composer.skipToGroupEnd();
        }
        return p_2.a;
      }
      case 24: {
        final Composer composer = (Composer) left;
        final int changed = (Integer) right;
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1144455923, changed, -1, "io.mycompany.gradiometer.i18n.ComposableSingletons$LanguageScreenKt.lambda$1144455923.<anonymous> (LanguageScreen.kt:110)");
          }
          u4.b_2.a("هل تريد حذف حسابك نهائياً؟ سيتم حذف ملفك الشخصي ومنشوراتك وصورك وبيانات المصادقة. لا يمكن التراجع عن هذه العملية.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
          if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          composer.skipToGroupEnd();
        }
        return p_2.a;
      }
      case 25: {
        // Index 25 ignores the element and returns the Boolean unchanged; unboxing it throws
        // NullPointerException if it is null.
        final Boolean flag = (Boolean) left;
        flag.booleanValue();
        final b5.f_2 element = (b5.f_2) right;
        return flag;
      }
      case 26: {
        // Indexes 26 and 27 do the same thing: they combine a b5.h_2 with an element through plus
        // and return the result.
        return ((b5.h_2) left).plus((b5.f_2) right);
      }
      case 27: {
        return ((b5.h_2) left).plus((b5.f_2) right);
      }
      default: {
        // Returns where a zero-width item lands at the start of a span of the given size under the
        // layout direction; for left to right this is 0.
        int size = (Integer) left;
        final LayoutDirection direction = (LayoutDirection) right;
        return Alignment.Companion_2.getStart().align(0, size, direction);
      }
    }
  }
}
