/*
 * Gives the first child of the chosen list focus, but only when no view in the window holds focus.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Once the live page's category list (kind 0) or channel list (kind 1) is laid out, focus lands on it if nothing has focus yet. */
public final class LiveLayoutListener implements View.OnLayoutChangeListener {
    public final LiveTab tab;
    public final int kind;

    public LiveLayoutListener(LiveTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any kind other than 0 picks channelGrid.
        RecyclerView list = kind == 0 ? tab.categoryList : tab.channelGrid;
        // A list with no children yet is skipped; the next layout pass checks again.
        if (list.getRootView().findFocus() == null && list.getChildCount() > 0) list.getChildAt(0).requestFocus();
    }
}
