/*
 * Immutable package-private holder of three floats, cell, ox and oy, set once in the constructor
 * and each read through its own getter.
 */
package io.mycompany.gradiometer.bluetooth;

final class GridGeom {
  private final float cell;
  private final float ox;
  private final float oy;

  public GridGeom(float cell, float ox, float oy) {
    this.cell = cell;
    this.ox = ox;
    this.oy = oy;
  }

  public final float getCell() {
    return this.cell;
  }

  public final float getOx() {
    return this.ox;
  }

  public final float getOy() {
    return this.oy;
  }
}
