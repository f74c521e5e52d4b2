package s5;

import kotlin.jvm.functions.Function2;

/**
 * Joins l_2 with Function2 without adding members.
 */
public interface k_2 extends kotlin.reflect.KProperty, Function2 {
}
