// Stands in for androidx.core's WindowInsetsCompat: it delegates to its implementation mImpl (WindowInsetsCompatImpl or a subclass).
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public WindowInsetsCompatImpl mImpl;

    /** Wraps platform insets. */
    public static WindowInsetsCompat wrap(WindowInsets insets) {
        WindowInsetsCompat compat = new WindowInsetsCompat();
        compat.mImpl = new PlatformInsetsImpl(compat, insets);
        return compat;
    }
}
