package s5;

import l5.Function2;

/**
 * Joins l_2 with Function2 without adding members.
 */
public interface k_2 extends l_2, Function2 {
}
