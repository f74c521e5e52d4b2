/*
 * No-argument l5.a_2 bound to one MutableState, with kind choosing what invoke does to it. Kinds 0
 * to 12 forward the state to a CommunityScreenKt function. Kinds 13 to 15 read it as
 * LayoutCoordinates that must not be null. The remaining kinds write true, false or null into it.
 * The write cases return x4.p_2.a, so callers see the effect only through the state.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class StateAccessor implements l5.a_2 {
    public final int kind;
    public final MutableState state;

    public StateAccessor(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Shared by the four write cases below, which each assign it from the field before calling
        // setValue.
        MutableState mutableState;
        switch(this.kind) {
            case 0:
                return CommunityScreenKt.rememberLazyListState$lambda$100(this.state);
            case 1:
                return CommunityScreenKt.PostCard$lambda$63(this.state);
            case 2:
                return CommunityScreenKt.rememberLazyListState$lambda$102(this.state);
            case 3:
                return CommunityScreenKt.communityAddPostAction$lambda$89$lambda$88(this.state);
            case 4:
                return CommunityScreenKt.rememberLazyListState$lambda$98(this.state);
            case 5:
                return CommunityScreenKt.rememberLazyListState$lambda$103(this.state);
            case 6:
                return CommunityScreenKt.rememberLazyListState$lambda$99(this.state);
            case 7:
                return CommunityScreenKt.applyState(this.state);
            case 8:
                return CommunityScreenKt.handleState(this.state);
            case 9:
                return CommunityScreenKt.communityScreenOnLoad$lambda$94(this.state);
            case 10:
                return CommunityScreenKt.communityDismissReport$lambda$93$lambda$86$lambda$84(this.state);
            case 11:
                return CommunityScreenKt.rememberLazyListState$lambda$101(this.state);
            case 12:
                return CommunityScreenKt.circuitFormClearImage$lambda$112(this.state);
            case 13: {
                // Cases 13 to 15 share the same check. A null value passes the message to y.d_2.d
                // and then throws androidx.fragment.app.a0_2, so these kinds must only run once
                // the state holds coordinates.
                LayoutCoordinates coordinates = (LayoutCoordinates)this.state.getValue();
                if (coordinates == null) {
                    y.d_2.d("Required value was null.");
                    throw new androidx.fragment.app.a0_2(0);
                }
                return coordinates;
            }
            case 14: {
                LayoutCoordinates coordinates = (LayoutCoordinates)this.state.getValue();
                if (coordinates == null) {
                    y.d_2.d("Required value was null.");
                    throw new androidx.fragment.app.a0_2(0);
                }
                return coordinates;
            }
            case 15: {
                LayoutCoordinates coordinates = (LayoutCoordinates)this.state.getValue();
                if (coordinates == null) {
                    y.d_2.d("Required value was null.");
                    throw new androidx.fragment.app.a0_2(0);
                }
                return coordinates;
            }
            case 16:
                mutableState = this.state;
                // Cases 16 and 18 store boxed true and false, so a state driven by both reads back
                // whichever ran last.
                Boolean enabled = true;
                mutableState.setValue(enabled);
                return x4.p_2.a;
            case 17:
                mutableState = this.state;
                mutableState.setValue(null);
                return x4.p_2.a;
            case 18:
                mutableState = this.state;
                Boolean disabled = false;
                mutableState.setValue(disabled);
                return x4.p_2.a;
            // Any kind above 18 or below 0 clears the state to null, the same as case 17.
            default:
                mutableState = this.state;
                mutableState.setValue(null);
                return x4.p_2.a;
        }
    }
}
