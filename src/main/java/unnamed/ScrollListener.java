package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Prefetches the visible episodes' durations when the episode list stops scrolling. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final SeriesDetailView view;
    public final int kind;

    public ScrollListener(SeriesDetailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            this.view.prefetchVisible();
        }
    }
}
