package app.layout;

import kotlin.Pair;

/** One entry of a text table: the text and the string resource id that holds it. */
public final class ResourcePairs {
    private ResourcePairs() {
    }

    public static Pair<String, Integer> pair(String text, int resId) {
        return new Pair<>(text, resId);
    }
}
