/*
 * Listens for global layout. Whenever the root's height changes while the login screen is shown,
 * it scrolls the focused view toward the middle of that height.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.talvilor.maxplayultra.MainActivity;

/** When the login window changes height (keyboard shown or hidden), keeps the focused field in view. */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final FrameLayout root;
    public final int[] lastHeight;
    public final ScrollView scroll;

    public KeyboardLayoutListener(MainActivity activity, FrameLayout root, int[] lastHeight, ScrollView scroll) {
        this.activity = activity;
        this.root = root;
        this.lastHeight = lastHeight;
        this.scroll = scroll;
    }

    @Override
    public void onGlobalLayout() {
        int height = root.getHeight();
        // lastHeight is a one-element array owned by the caller, so the last seen height survives
        // between callbacks. An unchanged height returns at once.
        if (height == lastHeight[0]) return;
        lastHeight[0] = height;
        View focused = activity.getCurrentFocus();
        if (focused != null && activity.screen.equals("login")) {
            Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight());
            scroll.offsetDescendantRectToMyCoords(focused, rect);
            // Centres the field. With height 600, a field whose top is at 900 and which is 60 high
            // scrolls to 900 - 270 = 630; negative targets clamp to 0.
            scroll.smoothScrollTo(0, Math.max(0, rect.top - (height - rect.height()) / 2));
        }
    }
}
