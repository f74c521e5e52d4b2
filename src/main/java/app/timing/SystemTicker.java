/*
 * Adds nothing to its superclass i beyond a public no-argument constructor.
 */
package app.timing;

import app.scroll.i;

public final class SystemTicker extends i {
    public SystemTicker()  {
        super();
    }

}
