package s5;

import java.util.List;
import java.util.Map;

/**
 * Declares name, parameters, modifiers, return type, and the call and callBy members.
 */
public interface b_2 extends a_2 {
    List getParameters();
    String getName();

    Object call(Object... args);

    Object callBy(Map args);

    n_2 getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
    List getTypeParameters();
    m_2 getReturnType();
}
