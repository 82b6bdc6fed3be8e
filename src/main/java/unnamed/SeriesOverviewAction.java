/*
 * Runs one of three overview actions chosen by kind; any kind other than 0 and 1 toggles the
 * favourite.
 */
package unnamed;

/** The series overview's actions: 0 on leaving, 1 on return, 2 the favourite button. */
public final class SeriesOverviewAction implements Runnable {
    public final SeriesOverview view;
    public final int kind;

    public SeriesOverviewAction(SeriesOverview view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesOverview view = this.view;
        switch (this.kind) {
            case 0:
                if (view.related != null) {
                    // Halts any running fling on the related list; skipped when that list was
                    // never built.
                    view.related.stopScroll();
                }
                return;
            case 1:
                // The seasons screen may have changed the favourite.
                view.updateFavoriteButton();
                return;
            default:
                view.activity.appStore.database.toggleFavorite(view.activity.appStore.cacheKey, view.series);
                // Toggles in the database first and then rereads it, so the button shows what was
                // stored.
                view.updateFavoriteButton();
        }
    }
}
