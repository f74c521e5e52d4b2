/*
 * One-argument invoke that passes a captured PitchTone and a DisposableEffectScope to
 * LiveSearchScreenKt. Variant 0 calls pitchToneDisposable, any other value calls pitchToneEffect,
 * and the result is returned as is.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.DisposableEffectScope;

import l5.c_2;

public final /* synthetic */ class PitchEffectLambda implements c_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ PitchTone tone;

    public /* synthetic */ PitchEffectLambda(PitchTone tone, int variant) {
        this.variant = variant;
        this.tone = tone;
    }

    @Override
    public final Object invoke(Object a) {
        switch (variant) {
            case 0:
                return LiveSearchScreenKt.pitchToneDisposable(tone, (DisposableEffectScope) a);
        default:
                return LiveSearchScreenKt.pitchToneEffect(tone, (DisposableEffectScope) a);
        }
    }
}
