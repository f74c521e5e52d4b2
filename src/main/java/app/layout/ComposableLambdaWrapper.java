/*
 * A restart callback that replays one of two composables, e0_2.a for kind 0 and w_2.b for any
 * other kind, with the stored packed long, text style, content and flags.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import app.layout.w_2;
import y4.e0_2;

public final class ComposableLambdaWrapper implements l5.e_2 {

    public final int kind;
    public final long packedValue;
    public final TextStyle style;
    public final l5.e_2 content;
    public final int changedFlags;


    public ComposableLambdaWrapper(long j, TextStyle textStyle, l5.e_2 content, int i, int kind) {
        this.kind = kind;
        this.packedValue = j;
        this.style = textStyle;
        this.content = content;
        this.changedFlags = i;
    }


    @Override
    public final Object invoke(Object p0, Object p1) {
        int i;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The stored flags get their lowest bit set before updateChangedFlags, so 4
                // becomes 5. The Integer argument is only unboxed, so a null p1 throws
                // NullPointerException.
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                e0_2.a(this.packedValue, this.style, this.content, composer, i);

                return x4.p_2.a;
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                w_2.b(this.packedValue, this.style, this.content, composer2, i);

                return x4.p_2.a;
        }

    }
}
