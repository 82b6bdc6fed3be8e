/*
 * Tests an episode against the view's watchedEpisodes map and accepts it when it was never played
 * or CatalogRules.isWatched does not count it as finished.
 */
package unnamed;

import java.util.function.Predicate;

/** Accepts an episode not yet watched to the end. */
public final class EpisodeFilter implements Predicate {
    public final SeriesDetailView view;

    public EpisodeFilter(SeriesDetailView view, int kind) {
        this.view = view;
    }

    @Override
    public final boolean test(Object o) {
        ChannelInfo saved = (ChannelInfo) this.view.watchedEpisodes.get(((ChannelInfo) o).id);
        return saved == null || !CatalogRules.isWatched(saved.position, saved.duration);
    }
}
