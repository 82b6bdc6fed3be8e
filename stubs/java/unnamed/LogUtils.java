// Stands in for the media library's assertion and logging helpers.
package unnamed;

import android.util.Log;

import com.google.common.base.Preconditions;

public final class LogUtils {
    private LogUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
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
