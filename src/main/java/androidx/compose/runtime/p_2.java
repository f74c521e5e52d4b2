/*
 * A two-argument function that holds a one-argument block. For a target and a Unit value it calls
 * Updater.a for kind 0 or Updater.b for any other kind.
 */
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2 {
    public final int a;
    public final Function1 b;
    public p_2(Function1 block, int kind) {
        this.a = kind;
        this.b = block;
    }

    @Override
    public final Object invoke(Object x, Object y) {
        switch (this.a) {
            // The second argument is cast to Unit, so it must be Unit or null.
            case 0: return Updater.a(this.b, x, (Unit)y);
            default: return Updater.b(this.b, x, (Unit)y);
        }
    }
}
