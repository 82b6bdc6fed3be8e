/*
 * Holds a single-thread executor, so duration probes run one at a time in submission order, and
 * builds the preference key that stores a probed duration per account and episode.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the episode duration probes, and their preference keys. */
public final class EpisodeLoader {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String cacheKey(AppContext appContext, ChannelInfo episode) {
        // Example: cacheKey "k" and episode id "42" give "episode_duration_k_42".
        return "episode_duration_" + appContext.cacheKey + "_" + episode.id;
    }
}
