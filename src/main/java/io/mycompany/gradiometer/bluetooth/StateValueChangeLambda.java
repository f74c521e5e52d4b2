/*
 * Turns a one-argument callback into a write of that argument into a single MutableState, with the
 * mode choosing both the screen helper and the argument's type. Modes 0 to 5 go to
 * FinalInspectionScreenKt, 15 to 19 to LiveSearchScreenKt, 20 to
 * MetalDetectorScreenKt.setAudioEnabled, and any other value to SurveyArchiveKt.setSearchQuery
 * with the argument cast to String. Each branch's cast throws ClassCastException for a value of
 * another type, so the mode and the argument type must agree.
 */
package io.mycompany.gradiometer.bluetooth;

import androidx.compose.runtime.MutableState;

public final class StateValueChangeLambda
implements l5.c_2 {
    /**
     * The one state every branch writes through; invoke only reads this field and the mode and
     * never changes either.
     */
    public final MutableState state;
    // Selects which lambda body invoke() runs
    public final int mode;

    public StateValueChangeLambda(MutableState mutableState, int n) {
        this.mode = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default: {
                // Any mode outside 0 to 20, such as 21 or -1, lands here and treats the argument
                // as a search query; a null argument passes the String cast and reaches
                // setSearchQuery as null.
                Object value = object;
                MutableState mutableState = this.state;
                return SurveyArchiveKt.setSearchQuery(mutableState, (String)value);
            }
            case 20: {
                // Boolean branches unbox the argument, so null throws NullPointerException here,
                // whereas the object-typed branches let null through the cast to the helper.
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return MetalDetectorScreenKt.setAudioEnabled(mutableState, bl);
            }
            case 19: {
                x4.h_2 pair = (x4.h_2)object;
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.setSelectedCell(mutableState, pair);
            }
            case 18: {
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.setAutoScale(mutableState, bl);
            }
            case 17: {
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.setShowGrid(mutableState, bl);
            }
            case 16: {
                ScaleMode scaleMode = (ScaleMode)object;
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.setScaleMode(mutableState, scaleMode);
            }
            // LiveSearch modes run palette 15, scale mode 16, grid 17, auto scale 18 and selected
            // cell 19.
            case 15: {
                Palette palette = (Palette)object;
                MutableState mutableState = this.state;
                return LiveSearchScreenKt.setPalette(mutableState, palette);
            }
            // AlraLin uses 6 to 14. Modes 14 and 19 both take an x4.h_2 but write through
            // different screens.
            case 14: {
                x4.h_2 pair = (x4.h_2)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setSelectedCell(mutableState, pair);
            }
            case 13: {
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setInterpolate(mutableState, bl);
            }
            case 12: {
                SourceShape sourceShape = (SourceShape)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setSourceShape(mutableState, sourceShape);
            }
            case 11: {
                ScaleMode scaleMode = (ScaleMode)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setScaleMode(mutableState, scaleMode);
            }
            case 10: {
                Palette palette = (Palette)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setPalette(mutableState, palette);
            }
            case 9: {
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setShowContours(mutableState, bl);
            }
            case 8: {
                boolean bl = (Boolean)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setShowGrid(mutableState, bl);
            }
            case 7: {
                Background background = (Background)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setBackground(mutableState, background);
            }
            case 6: {
                FieldSource fieldSource = (FieldSource)object;
                MutableState mutableState = this.state;
                return AlraLinScreenKt.setFieldSource(mutableState, fieldSource);
            }
            // FinalInspection modes run show axes 0, view mode 1, palette 2, scale mode 3,
            // background 4 and source shape 5; the same setter name can appear under several
            // screens, for example setPalette under modes 2, 10 and 15, each in a different class.
            case 5: {
                SourceShape sourceShape = (SourceShape)object;
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.setSourceShape(mutableState, sourceShape);
            }
            case 4: {
                Background background = (Background)object;
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.setBackground(mutableState, background);
            }
            case 3: {
                ScaleMode scaleMode = (ScaleMode)object;
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.setScaleMode(mutableState, scaleMode);
            }
            case 2: {
                Palette palette = (Palette)object;
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.setPalette(mutableState, palette);
            }
            case 1: {
                View3DMode view3DMode = (View3DMode)object;
                MutableState mutableState = this.state;
                return FinalInspectionScreenKt.setViewMode(mutableState, view3DMode);
            }
            // Mode 0 leaves the switch here and unboxes the argument as a Boolean for setShowAxes.
            case 0: 
        }
        boolean bl = (Boolean)object;
        MutableState mutableState = this.state;
        return FinalInspectionScreenKt.setShowAxes(mutableState, bl);
    }
}
