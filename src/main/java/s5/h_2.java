package s5;

public interface h_2 extends l_2, l5.a_2 {

    /**
     * get takes no arguments here, unlike j_2.get.
     */
    Object get();
}
