package s5;

import kotlin.jvm.functions.Function1;

/**
 * Joins KProperty.Getter with Function1 without adding members.
 */
public interface KProperty1Getter extends kotlin.reflect.KProperty.Getter, Function1 {
}
