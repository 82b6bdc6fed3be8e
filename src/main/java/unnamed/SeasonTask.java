/*
 * Restores the scroll position saved for the season just shown, or jumps to the top when none was
 * saved, so a newly opened season never keeps the previous season's offset.
 */
package unnamed;

import android.os.Parcelable;

/** Runs once a season's episodes are in the list: restores that season's scroll position. */
public final class SeasonTask implements Runnable {
    public final SeriesDetailView view;
    public final String season;

    public SeasonTask(SeriesDetailView view, String season, int kind) {
        this.view = view;
        this.season = season;
    }

    @Override
    public final void run() {
        Parcelable state = (Parcelable) this.view.savedScrollStates.get(this.season);
        if (state != null) {
            this.view.episodeList.getLayoutManager().onRestoreInstanceState(state);
        } else {
            this.view.episodeList.scrollToPosition(0);
        }
    }
}
