/*
 * A composable content lambda that, when the composer says it must run, renders a single e0_2.d
 * call whose action hands work to the stored scope along with the four shared states. The action
 * is cached in the composition and rebuilt only when the scope instance changes. The enabled state
 * is inverted into the third argument and also feeds the inner content lambda.
 */
package app.language;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mycompany.gradiometer.community.DeleteAccountButtonContent;

import app.compose.e0_2;

import w5.c0_2;

import x4.p_2;

public final class LanguageScreenContent implements l5.e_2 {

    public final c0_2 viewModel;
    public final MutableState enabledState;
    public final MutableState selectedState;
    public final MutableState pendingState;
    public final MutableState errorState;


    public LanguageScreenContent(c0_2 coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.viewModel = coroutineScope;
        enabledState = mutableState;
        selectedState = mutableState2;
        pendingState = mutableState3;
        errorState = mutableState4;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Integer) p1).intValue();
        // Runs unless the low two bits of the flags equal 2: flags of 2 skip the whole group,
        // while flags of 3 or 0 execute.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-691805736, intValue, -1, "io.mycompany.gradiometer.i18n.LanguageScreen.<anonymous> (LanguageScreen.kt:112)");
            }
            MutableState mutableState = enabledState;
            boolean z = !((Boolean) mutableState.getValue()).booleanValue();
            c0_2 scope = this.viewModel;
            boolean changedInstance = composer.changedInstance(scope);
            Object objRememberedValue = composer.rememberedValue();
            // Composer.Empty marks a slot that has nothing remembered yet, so the first
            // composition always creates the SearchActionLambda. Later compositions reuse it
            // unless changedInstance reports a different scope.
            if (changedInstance || objRememberedValue == Composer.Companion_2.getEmpty()) {
                objRememberedValue = new SearchActionLambda(scope, mutableState, selectedState, pendingState, errorState, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            e0_2.d((l5.a_2) objRememberedValue, null, z, null, null, null, ComposableLambdaKt.rememberComposableLambda(103246459, true, new DeleteAccountButtonContent(mutableState, 3), composer, 54), composer, 805306368, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return p_2.a;
    }
}
