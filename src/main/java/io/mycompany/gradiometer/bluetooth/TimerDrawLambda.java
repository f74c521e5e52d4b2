/*
 * Variant 0 draws a captured ColorScale as a colour bar, passing speed along. Any other variant
 * acts as a per-frame callback on a captured j1_2 and turns a Long frame time into an elapsed play
 * time.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import s.j1_2;

import x4.p_2;

public final class TimerDrawLambda implements l5.c_2 {
    public final Object source;
    public final float speed;
    public final int variant;

    public TimerDrawLambda(Object source, float speed, int variant) {
        this.variant = variant;
        this.source = source;
        this.speed = speed;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return LiveDiff3DKt.drawColorBar((ColorScale) this.source, this.speed, (DrawScope) obj);
            default:
                // Frame callback: the first frame sets the start time, later frames advance the play time scaled by speed
                j1_2 chronometerState = (j1_2) this.source;
                long frameTime = ((Long) obj).longValue();
                boolean stopped = chronometerState.g();
                MutableLongState startTime = chronometerState.g;
                if (!stopped) {
                    // Long.MIN_VALUE marks a start time that is not yet set, so this block runs
                    // only while it is unset; it also sets the Boolean state under
                    // chronometerState.a.a to TRUE.
                    if (startTime.getLongValue() == Long.MIN_VALUE) {
                        startTime.setLongValue(frameTime);
                        chronometerState.a.a.setValue(Boolean.TRUE);
                    }
                    long playTime = frameTime - startTime.getLongValue();
                    float speed = this.speed;
                    // A zero speed skips the division and keeps the raw elapsed value. For
                    // example, a start of 1,000,000 and a frame of 1,500,000 give 500,000, and a
                    // speed of 2 makes that 250,000.0 before n5.a_2.M.
                    if (speed != 0.0f) {
                        playTime = n5.a_2.M((double) playTime / speed);
                    }
                    if (chronometerState.b == null) {
                        chronometerState.f.setLongValue(playTime);
                    }
                    chronometerState.h(playTime, speed == 0.0f);
                }
                return p_2.a;
        }
    }
}
