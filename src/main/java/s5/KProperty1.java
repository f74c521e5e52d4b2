package s5;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends kotlin.reflect.KProperty, Function1 {

    /**
     * get and getDelegate take one argument, and getGetter returns a KProperty1Getter.
     */
    Object get(Object obj);

    Object getDelegate(Object obj);

    KProperty1Getter getGetter();
}
