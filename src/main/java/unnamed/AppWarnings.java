package unnamed;

import android.util.Log;

/**
 * Logs a warning that needs no toast.
 */
public final class AppWarnings {
    public static void warn(String message) {
        Log.w("MaxPlayUltra", message);
    }
}
