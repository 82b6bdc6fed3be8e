/*
 * Asks the SeriesDetailView to prefetch its visible items after every layout change of the
 * observed view, whatever the new or old bounds.
 */
package unnamed;

import android.view.View;

/** Prefetches the visible episodes' durations after the episode list lays out. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final SeriesDetailView view;

    public LayoutChangeListener(SeriesDetailView view, int kind) {
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        this.view.prefetchVisible();
    }
}
