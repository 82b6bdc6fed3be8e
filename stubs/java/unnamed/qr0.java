// Stands in for the window-insets compat object: it delegates to its implementation a (pr0 or a subclass).
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class qr0 {
    public pr0 a;

    /** Wraps platform insets; a non-null view lets the implementation copy the root view's bounds. */
    public static qr0 wrap(WindowInsets insets, View view) {
        qr0 compat = new qr0();
        compat.a = new PlatformInsetsImpl(compat, insets);
        if (view != null) {
            compat.a.copyRootViewBounds(view);
        }
        return compat;
    }
}
