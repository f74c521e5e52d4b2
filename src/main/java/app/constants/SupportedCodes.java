package app.constants;

import java.util.Set;

import y4.p_2;

public abstract class SupportedCodes {
    /**
     * Holds the codes 7 and 20. Lookups must use Integer values; a Long of the same number does
     * not match.
     */
    public static final Set supportedCodes = p_2.q0(new Integer[]{7, 20});
}
