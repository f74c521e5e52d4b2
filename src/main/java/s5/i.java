package s5;

import l5.Function1;

/**
 * Joins g_2 with Function1 without adding members.
 */
public interface i extends g_2, Function1 {
}
