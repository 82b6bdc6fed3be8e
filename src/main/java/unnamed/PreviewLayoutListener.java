package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Keeps the live preview frame at 16:9 of the preview panel's width. */
public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final LiveTab tab;
    public final LinearLayout preview;

    public PreviewLayoutListener(LiveTab tab, LinearLayout preview) {
        this.tab = tab;
        this.preview = preview;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = (preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight()) * 9 / 16;
        ViewGroup.LayoutParams params = tab.container.getLayoutParams();
        if (height <= 0 || params.height == height) return;
        params.height = height;
        tab.container.post(tab.container::requestLayout);
    }
}
