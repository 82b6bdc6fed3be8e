/*
 * Sizes the live preview container whenever the observed view's layout changes. It uses the
 * preview panel's inner width at 16:9 but never more than the height left after the panel's other
 * rows. A new height is stored in the container's layout params and its relayout is posted.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Keeps the live preview frame at 16:9 of the preview panel's width, or lower when the panel's
 * other rows would not fit below it.
 */
public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final LiveTab tab;
    public final LinearLayout preview;

    public PreviewLayoutListener(LiveTab tab, LinearLayout preview) {
        this.tab = tab;
        this.preview = preview;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The panel's inner height is the starting room.
        int room = preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom();
        for (int i = 0; i < preview.getChildCount(); i++) {
            View row = preview.getChildAt(i);
            // Only fixed row heights are subtracted; wrap or match heights are negative values and
            // count as 0 here.
            if (row != tab.container) room -= Math.max(0, row.getLayoutParams().height);
        }
        // Example: an inner width of 640 gives 640 × 9 / 16 = 360; with 300 px of room the height
        // becomes 300.
        int height = Math.min(room, (preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight()) * 9 / 16);
        ViewGroup.LayoutParams params = tab.container.getLayoutParams();
        // Returning when the height is unchanged stops the relayout below from setting off another
        // identical pass.
        if (height <= 0 || params.height == height) return;
        params.height = height;
        // Posting defers the relayout until the current layout pass is over.
        tab.container.post(tab.container::requestLayout);
    }
}
