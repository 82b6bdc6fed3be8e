// Stands in for the insets implementation backed by the platform's WindowInsets.
package unnamed;

import android.view.WindowInsets;

public class PlatformInsetsImpl extends WindowInsetsCompatImpl {
    public final WindowInsets insets;

    public PlatformInsetsImpl(WindowInsetsCompat owner, WindowInsets insets) {
        super(owner);
        this.insets = insets;
    }

    @Override
    public boolean h() {
        return insets.isConsumed();
    }

    @Override
    public boolean i() {
        return insets.isRound();
    }
}
