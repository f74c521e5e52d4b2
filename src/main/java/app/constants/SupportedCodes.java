/*
 * Exposes one shared raw Set holding the two Integer codes 7 and 20.
 */
package app.constants;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class SupportedCodes {
    public static final Set supportedCodes = ArraysKt.toSet(new Integer[]{7, 20});
}
