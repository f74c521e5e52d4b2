/*
 * Single l5.c_2 whose kind selects one of thirty conversions or side effects. Most cases turn
 * Compose geometry values into s.n_2, s.m_2 or s.p_2 objects and back. Packed values are split by
 * taking the high 32 bits for the first field and the low 32 bits for the second, and rebuilt the
 * same way. Other cases forward to screen or repository helpers, run a passed action, or set a
 * semantics role.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

import r0.l0_2;

public final class CommunityMapper implements l5.c_2 {
    public final int kind;

    public CommunityMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.rememberLazyListState$lambda$104((CircuitPost) obj);
            case 1:
                return LocalCommunityRepository.acceptTerms$lambda$16((SafetyState) obj);
            case 2:
                return LocalCommunityRepository.restoreHidden$lambda$21((SafetyState) obj);
            case 3:
                List list = (List) obj;
                return x4.p_2.a;
            case 4:
                ImeAction action = (ImeAction) obj;
                return x4.p_2.a;
            case 5:
                // Case 5 returns l0_2.a instead of a vector when the offset matches the
                // unspecified pattern; otherwise it splits the long just as case 18 does.
                Offset offset = (Offset) obj;
                // Offset.Unspecified holds NaN in both halves
                return (offset.unbox_impl() & 0x7fffffff7fffffffL) != 9205357640488583168L ? new s.n_2(Float.intBitsToFloat((int)(offset.unbox_impl() >> 32)), Float.intBitsToFloat((int)(offset.unbox_impl() & 0xFFFFFFFFL))) : l0_2.a;
            case 6:
                s.n_2 offsetVector = (s.n_2) obj;
                // The low half is masked to 32 bits so a negative y cannot sign-extend over x. For
                // example, y = -1f has raw bits 0xBF800000, which would widen to
                // 0xFFFFFFFFBF800000 but is masked back to 0x00000000BF800000.
                return Offset.box_impl(Offset.constructor_impl(((long)Float.floatToRawIntBits((float)offsetVector.a) << 32) | Float.floatToRawIntBits((float)offsetVector.b) & 0xFFFFFFFFL));
            case 7:
                s.j_2 value = (s.j_2) obj;
                return x4.p_2.a;
            case 8:
                ((l5.a_2)obj).invoke();
                return x4.p_2.a;
            case 9:
                float floatValue = ((Float)obj).floatValue();
                return new s.m_2(floatValue);
            case 10:
                int intValue = ((Integer)obj).intValue();
                // The int widens to float, so values beyond 2^24 lose precision; for example,
                // 16777217 is stored as 16777216.
                return new s.m_2(intValue);
            case 11:
                float vectorValue = ((s.m_2)obj).a;
                // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; NaN gives 0,
                // and out-of-range values clamp to the int limits.
                return (int)vectorValue;
            case 12:
                float dpValue = ((Dp)obj).unbox_impl();
                return new s.m_2(dpValue);
            case 13:
                float dpVectorValue = ((s.m_2)obj).a;
                return Dp.box_impl(Dp.constructor_impl(dpVectorValue));
            case 14:
                long packedValue = ((DpOffset)obj).unbox_impl();
                // Unlike the Offset and Size cases, this reads x and y through the DpOffset
                // accessors rather than by shifting.
                return new s.n_2(DpOffset.getX_D9Ej5fM(packedValue), DpOffset.getY_D9Ej5fM(packedValue));
            case 15:
                s.n_2 dpOffsetVector = (s.n_2) obj;
                float x = Dp.constructor_impl(dpOffsetVector.a);
                float y = Dp.constructor_impl(dpOffsetVector.b);
                // Packs the two Dp floats the same way case 6 packs an Offset.
                return DpOffset.box_impl(DpOffset.constructor_impl(((long)Float.floatToRawIntBits(x) << 32) | Float.floatToRawIntBits(y) & 0xFFFFFFFFL));
            case 16:
                long sizePacked = ((Size)obj).unbox_impl();
                return new s.n_2(Float.intBitsToFloat((int)(sizePacked >> 32)), Float.intBitsToFloat((int)(sizePacked & 0xFFFFFFFFL)));
            case 17:
                s.n_2 sizeVector = (s.n_2) obj;
                return Size.box_impl(Size.constructor_impl(((long)Float.floatToRawIntBits((float)sizeVector.a) << 32) | Float.floatToRawIntBits((float)sizeVector.b) & 0xFFFFFFFFL));
            case 18:
                long offsetPacked = ((Offset)obj).unbox_impl();
                return new s.n_2(Float.intBitsToFloat((int)(offsetPacked >> 32)), Float.intBitsToFloat((int)(offsetPacked & 0xFFFFFFFFL)));
            case 19:
                s.n_2 positionVector = (s.n_2) obj;
                return Offset.box_impl(Offset.constructor_impl(((long)Float.floatToRawIntBits((float)positionVector.a) << 32) | Float.floatToRawIntBits((float)positionVector.b) & 0xFFFFFFFFL));
            case 20:
                long intOffsetPacked = ((IntOffset)obj).unbox_impl();
                return new s.n_2(IntOffset.getX_impl(intOffsetPacked), IntOffset.getY_impl(intOffsetPacked));
            case 21:
                s.n_2 intOffsetVector = (s.n_2) obj;
                // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2; NaN gives 0.
                int roundedX = Math.round(intOffsetVector.a);
                int roundedY = Math.round(intOffsetVector.b);
                return IntOffset.box_impl(IntOffset.constructor_impl(((long)roundedX << 32) | roundedY & 0xFFFFFFFFL));
            case 22:
                long intSizePacked = ((IntSize)obj).unbox_impl();
                return new s.n_2((int)(intSizePacked >> 32), (int)(intSizePacked & 0xFFFFFFFFL));
            case 23:
                s.n_2 intSizeVector = (s.n_2) obj;
                int roundedWidth = Math.round(intSizeVector.a);
                // Rounded sizes below zero are clamped to 0. For example, -0.4 rounds to 0 and
                // stays 0, while -3.6 rounds to -4 and becomes 0.
                int width = roundedWidth < 0 ? 0 : roundedWidth;
                int roundedHeight = Math.round(intSizeVector.b);
                int height = roundedHeight < 0 ? 0 : roundedHeight;
                return IntSize.box_impl(IntSize.constructor_impl(((long)width << 32) | height & 0xFFFFFFFFL));
            case 24:
                Rect rect = (Rect) obj;
                // Rect edges map to the fields of s.p_2 in left, top, right, bottom order, and
                // case 25 reads them back in the same order.
                return new s.p_2(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
            case 25:
                s.p_2 bounds = (s.p_2) obj;
                return new Rect(bounds.a, bounds.b, bounds.c, bounds.d);
            case 26:
                float singleValue = ((s.m_2)obj).a;
                return singleValue;
            case 27:
                RulerScope rulerScope = (RulerScope)obj;
                // The high half of the packed coordinate size, its first dimension, is given to
                // t0.t_2.b, while t0.t_2.a always gets 0.
                rulerScope.provides(t0.t_2.b, (int)(rulerScope.getCoordinates().getSize_YbymL2g() >> 32));
                rulerScope.provides(t0.t_2.a, 0f);
                return x4.p_2.a;
            case 28:
                SemanticsPropertyReceiver buttonSemantics = (SemanticsPropertyReceiver)obj;
                SemanticsPropertiesKt.setRole_kuIjeqM(buttonSemantics, Role.Companion.getButton_o7Vup1c());
                return x4.p_2.a;
            // Any kind above 28, or any negative kind, sets the checkbox role.
            default:
                SemanticsPropertyReceiver checkboxSemantics = (SemanticsPropertyReceiver)obj;
                SemanticsPropertiesKt.setRole_kuIjeqM(checkboxSemantics, Role.Companion.getCheckbox_o7Vup1c());
                return x4.p_2.a;
        }
    }
}
