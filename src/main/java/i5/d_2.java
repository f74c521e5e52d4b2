/*
 * Turns one stored source into an iterator according to the kind code a_3: 2 hands back the stored
 * iterator itself, 3 wraps a CharSequence in u5.d_2, and any code other than 0 to 3 calls the
 * source's own iterator(); the e_2 constructor fixes kind 1.
 */
package i5;

import d5.h_2;
import l5.e_2;
import t5.g_2;

import java.util.Iterator;

public final class d_2 implements g_2 {
  public final Object b;
  public final int a_3;

  public d_2(Object source, int kind) {
    a_3 = kind;
    b = source;
  }

  public d_2(e_2 block) {
    a_3 = 1;
    b = (h_2)block;
  }

  @Override
  public final Iterator iterator() {
    switch (a_3) {
      case 0:
         return new c_2(this);
      case 1:
         return a.a_2.u((e_2)(h_2)this.b);
      case 2:
         return (Iterator)this.b;
      case 3:
         return new u5.d_2((CharSequence)this.b);
      default:
           return ((Iterable)this.b).iterator();
    }
  }
}
