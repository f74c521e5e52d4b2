/*
 * Two-argument invoke that casts one captured target by variant and passes it, with the Composer
 * and int, to a screen function. Variant 0 treats it as a Background, 1 as a View3DMode, 2 as a
 * List for RawMonitorKt.logPreview, and any other value as a SurveyMeta for deleteConfirmText.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.Composer;

import java.util.List;

import l5.e_2;

public final /* synthetic */ class ComposeDispatchLambda implements e_2 {

    public final /* synthetic */ int variant;

    /**
     * Untyped, so a target that does not match its variant fails with ClassCastException only when
     * invoke runs.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ ComposeDispatchLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.backgroundHeader((Background) target, (Composer) a, (Integer) b);
            case 1:
                return FinalInspectionScreenKt.viewModeSelector((View3DMode) target, (Composer) a, (Integer) b);
            case 2:
                return RawMonitorKt.logPreview((List) target, (Composer) a, (Integer) b);
        default:
                return SurveyArchiveKt.deleteConfirmText((SurveyMeta) target, (Composer) a, (Integer) b);
        }
    }
}
