/*
 * A two-argument composable callback that stores a kind, two captured objects and change flags.
 * Each invoke with a composer and a change value dispatches on the kind to one helper and passes
 * the captured objects back in. Kinds 0 to 4, 6 and 7 pass the stored flags and the incoming value
 * unchanged and return the helper's result. The remaining kinds set the low bit of the stored
 * flags, run the flags through updateChangedFlags, and return Unit themselves. Every cast assumes
 * the constructor got objects of the types that case expects.
 */
package androidx.compose.runtime;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import g0.o;

import io.mycompany.gradiometer.bluetooth.BluetoothControlScreenKt;
import io.mycompany.gradiometer.bluetooth.BluetoothControlViewModel;
import io.mycompany.gradiometer.bluetooth.BluetoothUiState;
import io.mycompany.gradiometer.community.CommunityScreenKt;

import j0.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.v_2;

import r0.c1;

import s.j1_2;

import app.compose.f1_2;
import app.compose.u_2;
import app.compose.w6;

// (composer, changed) -> result; the kind in a selects the composable that is called again
public final class g_2 implements Function2 {
    /**
     * Values 0 to 13 each have their own case in invoke; any other value falls to the last case.
     */
    public final int a;
    public final Object d;
    public final Object b;
    /**
     * Change flags from the original call, reused on every re-invocation.
     */
    public final int c;

    /**
     * Argument order differs from the field order: the flags come first and are stored in c, and
     * the kind comes second.
     */
    public g_2(int changed, int kind, Object first, Object second) {
        this.a = kind;
        this.d = first;
        this.b = second;
        this.c = changed;
    }
    /**
     * Form for the array case. It fixes kind 4 so that invoke passes the array, the flags and the
     * lambda to ComposableLambdaNImpl.a.
     */
    public g_2(Object[] first, int changed, ComposableLambdaNImpl second) {
        this.a = 4;
        this.d = first;
        this.c = changed;
        this.b = second;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (this.a) {
            case 0: return CompositionLocalKt.a((ProvidedValue)this.d, (Function2)this.b, this.c, (Composer)composer, (Integer)i);
            case 1: return CompositionLocalKt.c((ProvidedValue[])this.d, (Function2)this.b, this.c, (Composer)composer, (Integer)i);
            case 2: return CompositionLocalKt.b((CompositionLocalContext)this.d, (Function2)this.b, this.c, (Composer)composer, (Integer)i);
            case 3: return ComposableLambdaImpl.o((ComposableLambdaImpl)this.d, this.b, this.c, (Composer)composer, (Integer)i);
            case 4: return ComposableLambdaNImpl.a((Object[])this.d, this.c, (ComposableLambdaNImpl)this.b, (Composer)composer, (Integer)i);
            case 5:
                // The incoming change value is not used here. For example, stored flags 6 become 6
                // | 1 = 7 before updateChangedFlags, so the low bit is always set.
                o.a((c1)this.d, (Function2)this.b, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 and 7 pass their two captured objects with both flag values unchanged,
                // and return whatever the screen helper returns.
                return BluetoothControlScreenKt.redrawDevicesPanel((BluetoothControlViewModel)this.d, (BluetoothUiState)this.b, this.c, (Composer)composer, (Integer)i);
            case 7:
                return CommunityScreenKt.showReportDialogs((Function0)this.d, (Function2)this.b, this.c, (Composer)composer, (Integer)i);
            case 8: {
                // Like kind 5, this case and those after it recompute flags from the stored c
                // alone.
                l0.p_2.a((j0.g_2)this.d, (c_2)this.b, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            }
            case 9:
                ((v_2)this.d).a((Drawable)this.b, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 10:
                ((j1_2)(this.d)).a(this.b, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 11:
                ((f1_2)(this.d)).a((u_2)(this.b), (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 12:
                w6.a((TextStyle)this.d, (Function2)this.b, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            case 13:
                n5.a_2.d((Modifier)this.d, (Function1)this.b, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
            // Any kind outside 0 to 13 ends here and casts its objects to v.e_2 and v.c_2.
            default:
                ((v.e_2)(this.d)).a((v.c_2)(this.b), (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.c | 1));
                return Unit.INSTANCE;
        }
    }
}
