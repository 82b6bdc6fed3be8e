/*
 * Stateless static rules: a case-insensitive search for anime in a label, and an integer test for
 * finished playback.
 */
package unnamed;

import java.util.Locale;

/** Rules of the catalog lists: anime labels and watched items. */
public final class CatalogRules {
    /** Where the label names anime, or Integer.MAX_VALUE when it does not. */
    public static int animeIndex(String label) {
        int at = label.toLowerCase(Locale.ROOT).indexOf("anime");
        return at < 0 ? Integer.MAX_VALUE : at;
    }

    /** Watched to the end: past 95% of a known duration. */
    public static boolean isWatched(long position, long duration) {
        // Example: 95 of 100 gives 9500 >= 9500, so it counts as watched; 94 does not, and a
        // duration of 0 never does.
        return duration > 0 && position * 100 >= duration * 95;
    }
}
