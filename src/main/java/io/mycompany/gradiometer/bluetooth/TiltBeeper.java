/*
 * Beeps through one ToneGenerator that is made lazily on the first beep and reused until release,
 * which then clears it so a later beep builds a new one; both methods silently swallow any
 * Exception.
 */
package io.mycompany.gradiometer.bluetooth;

import android.media.AudioManager;
import android.media.ToneGenerator;

public final class TiltBeeper {
  private ToneGenerator gen;

  public TiltBeeper() {
  }

  public final void beep() {
    try {
      ToneGenerator gen = this.gen;
      if (gen == null) {
        gen = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
        this.gen = gen;
      }

      gen.startTone(ToneGenerator.TONE_PROP_BEEP2, 250);
    } catch (Exception e) {
    }
  }

  public final void release() {
    try {
      ToneGenerator gen = this.gen;
      if (gen != null) {
        gen.release();
      }
    } catch (Exception e) {
    }

    this.gen = null;
  }
}
