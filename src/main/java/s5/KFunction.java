/*
 * Extends KCallable with inline, external, operator and infix flags, and restates isSuspend.
 */
package s5;

public interface KFunction extends KCallable, kotlin.Function {
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
    @Override
    boolean isSuspend();
}
