package s5;

/**
 * Joins KProperty1 and KMutableProperty without adding members.
 */
public interface KMutableProperty1 extends KProperty1, kotlin.reflect.KMutableProperty {
}
