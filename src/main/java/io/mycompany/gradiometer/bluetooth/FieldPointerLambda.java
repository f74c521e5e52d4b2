/*
 * Captures what is needed to handle a tap on, or draw, the field map of a FieldAnalysis under a
 * GridConfig, and forwards it through a one-argument invoke. Variant 0 treats the argument as a
 * tapped Offset and calls the tap handler with the PointerInputScope held in payload. Variant 1
 * treats it as a DrawScope and calls drawFieldMap with the ColorScale held in payload. Both
 * branches also receive the radius, the pixel width and height, and the selection, offset, scale
 * and dragging state holders.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class FieldPointerLambda implements l5.c_2 {
    public final MutableFloatState offsetX;
    public final MutableFloatState offsetY;
    public final MutableFloatState scale;
    public final MutableState dragging;
    public final FieldAnalysis analysis;
    /**
     * Typed Object because it holds a PointerInputScope for variant 0 and a ColorScale for variant
     * 1; invoke casts it back according to the variant.
     */
    public final Object payload;
    public final GridConfig config;
    public final float radius;
    public final int widthPx;
    public final int heightPx;
    public final MutableState selected;
    public final int variant;

    /**
     * Builds variant 0; widthPx and heightPx come before the state holders here but last in the
     * drawing constructor, so the two signatures are easy to confuse.
     */
    public FieldPointerLambda(FieldAnalysis analysis, GridConfig config, float radius, PointerInputScope payload,
                              int widthPx, int heightPx, MutableState selected, MutableFloatState offsetX,
                              MutableFloatState offsetY, MutableFloatState scale, MutableState dragging) {
        this.variant = 0;
        this.analysis = analysis;
        this.config = config;
        this.radius = radius;
        this.payload = payload;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.selected = selected;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.dragging = dragging;
    }

    public FieldPointerLambda(FieldAnalysis analysis, ColorScale colorScale,
                              GridConfig config, float radius, MutableState selected, MutableFloatState offsetX,
                              MutableFloatState offsetY, MutableFloatState scale,
                              MutableState dragging, int widthPx, int heightPx) {
        this.variant = 1;
        this.analysis = analysis;
        this.payload = colorScale;
        this.config = config;
        this.radius = radius;
        this.selected = selected;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.dragging = dragging;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public final Object invoke(Object obj) {
        // The constructors set only 0 and 1; any value other than 0 takes the drawing branch.
        switch (this.variant) {
            case 0:
                return FinalInspectionScreenKt$FinalInspectionScreen$17$5$2$1.onTap(
                        this.analysis, this.config, this.radius, (PointerInputScope) this.payload,
                        this.widthPx, this.heightPx, this.selected, this.offsetX, this.offsetY, this.scale,
                        this.dragging, (Offset) obj);
            default:
                return FinalInspectionScreenKt.drawFieldMap(
                        this.analysis, (ColorScale) this.payload, this.config, this.radius,
                        this.selected, this.offsetX, this.offsetY, this.scale, this.dragging,
                        this.widthPx, this.heightPx, (DrawScope) obj);
        }
    }
}
