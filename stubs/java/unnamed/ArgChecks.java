// Stands in for the media library's Util helpers: the platform level, ceiling division, unboxed-enum null check.
package unnamed;

import android.os.Build;

public final class ArgChecks {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private ArgChecks() {
    }

    public static int ceilDiv(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** An unboxed enum value of 0 stands for null. */
    public static void check(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
    }
}
