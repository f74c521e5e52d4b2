/*
 * A no-argument function that forwards the stored object to a static method chosen by kind. Kinds
 * 0 and 1 cast it to ComposerImpl for d and b, and any other kind casts it to Recomposer for e. An
 * object of the wrong type for the kind throws ClassCastException.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    public final int a;
    public final Object b;

    public b_2(Object local, int kind) {
        this.a = kind;
        this.b = local;
    }

    @Override
    public final Object invoke() {
        Object object = this.b;
        switch (a) {
            case 0: {
                return ComposerImpl.d((ComposerImpl)object);
            }
            case 1: {
                return ComposerImpl.b((ComposerImpl)object);
            }
            default:
                return Recomposer.e((Recomposer) object);
        }
    }
}
