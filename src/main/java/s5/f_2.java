package s5;

/**
 * Joins j_2 and l_2 without adding members.
 */
public interface f_2 extends j_2, kotlin.reflect.KMutableProperty {
}
