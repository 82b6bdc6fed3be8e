// Stands in for the media library's assertion and logging helpers.
package unnamed;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Fails with a malformed-input error when the input does not hold. */
    public static void checkInput(String message, boolean expression) {
        if (!expression) {
            throw StreamParseException.malformed(message, null);
        }
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
