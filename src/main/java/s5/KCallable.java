/*
 * Declares a callable's name, parameters, type parameters, return type, visibility and modifier
 * flags, and invokes it with positional arguments or with a parameter map.
 */
package s5;

import java.util.List;
import java.util.Map;

public interface KCallable extends kotlin.reflect.KAnnotatedElement {
    List getParameters();
    String getName();

    Object call(Object... args);

    Object callBy(Map args);

    kotlin.reflect.KVisibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
    List getTypeParameters();
    kotlin.reflect.KType getReturnType();
}
