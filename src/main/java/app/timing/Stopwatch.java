/*
 * Measures elapsed time with System.nanoTime. start records the moment and marks the stopwatch
 * running, elapsed returns the nanoseconds since then, and toString formats that span in the
 * largest unit that fits. An instance that was never started reports zero everywhere.
 */
package app.timing;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public long startNanos;
    public boolean running;

    public final long elapsed() {
        // Without a prior start, running is false and the result stays 0.
        long l = 0;
        if (this.running) {
            l = System.nanoTime() - this.startNanos;
        }
        return TimeUnit.NANOSECONDS.convert(l, TimeUnit.NANOSECONDS);
    }

    public final void start() {
        // The negated running flag is passed to u0.e_2.p before either field is written, so the
        // earlier start time is still intact at that point.
        u0.e_2.p(!this.running, "This stopwatch is already running.");
        this.running = true;
        this.startNanos = System.nanoTime();
    }

    @Override
    public final String toString() {
        long j;
        if (this.running) {
            j = System.nanoTime() - this.startNanos;
        } else {
            j = 0;
        }
        // Pick the largest unit in which the elapsed time is at least 1
        TimeUnit timeUnit = TimeUnit.DAYS;
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        // Worked case: 1,500,000 ns gives 0 days, hours, minutes and seconds but 1 millisecond, so
        // MILLISECONDS is chosen. 0 ns falls all the way through to NANOSECONDS.
        if (timeUnit.convert(j, timeUnit2) <= 0) {
            timeUnit = TimeUnit.HOURS;
            if (timeUnit.convert(j, timeUnit2) <= 0) {
                timeUnit = TimeUnit.MINUTES;
                if (timeUnit.convert(j, timeUnit2) <= 0) {
                    timeUnit = TimeUnit.SECONDS;
                    if (timeUnit.convert(j, timeUnit2) <= 0) {
                        timeUnit = TimeUnit.MILLISECONDS;
                        if (timeUnit.convert(j, timeUnit2) <= 0) {
                            timeUnit = TimeUnit.MICROSECONDS;
                            if (timeUnit.convert(j, timeUnit2) <= 0) {
                                timeUnit = timeUnit2;
                            }
                        }
                    }
                }
            }
        }
        // Divides by the nanoseconds in one chosen unit, e.g. 1,500,000 / 1,000,000 = 1.5. Under
        // Locale.ROOT, %.4g formats this as "1.500" with a dot separator whatever the device
        // locale, giving "1.500 ms".
        double value = (double) j / timeUnit2.convert(1L, timeUnit);
        StringBuilder sb = new StringBuilder();
        int i = u3.d_2.a;
        Object[] args = {Double.valueOf(value)};
        Locale locale = Locale.ROOT;
        String str;
        sb.append(String.format(locale, "%.4g", args));
        sb.append(" ");
        // TimeUnit ordinals run from NANOSECONDS at 0 to DAYS at 6, so each case yields that
        // unit's suffix; any other ordinal throws AssertionError.
        switch (timeUnit.ordinal()) {
            case 0:
                str = "ns";
                break;
            case 1:
                str = "\u03bcs";
                break;
            case 2:
                str = "ms";
                break;
            case 3:
                str = "s";
                break;
            case 4:
                str = "min";
                break;
            case 5:
                str = "h";
                break;
            case 6:
                str = "d";
                break;
            default:
                throw new AssertionError();
        }
        sb.append(str);
        return sb.toString();
    }
}
