/*
 * Waits for the episode list to settle: only the idle state triggers a prefetch, so a fling asks
 * once when it stops rather than on every scroll step.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Prefetches the visible episodes' durations when the episode list stops scrolling. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final SeriesDetailView view;

    public ScrollListener(SeriesDetailView view, int kind) {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            this.view.prefetchVisible();
        }
    }
}
