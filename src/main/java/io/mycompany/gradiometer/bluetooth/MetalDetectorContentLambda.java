/*
 * Runs a tool button for a label, an enabled flag and a click callback when invoke supplies a
 * Composer and an Integer. Variant 0 calls MetalDetectorScreenKt.toolChip with changedBits and the
 * incoming Integer. Any other variant calls u4.j_2.a with flags derived from changedBits instead.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import x4.p_2;

public final class MetalDetectorContentLambda implements l5.e_2 {
    public final int changedBits;
    public final boolean enabled;
    public final l5.a_2 onClick;
    public final String label;
    public final int variant;

    public MetalDetectorContentLambda(String label, boolean enabled, l5.a_2 onClick, int changedBits, int variant) {
        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return MetalDetectorScreenKt.toolChip(this.label, this.enabled, this.onClick, this.changedBits, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Restart with the captured changed flags marked as forced
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // For example, changedBits 6 becomes 7 before updateChangedFlags. The incoming
                // Integer was unboxed above but its value is dropped, so beyond failing on a
                // non-Integer it has no effect here.
                u4.j_2.a(this.label, this.enabled, this.onClick, composer2, updateChangedFlags);
                return p_2.a;
        }
    }
}
