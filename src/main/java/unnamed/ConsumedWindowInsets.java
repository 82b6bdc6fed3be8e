/*
 * Wraps platform window insets for a host compat object, and copying root view bounds does
 * nothing. Loading the class wraps the platform's consumed insets once.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets
extends PlatformInsetsImpl {
    public static final int TYPE_NONE = 0;

    static {
        WindowInsetsCompat.wrap(WindowInsets.CONSUMED);
    }

    public ConsumedWindowInsets(WindowInsetsCompat host, WindowInsets windowInsets) {
        super(host, windowInsets);
    }

    @Override
    public final void copyRootViewBounds(View view) {
    }
}
