/*
 * A one-argument function that binds an owner object and, by kind, forwards the owner and the
 * incoming item to a static helper. Kinds 0 to 5 go to movable content, snapshot flow, composer
 * and recomposer helpers. Kinds 6 to 9 cast the item to Double, Float, Integer or Long for the
 * matching primitive state class, and any other kind uses the generic state helper with the item
 * uncast.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

import p.n0_2;

public final class j_2 implements Function1 {
    public final int a;
    public final Object b;
    public j_2(Object owner, int type) {
        this.a = type;
        this.b = owner;
    }
    @Override
    public final Object invoke(Object item) {
        // Both casts follow the kind. For example, kind 8 needs a SnapshotMutableIntStateImpl
        // owner and an Integer item, and kind 5 needs a Throwable item. A mismatched pairing
        // throws ClassCastException.
        switch (this.a) {
            case 0: return NestedContentMap.a((MovableContentStateReference) this.b, (NestedMovableContent) item);
            case 1: return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.c((n0_2) this.b, item);
            case 2: return ComposerImpl.c(this.b, item);
            case 3: return MovableContentState.a((MovableContentState) this.b, (MovableContentStateReference) item);
            case 4: return Recomposer.a((ControlledComposition) this.b, item);
            case 5: return Recomposer.g((Recomposer) this.b, (Throwable)item);
            case 6: return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) this.b, (Double) item);
            case 7: return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.b, (Float) item);
            case 8: return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) this.b, (Integer) item);
            case 9: return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) this.b, (Long) item);
            default: return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.b, item);
        }
    }
}
