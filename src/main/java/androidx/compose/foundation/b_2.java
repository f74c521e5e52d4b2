/*
 * A composable modifier factory. On invoke it remembers one interaction source per call site,
 * passes that source and the stored indication to f_2.a, and appends a click element that carries
 * the stored enabled flag, role and click callback. The indication and the click element therefore
 * share one remembered source. The returned chain starts from the empty Modifier.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import u.m0_2;

import x.i;

public final class b_2
implements Function3 {
    public final m0_2 a;
    public final boolean b;
    public final Role c;
    public final Function0 d;

    public b_2(m0_2 indication, boolean enabled, Role role, Function0 onClick) {
        this.a = indication;
        this.b = enabled;
        this.c = role;
        this.d = onClick;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        int changedFlags = ((Number) changed).intValue();
        // The replace group with this fixed key brackets the remembered slot, so the remember
        // below is tied to this call site. The group must be closed by endReplaceGroup before
        // returning, as it is further down.
        currentComposer.startReplaceGroup(-1525724089);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1525724089, changedFlags, -1, "androidx.compose.foundation.clickableWithIndicationIfNeeded.<anonymous> (Clickable.kt:708)");
        }
        Object remembered = currentComposer.rememberedValue();
        // On the first composition the slot holds the Empty sentinel, so a new source is stored.
        // Later recompositions get back that same object.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new i();
            currentComposer.updateRememberedValue(remembered);
        }
        i interactionSource = (i) remembered;
        Modifier indicated = f_2.a(Modifier.Companion, interactionSource, this.a);
        Modifier result = indicated.then(new ClickableElement(interactionSource, null, false, this.b, null, this.c, this.d));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        currentComposer.endReplaceGroup();
        return result;
    }
}
