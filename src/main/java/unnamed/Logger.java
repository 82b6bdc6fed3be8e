package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.talvilor.maxplayultra.UltraApp;

/**
 * Toasts from any thread, and the log and failure helpers.
 */
public final class Logger {
    public static void showToast(String message) {
        final UltraApp app = UltraApp.instance;
        if (app != null) app.handler.post(() -> Toast.makeText(app, message, Toast.LENGTH_LONG).show());
    }

    public static void log(String message) {
        Log.w("MaxPlay", message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
