/*
 * Switches the detail view's prefetching: kind 0 turns it off, and any other kind turns it back
 * on, enabling it before the refresh runs.
 */
package unnamed;

/** SeriesDetailView's screen actions: 0 on leaving (stops prefetching), 5 on return (refreshes). */
public final class SeriesDetailAction implements Runnable {
    public final SeriesDetailView view;
    public final int kind;

    public SeriesDetailAction(SeriesDetailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.view.prefetchEnabled = false;
        } else {
            this.view.prefetchEnabled = true;
            this.view.refresh();
        }
    }
}
