/*
 * One-argument invoke that casts a captured target and its single argument to the pair of types
 * its variant expects, then forwards both. Variant 0 pairs a TiltBeeper with a
 * DisposableEffectScope, and 1 pairs a SurveyMapState with an Offset. Variants 2 and 3 pass a
 * ColorScale or an ArrayList with a DrawScope.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import java.util.ArrayList;

import l5.c_2;

public final /* synthetic */ class ObjectDrawLambda implements c_2 {

    public final /* synthetic */ int variant;

    public final /* synthetic */ Object target;

    public /* synthetic */ ObjectDrawLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a) {
        switch (variant) {
            case 0:
                return LiveSearchScreenKt.tiltBeeperEffect((TiltBeeper) target, (DisposableEffectScope) a);
            case 1:
                return SurveyMapKt$SurveyMapPanel$1$3$1$4$1.resetView((SurveyMapState) target, (Offset) a);
            case 2:
                return AlraLinScreenKt.drawColorBarScale((ColorScale) target, (DrawScope) a);
            case 3:
                return MetalDetectorScreenKt.colorPanelCanvas((ArrayList) target, (DrawScope) a);
            case 4:
                // Here the captured target is a ContentDrawScope and the argument a DrawScope; the
                // default case reverses the roles, capturing a GraphicsLayer and taking a
                // ContentDrawScope.
                return SurveyMapKt.drawContentPass((ContentDrawScope) target, (DrawScope) a);
        default:
                return SurveyMapKt.drawLayerContent((GraphicsLayer) target, (ContentDrawScope) a);
        }
    }
}
