package app.util;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Builds a read-only map from pairs; a later pair with the same key wins. */
public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> of(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
