// Stands in for the window-insets compat object: it delegates to its implementation a (pr0 or a subclass).
package unnamed;

import android.view.WindowInsets;

public final class qr0 {
    public pr0 a;

    /** Wraps platform insets. */
    public static qr0 wrap(WindowInsets insets) {
        qr0 compat = new qr0();
        compat.a = new PlatformInsetsImpl(compat, insets);
        return compat;
    }
}
