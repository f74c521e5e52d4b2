package s5;

import kotlin.jvm.functions.Function1;

/**
 * Joins g_2 with Function1 without adding members.
 */
public interface i extends kotlin.reflect.KProperty.Getter, Function1 {
}
