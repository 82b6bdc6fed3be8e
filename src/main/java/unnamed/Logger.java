/*
 * Static helpers. showToast records the message for the calling thread and posts the toast to the
 * application's handler. log writes a warning under the tag "MaxPlay". fail always throws.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.talvilor.maxplayultra.UltraApp;

/**
 * Toasts from any thread, and the log and failure helpers.
 */
public final class Logger {
    /** The last message toasted from this thread, so a caller can also show it on its form. */
    public static final ThreadLocal<String> lastToast = new ThreadLocal<>();

    public static void showToast(String message) {
        lastToast.set(message);
        final UltraApp app = UltraApp.instance;
        // The toast is posted because a Toast must be shown from a looper thread. With no app
        // instance nothing is shown, but lastToast is still set.
        if (app != null) app.handler.post(() -> Toast.makeText(app, message, Toast.LENGTH_LONG).show());
    }

    public static void log(String message) {
        Log.w("MaxPlay", message);
    }

    public static void fail(String message) {
        // Always throws, so code after a call to fail never runs.
        throw new IllegalArgumentException(message);
    }
}
