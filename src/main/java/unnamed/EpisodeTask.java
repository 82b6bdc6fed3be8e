/*
 * Kind 2 runs on a background thread, saves a probed duration to preferences under EpisodeLoader's
 * key and, on success, posts kind 4 to the UI thread so rows can show the new minute count. Kind 3
 * reads watchedEpisodes to choose the start position, and every kind other than 2 and 3 rebinds.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * kind 2 probes an episode's duration in the background and caches it; kind 3 plays the episode
 * from its saved position; kind 4 rebinds the episode rows on the main thread.
 */
public final class EpisodeTask implements Runnable {
    public final SeriesDetailView view;
    public final ChannelInfo episode;
    public final int kind;

    public EpisodeTask(SeriesDetailView view, ChannelInfo episode, int kind) {
        this.view = view;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesDetailView view = this.view;
        switch (this.kind) {
            case 2: {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Probing opens the stream URL over the network, so this kind must not run on
                    // the main thread.
                    retriever.setDataSource(view.appContext.streamUrl(this.episode), new HashMap());
                    String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing or zero duration counts as unknown and nothing is stored; a
                    // non-numeric value throws and is caught below.
                    long duration = text == null ? 0L : Long.parseLong(text);
                    if (duration > 0L) {
                        view.appContext.prefs.edit().putLong(EpisodeLoader.cacheKey(view.appContext, this.episode), duration).apply();
                        // Rebinding touches views, so it is posted to the UI thread.
                        view.activity.runOnUiThread(new EpisodeTask(view, this.episode, 4));
                    }
                } catch (Exception ignored) {
                    // An unreachable or unreadable stream just keeps the row without a duration.
                } finally {
                    try {
                        // Released in finally so the retriever's native resources are freed after
                        // a failed probe too; its own errors are ignored.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 3: {
                ChannelInfo saved = (ChannelInfo) view.watchedEpisodes.get(this.episode.id);
                // An unfinished saved episode resumes where it stopped; a finished or never played
                // one starts at 0.
                long start = saved != null && !CatalogRules.isWatched(saved.position, saved.duration) ? saved.position : 0L;
                view.activity.play(this.episode, start, false);
                return;
            }
            default:
                // Rebinds every row rather than searching the adapter for this episode's position.
                view.episodeAdapter.notifyItemRangeChanged(0, view.episodeAdapter.getItemCount());
        }
    }
}
