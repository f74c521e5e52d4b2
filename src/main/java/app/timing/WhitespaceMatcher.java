/*
 * Keeps one shared instance, whitespace, built at class load with a description string that the
 * constructor passes to o1_2.
 */
package app.timing;

import k4.o1_2;

public final class WhitespaceMatcher extends o1_2 {
    public static final WhitespaceMatcher whitespace;

    static {
        Integer.numberOfLeadingZeros(31);
        whitespace = new WhitespaceMatcher("CharMatcher.whitespace()");
    }

    public WhitespaceMatcher(String description) {
        super(description);
    }


}
