/*
 * Two jobs share this Runnable. The first constructor makes the loader, which passes the series
 * id, screen generation and item to MainActivity.loadEpisodes; the second, with kind 3, carries
 * the loaded list back, installs it as the activity's current list and refreshes the player
 * overlay. The generation and item captured at the start guard the install.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.util.List;

/**
 * The episode list of a series for the player: loads it off the main thread, then (kind 3) puts
 * it in place as the list to switch through, if the screen and item are still the same.
 */
public final class EpisodeListTask implements Runnable {
    public final MainActivity activity;
    public final String seriesId;
    public final int generation;
    public final ChannelInfo item;
    public final List episodes;
    public final int kind;

    public EpisodeListTask(MainActivity activity, String seriesId, int generation, ChannelInfo item) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.generation = generation;
        this.item = item;
        this.episodes = null;
        this.kind = 0;
    }

    public EpisodeListTask(MainActivity activity, int generation, ChannelInfo item, List episodes, int kind) {
        this.activity = activity;
        this.seriesId = null;
        this.generation = generation;
        this.item = item;
        this.episodes = episodes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 3) {
            MainActivity.loadEpisodes(activity, seriesId, generation, item);
            return;
        }
        // A changed screen generation or another current item means the list belongs to an earlier
        // screen or item, so it is dropped.
        if (generation != activity.screenGeneration || activity.currentItem != item) return;
        activity.currentList = episodes;
        // The overlay may be absent when no player controls are shown.
        if (activity.playerOverlay != null) activity.playerOverlay.updateUi();
    }
}
