/*
 * Immutable holder of four floats, x0, y0, x1 and y1, set once in the constructor and read through
 * getters, with no checks on their values.
 */
package io.mycompany.gradiometer.bluetooth;

public final class Segment {
  private final float x0;
  private final float y0;
  private final float x1;
  private final float y1;

  public Segment(float x0, float y0, float x1, float y1) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
  }

  public final float getX0() {
    return this.x0;
  }

  public final float getX1() {
    return this.x1;
  }

  public final float getY0() {
    return this.y0;
  }

  public final float getY1() {
    return this.y1;
  }
}
