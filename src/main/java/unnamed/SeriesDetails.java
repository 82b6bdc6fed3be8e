/*
 * Parses a series answer once, in the constructor: info falls back to an empty object, artwork
 * URLs are picked from several keys, and each season key maps to a list of its episode objects.
 * Seasons are then sorted numerically; an answer with no episodes object leaves both collections
 * empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A series' get_series_info answer (or an M3U series' own episodes), split into sorted season keys
 * and their episode objects, each tagged with its series and season.
 */
public final class SeriesDetails {
    public final ArrayList seasons = new ArrayList();
    public final HashMap episodes = new HashMap();
    public final JSONObject info;
    public final String backdropUrl;
    public final String posterUrl;

    public SeriesDetails(JSONObject data, String name, String id, String url, String logo) {
        JSONObject info = data.optJSONObject("info");
        this.info = info == null ? new JSONObject() : info;
        JSONArray backdrops = this.info.optJSONArray("backdrop_path");
        // backdrop_path may be an array, whose first entry is taken, or a plain string.
        this.backdropUrl = backdrops != null && backdrops.length() > 0 ? backdrops.optString(0) : firstString(this.info, "backdrop_path");
        String poster = firstString(this.info, "cover", "movie_image");
        // Falls back to the passed logo when neither cover nor movie_image has text.
        this.posterUrl = poster.isEmpty() ? logo : poster;
        JSONObject all = data.optJSONObject("episodes");
        if (all == null) {
            return;
        }
        Iterator keys = all.keys();
        while (keys.hasNext()) {
            String season = (String) keys.next();
            JSONArray array = all.optJSONArray(season);
            List list = new ArrayList();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject episode = array.optJSONObject(i);
                if (episode != null) {
                    try {
                        // Tags the episode objects in place, so the caller's data object carries
                        // series_id, series_name and season afterwards too.
                        episode.put("series_id", id).put("series_name", name).put("season", season);
                    } catch (org.json.JSONException ignored) {
                    }
                    list.add(episode);
                }
            }
            // A season whose value is not an array is still added, with an empty episode list.
            this.seasons.add(season);
            this.episodes.put(season, list);
        }
        // The same season order as the player's episode list (MainActivity.loadEpisodes).
        this.seasons.sort(new SeasonComparator(11));
    }

    /** The first non-empty string among keys, or "". */
    public static String firstString(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.optString(key, "");
            // A JSON null read with optString comes back as the text "null", so it counts as
            // missing here.
            if (!value.isEmpty() && !value.equals("null")) {
                return value;
            }
        }
        return "";
    }

    /** An episode's info line: its duration text and plot, or "" when the server gave none. */
    public static String infoOf(JSONObject episode) {
        JSONObject info = episode.optJSONObject("info");
        if (info == null) {
            return "";
        }
        String duration = firstString(info, "duration");
        String plot = firstString(info, "plot", "description");
        // Joins with " · " only when both parts exist: "45 min" with no plot gives "45 min", and
        // both empty give "".
        return duration.isEmpty() || plot.isEmpty() ? duration + plot : duration + " · " + plot;
    }
}
