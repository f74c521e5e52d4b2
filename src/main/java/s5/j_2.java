package s5;

import kotlin.jvm.functions.Function1;

public interface j_2 extends kotlin.reflect.KProperty, Function1 {

    /**
     * get and getDelegate take one argument, and getGetter returns an i.
     */
    Object get(Object obj);

    Object getDelegate(Object obj);

    i getGetter();
}
