/*
 * Calls tab.updateChannelCount on full changes, insertions and removals. In-place item changes do
 * not alter the list size, so they trigger no update.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the live page's channel count in step with its list. */
public final class LiveAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final LiveTab tab;

    public LiveAdapterObserver(LiveTab tab, int kind) {
        this.tab = tab;
    }

    @Override
    public final void onChanged() {
        tab.updateChannelCount();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        tab.updateChannelCount();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        tab.updateChannelCount();
    }
}
