/*
 * Subclasses assign the view fields and override populate, refreshOptions and isEmpty; those
 * fields must be set before start or refresh runs. start loads the kind through AppContext off the
 * main thread, then calls populate and refresh. refresh is the single filter pass: it takes the
 * kind's snapshot or, for recent and resume, the history. It drops hidden items, names that miss
 * the query, non-anime items when isEmpty is true, and items outside the category. It then submits
 * the list and updates the count and empty labels.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A catalog page (live TV, or the movies/series/animes grid): a category list, a search field and
 * the list of items of one catalog kind that pass the chosen category and the search.
 */
public class BaseContentList {
    public final MainActivity activity;
    public final AppContext appContext;
    /** The catalog kind: "live", "movie" or "series". */
    public final String key;
    /** Anime mode: only series of anime categories. */
    public final boolean empty;
    public InputField searchInput;
    public LabelView searchCount;
    public LabelView loadingLabel;
    public RecyclerView categoryList;
    public RecyclerView channelGrid;
    public ProgramAdapter programAdapter;
    /** The chosen category: "all", "fav", "recent", "resume" or a server category id. */
    public String category = "all";

    public BaseContentList(MainActivity activity, String key, boolean empty) {
        this.activity = activity;
        this.appContext = activity.appStore;
        this.key = key;
        this.empty = empty;
    }

    /**
     * The base never filters to anime; a subclass returns true to keep only items whose category
     * name mentions anime.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * With searching the search message always wins; otherwise "movie" gets the film text, and any
     * kind other than live or movie gets the series text.
     */
    public String getEmptyText(boolean searching) {
        if (searching) return "Nenhum resultado para a busca.";
        return key.equals("live") ? "Nenhum canal encontrado." : key.equals("movie") ? "Nenhum filme encontrado." : "Nenhuma série encontrada.";
    }

    /** Fills the category list once the catalog is there. */
    public void populate() {
    }

    /** Brings the category list up to date on every refresh. */
    public void refreshOptions() {
    }

    public final void selectCategory(ChannelItem item) {
        category = item.id;
        // The shown options are marked in place, so the focus stays where it is.
        for (int i = 0; i < categoryList.getChildCount(); i++) {
            View option = categoryList.getChildAt(i);
            option.setSelected(category.equals(option.getTag()));
        }
        refresh();
    }

    /** Back on the page: favourites and history may have changed. */
    public void show() {
        refresh();
    }

    public void hide() {
    }

    /** Loads the kind when it is missing or stale, then shows it. */
    public final void start() {
        // The label stays visible during the load and, on failure, shows the error in place of the
        // empty text.
        loadingLabel.setVisibility(View.VISIBLE);
        activity.runAsync(() -> appContext.refreshIfStale(key), result -> {
            populate();
            refresh();
        }, error -> loadingLabel.setText(String.valueOf(error)));
    }

    public void refresh() {
        refreshOptions();
        // The query and the names are both normalized, so typing "acao" or "Ação" matches a name
        // "AÇÃO HD"; an empty query matches every name.
        String query = CatalogStrings.normalize(searchInput.getText().toString().trim());
        List<ChannelInfo> source = (List<ChannelInfo>) appContext.snapshot(key).streams;
        if (category.equals("recent") || category.equals("resume")) {
            // Recent channels and started items come from the history, newest first; a series
            // counts as started through its episodes.
            boolean series = key.equals("series");
            // With resume the database already keeps only started, unfinished movies and episodes;
            // with recent it returns the type's whole history.
            List<ChannelInfo> history = appContext.database.listByType(appContext.cacheKey, series ? "episode" : key, category.equals("resume"));
            if (series) history = seriesOf(history, source);
            source = history;
        }
        ArrayList<ChannelInfo> result = new ArrayList<>();
        for (ChannelInfo info : source) {
            if (appContext.isHidden(info) || !CatalogStrings.normalize(info.name).contains(query)) continue;
            if (isEmpty() && CatalogRules.animeIndex(appContext.categoryName(info)) == Integer.MAX_VALUE) continue;
            // Example: with category "12" only items whose categoryId is "12" pass, and "fav" asks
            // the database per item. All, recent and resume add no category test, because their
            // source is already chosen.
            if (category.equals("fav") ? !appContext.database.isFavorite(appContext.cacheKey, info)
                    : !category.equals("all") && !category.equals("recent") && !category.equals("resume") && !category.equals(info.categoryId)) continue;
            result.add(info);
        }
        programAdapter.submitList(result);
        // The count shows only while searching: 1 gives "1 resultado", 3 gives "3 resultados".
        searchCount.setText(query.isEmpty() ? "" : result.size() == 1 ? "1 resultado" : result.size() + " resultados");
        loadingLabel.setText(getEmptyText(!query.isEmpty()));
        loadingLabel.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The series of the episodes, once each, in the episodes' order and with their progress. */
    public static List<ChannelInfo> seriesOf(List<ChannelInfo> episodes, List<ChannelInfo> catalog) {
        ArrayList<ChannelInfo> result = new ArrayList<>();
        HashSet<String> listed = new HashSet<>();
        for (ChannelInfo episode : episodes) {
            String seriesId = episode.json.optString("series_id");
            // HashSet.add returns false for a series already listed, so with the newest-first
            // history only its most recent episode supplies the progress.
            if (!listed.add(seriesId)) continue;
            // This is a linear scan of the catalog. An episode whose series is missing from the
            // catalog adds nothing, but its id still blocks later episodes of that series.
            for (ChannelInfo series : catalog) {
                if (series.id.equals(seriesId)) {
                    // A copy carries the progress, so the catalog's item stays as it is.
                    ChannelInfo started = new ChannelInfo(series.type, series.json);
                    started.position = episode.position;
                    started.duration = episode.duration;
                    result.add(started);
                    break;
                }
            }
        }
        return result;
    }
}
