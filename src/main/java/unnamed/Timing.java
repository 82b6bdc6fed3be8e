/*
 * Converts a SystemClock elapsed-realtime timestamp into the milliseconds that have passed since
 * it.
 */
package unnamed;

import android.os.SystemClock;

public abstract class Timing {
    public static final int UNSET = 0;
    /**
     * Equal to 1e-6, the factor from nanoseconds to milliseconds.
     */
    public static final double NANOS_TO_MS = 1.0 / Math.pow(10, 6);

    /**
     * timeNanos must come from elapsedRealtimeNanos(); a timestamp 2,500,000 ns old yields 2.5.
     */
    public static double elapsedMillis(long timeNanos) {
        return (SystemClock.elapsedRealtimeNanos() - timeNanos) * NANOS_TO_MS;
    }
}
