package io.mycompany.gradiometer.bluetooth;

final class DetSample {
  private final float freqHz;
  private final float diffHz;
  private final float delayUs;
  private final float primary;
  private final float mA;

  /**
   * Parameter order (primary, freqHz, mA, delayUs, diffHz) differs from the field order. All five
   * are floats, so a swapped argument still compiles.
   */
  public DetSample(float primary, float freqHz, float mA, float delayUs, float diffHz) {
    this.primary = primary;
    this.freqHz = freqHz;
    this.mA = mA;
    this.delayUs = delayUs;
    this.diffHz = diffHz;
  }

  public final float getDelayUs() {
    return this.delayUs;
  }

  public final float getDiffHz() {
    return this.diffHz;
  }

  public final float getFreqHz() {
    return this.freqHz;
  }

  public final float getMA() {
    return this.mA;
  }

  public final float getPrimary() {
    return this.primary;
  }
}
