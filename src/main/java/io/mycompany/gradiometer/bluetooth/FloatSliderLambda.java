package io.mycompany.gradiometer.bluetooth;

/**
 * Both modes forward the same min, max and new value to AlraLin. Mode 0 handles it as a minimum
 * change and any other mode as a maximum change.
 */
public final class FloatSliderLambda
implements l5.c_2 {
    public final l5.e_2 callback;
    public final float minValue;
    public final float maxValue;
    // Selects which lambda body invoke() runs
    public final int mode;

    /**
     * The parameter order is min, max, mode, then callback, which differs from the field order.
     */
    public FloatSliderLambda(float f, float f2, int n, l5.e_2 binaryAction) {
        this.mode = n;
        this.callback = binaryAction;
        this.minValue = f;
        this.maxValue = f2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                float f = ((Float)object).floatValue();
                return AlraLinScreenKt.onMaxValueChanged(this.callback, this.minValue, this.maxValue, f);
            }
            case 0: 
        }
        float f = ((Float)object).floatValue();
        return AlraLinScreenKt.onMinValueChanged(this.callback, this.minValue, this.maxValue, f);
    }
}
