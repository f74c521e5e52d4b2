package s5;

public interface h_2 extends kotlin.reflect.KProperty, kotlin.jvm.functions.Function0 {

    /**
     * get takes no arguments here, unlike j_2.get.
     */
    Object get();
}
