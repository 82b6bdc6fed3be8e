// Stands in for the media library's Util helpers: the platform level, ceiling division, unboxed-enum null check.
package unnamed;

import androidx.media3.common.util.Util;

public final class ArgChecks {
    public static final int SDK_INT = Util.SDK_INT;

    private ArgChecks() {
    }

    public static int ceilDiv(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    /** An unboxed enum value of 0 stands for null. */
    public static void check(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
    }
}
