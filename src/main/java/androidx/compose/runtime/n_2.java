/*
 * A two-argument callback that binds a state object and dispatches by kind. Kinds 0 and 1 take a
 * Set and a Snapshot and pass them along with a Recomposer or a y5.e_2 owner. Any other kind
 * passes an Integer and an uncast value to ComposerKt.a with a RememberManager owner.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.snapshots.Snapshot;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class n_2 implements Function2 {
    public final int a;
    public final Object b;
    public n_2(Object state, int kind) {
        this.a = kind;
        this.b = state;
    }
    @Override
    public final Object invoke(Object obj, Object i) {
        switch (this.a) {
            case 0: return Recomposer$recompositionRunner$2.b((Recomposer) this.b, (Set) obj, (Snapshot) i);
            case 1: return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.b((y5.e_2) this.b, (Set)obj, (Snapshot) i);
            default: return ComposerKt.a((RememberManager) this.b, (Integer)obj, i);
        }
    }
}
