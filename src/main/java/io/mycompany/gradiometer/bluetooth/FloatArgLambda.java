/*
 * Forwards a float change, together with the captured callback, to one of six AlraLin or final
 * inspection handlers picked by variant; 0 through 4 each have a case and any other value goes to
 * settingsSliderTwo.
 */
package io.mycompany.gradiometer.bluetooth;

public final class FloatArgLambda implements l5.c_2 {
    public final l5.c_2 inner;
    public final int variant;

    public FloatArgLambda(l5.c_2 inner, int variant) {
        this.variant = variant;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        l5.c_2 function1 = this.inner;
        // Unboxed before the switch, so every variant requires a non-null Float argument.
        float value = ((Float) obj).floatValue();
        switch (variant) {
            case 0:
                return FinalInspectionScreenKt.opacityRow(function1, value);
            case 1:
                return AlraLinScreenKt.analysisSlider(function1, value);
            case 2:
                return AlraLinScreenKt.ScanSettingsSliderChange(function1, value);
            case 3:
                return AlraLinScreenKt.settingsSliderOne(function1, value);
            case 4:
                return AlraLinScreenKt.onFloatValueChange(function1, value);
            default:
                return AlraLinScreenKt.settingsSliderTwo(function1, value);
        }
    }
}
