/*
 * Builds at class load an int table indexed by the ordinal of enum j_2, mapping ordinals 0, 1 and
 * 2 to 1, 2 and 3. Each store sits in its own try, so a NoSuchFieldError while reading an enum
 * constant skips only that entry.
 */
package app.layout;

import app.layout.j_2;
import app.layout.x_2;

public abstract class FocusStateMappings {

    public static final int[] $SwitchMap$u0$x_2;

    static {
        int[] typeOrdinals = new int[x_2.values().length];
        try {
            typeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            x_2[] values = x_2.$VALUES;
            typeOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] focusOrdinals = new int[j_2.values().length];
        try {
            focusOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            j_2 focused = j_2.Focused;
            focusOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            j_2 focused = j_2.Focused;
            focusOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$u0$x_2 = focusOrdinals;
    }

}
