package s5;

/**
 * Adds inline, external, operator and infix flags, and redeclares isSuspend.
 */
public interface e_2 extends b_2, x4.c_2 {
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
    @Override
    boolean isSuspend();
}
