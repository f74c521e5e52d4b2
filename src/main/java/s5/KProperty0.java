package s5;

public interface KProperty0 extends kotlin.reflect.KProperty, kotlin.jvm.functions.Function0 {

    /**
     * get takes no arguments here, unlike KProperty1.get.
     */
    Object get();
}
