package s5;

/**
 * Adds inline, external, operator and infix flags, and redeclares isSuspend.
 */
public interface e_2 extends b_2, kotlin.Function {
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
    @Override
    boolean isSuspend();
}
