/*
 * Holds a one-address group as an unmodifiable list, paired with the shared attributes b_2.b and
 * compared by value. The constructor copies the address into a fresh list and caches that list's
 * hashCode in c. equals then checks size, each address in order, and finally the attributes.
 */
package i4;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class z_2 {
  public static final a_2 d = new a_2("io.grpc.EquivalentAddressGroup.ATTR_AUTHORITY_OVERRIDE");
  public final List a;
  public final int c;
  public final b_2 b;

  public z_2(SocketAddress address) {
    List addresses = Collections.singletonList(address);
    b_2 attributes = b_2.b;
    u0.e_2.g(!addresses.isEmpty(), "addrs is empty");
    this.a = Collections.unmodifiableList(new ArrayList(addresses));
    u0.e_2.k(attributes, "attrs");
    this.b = attributes;
    // The hash ignores the attributes, which stays consistent with equals because equal objects
    // must already have equal address lists.
    this.c = this.a.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof z_2)) {
      return false;
    } else {
      z_2 other = (z_2)o;
      List otherAddresses = other.a;
      List addresses = this.a;
      if (addresses.size() != otherAddresses.size()) {
        return false;
      } else {
        int i = 0;

        while (true) {
          if (i >= addresses.size()) {
            if (!this.b.equals(other.b)) {
              return false;
            }

            return true;
          }

          if (!((SocketAddress)addresses.get(i)).equals(otherAddresses.get(i))) {
            return false;
          }

          ++i;
        }
      }
    }
  }

  @Override
  public final int hashCode() {
    return this.c;
  }

  @Override
  public final String toString() {
    List addresses = this.a;
    // With one address the list prints its own brackets, so the output has the shape
    // [[address]/attributes].
    String attributes = String.valueOf(this.b);
    StringBuilder builder = new StringBuilder();
    builder.append("[");
    builder.append(addresses);
    builder.append("/");
    builder.append(attributes);
    builder.append("]");
    return builder.toString();
  }
}
