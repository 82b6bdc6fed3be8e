/*
 * Dispatches a SeriesDetailView header button by kind; any kind other than 1, 6 and 7 takes the
 * resume branch.
 */
package unnamed;

/** The header buttons of SeriesDetailView: 1 favourite, 6 home, 7 play, 8 resume. */
public final class DetailAction implements Runnable {
    public final SeriesDetailView view;
    public final int kind;

    public DetailAction(SeriesDetailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesDetailView view = this.view;
        switch (this.kind) {
            case 1:
                view.appContext.database.toggleFavorite(view.appContext.cacheKey, view.series);
                // Refreshes the button after the toggle so its look follows the stored favourite
                // state.
                view.updateFavoriteButton();
                return;
            case 6:
                view.activity.showHome();
                return;
            case 7:
                view.playSeason();
                return;
            default:
                // Resume does nothing when no episode has a resume point.
                if (view.resumeEpisode != null) {
                    view.playEpisode(view.resumeEpisode);
                }
        }
    }
}
