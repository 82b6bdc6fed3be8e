// Stands in for the package-private RecyclerView access of the copied list internals (recycler, state, prefetch bookkeeping), for PrefetchRegistry and RecyclerViewAccessibilityDelegate.
package androidx.recyclerview.widget;

public final class RecyclerInternals {
    public static RecyclerView.State state(RecyclerView view) {
        return view.mState;
    }

    public static RecyclerView.Recycler recycler(RecyclerView view) {
        return view.mRecycler;
    }

    public static boolean hasPendingUpdates(RecyclerView view) {
        return view.mAdapterHelper.hasPendingUpdates();
    }

    public static int prefetchMaxCount(RecyclerView.LayoutManager layout) {
        return layout.mPrefetchMaxCountObserved;
    }

    public static void setPrefetchMaxCount(RecyclerView.LayoutManager layout, int count) {
        layout.mPrefetchMaxCountObserved = count;
    }

    public static void setPrefetchMaxInitial(RecyclerView.LayoutManager layout, boolean initial) {
        layout.mPrefetchMaxObservedInInitialPrefetch = initial;
    }

    /** Resizes the view cache to the requested size plus the largest prefetch seen. */
    public static void updateViewCacheSize(RecyclerView view) {
        view.mRecycler.updateViewCacheSize();
    }
}
