package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets wrapper for already-consumed window insets. Copying root view bounds does nothing here.
 */
public final class ConsumedWindowInsets
extends PlatformInsetsImpl {
    public static final int TYPE_NONE = 0;

    static {
        qr0.wrap(WindowInsets.CONSUMED);
    }

    public ConsumedWindowInsets(qr0 windowInsets2, WindowInsets windowInsets) {
        super(windowInsets2, windowInsets);
    }

    @Override
    public final void copyRootViewBounds(View view) {
    }
}
