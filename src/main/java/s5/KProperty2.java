package s5;

import kotlin.jvm.functions.Function2;

/**
 * Joins KProperty with Function2 without adding members.
 */
public interface KProperty2 extends kotlin.reflect.KProperty, Function2 {
}
