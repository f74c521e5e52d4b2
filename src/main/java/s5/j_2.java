package s5;

import l5.Function1;

public interface j_2 extends l_2, Function1 {

    /**
     * get and getDelegate take one argument, and getGetter returns an i.
     */
    Object get(Object obj);

    Object getDelegate(Object obj);

    i getGetter();
}
