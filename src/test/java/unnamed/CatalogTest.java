/*
 * Robolectric UI tests that open each catalog screen against the stub servers. They drive the
 * screens by clicks, typing and back presses, then wait on the main looper until the lists reach
 * their expected contents. Hidden-category preferences are written before a screen opens, so its
 * filter column reflects them. Rows are compared as the pipe-joined text of each laid-out child.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilor.maxplayultra.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.stubs.StubServers;

/** Live lists, movies/series/animes, history, global search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the stub servers and a home screen reached through HomeTest.
        StubServers.start();
        StubServers.installDeviceStandIns();
        activity = HomeTest.home();
    }

    /** Runs the main looper (its clock too, for the typing pause) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds, each advancing looper time by 20 ms and sleeping 5 ms of real time
        // so background threads can deliver results. That gives about 15 s real and 60 s virtual
        // time before giving up.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Checks once more after the loop, so a condition first met on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    RecyclerView list(String tag) {
        // Returns null when no view carries the tag.
        return (RecyclerView) activity.rootFrame.findViewWithTag(tag);
    }

    /** The texts of the laid-out rows of a list, one string per row. */
    List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Each TextView's text is followed by '|'; for example, a row of three texts gives
            // "001|Canal Notícias HD|HD|".
            for (TextView text : LoginTest.texts(list.getChildAt(i), new ArrayList<>())) row.append(text.getText()).append('|');
            out.add(row.toString());
        }
        return out;
    }

    List<String> names(RecyclerAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Assumes every item is a ListEntry.
        for (Object entry : adapter.items) out.add(((ListEntry) entry).item.name);
        return out;
    }

    <T extends View> T find(Class<T> type, View view) {
        // Searches depth-first, the view itself before its children, and returns the first match.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(type, ((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void pick(RecyclerView list, String id) {
        // Throws if no laid-out row carries that tag.
        list.findViewWithTag(id).performClick();
    }

    @Test
    public void liveListsCategoriesNumbersBadgesAndSearch() throws Exception {
        // Hiding category 3 before opening leaves two live categories, so the column holds the 3
        // fixed options plus 2, which is 5 rows.
        activity.appStore.prefs.edit().putStringSet("hidden_live", new HashSet<>(Arrays.asList("3"))).commit();
        new ClickRouter(0, 0, activity).onClick(null);
        LiveTab tab = activity.liveOverlay;
        RecyclerView categories = list("catalog-categories");
        // Both the column and the channel list must settle before anything is checked.
        waitFor(() -> categories.getChildCount() == 5 && tab.programAdapter.items.size() == 5);
        assertEquals("[Todos|, Favoritos|, Recentes|, Notícias|, Esportes|]", rows(categories).toString());
        assertTrue(rows(list("catalog-grid")).toString(), rows(list("catalog-grid")).contains("001|Canal Notícias HD|HD|"));
        assertEquals("Canais (5)", tab.channelCountLabel.getText().toString());

        // Narrowing to category 2 leaves 3 channels, which the count label reflects.
        pick(categories, "2");
        waitFor(() -> tab.programAdapter.items.size() == 3);
        waitFor(() -> rows(list("catalog-grid")).contains("001|Esporte Total HD|HD|"));
        assertEquals("Canais (3)", tab.channelCountLabel.getText().toString());
        // The search applies within the chosen category and leaves 1 of its 3 channels.
        tab.searchInput.setText("arena");
        waitFor(() -> tab.programAdapter.items.size() == 1);
        assertEquals("[Arena Sports 4K]", names(tab.programAdapter).toString());
        assertEquals("1 resultado", tab.searchCount.getText().toString());
    }

    @Test
    public void moviesGridFavouritesAndAnimes() throws Exception {
        new ClickRouter(1, 0, activity).onClick(null);
        RecyclerView categories = list("catalog-categories");
        RecyclerView grid = list("catalog-grid");
        RecyclerAdapter adapter = (RecyclerAdapter) grid.getAdapter();
        // Five options and three movie cards must be laid out.
        waitFor(() -> categories.getChildCount() == 5 && grid.getChildCount() == 3);
        assertEquals("[Todos|, Favoritos|, Continuar assistindo|, Ação|, Comédia|]", rows(categories).toString());
        assertTrue(rows(grid).toString(), rows(grid).contains("Missão Final|(2021)|★ 7.5|"));

        // A long press on movie 202 makes it a favourite, so the fav filter then lists it alone.
        grid.findViewWithTag("202").performLongClick();
        pick(categories, "fav");
        waitFor(() -> adapter.items.size() == 1);
        assertEquals("[Caçada no Porto]", names(adapter).toString());

        // Back leaves the movie tab before the anime tab opens.
        activity.onBackPressed();
        new ClickRouter(3, 0, activity).onClick(null);
        RecyclerView animeGrid = list("catalog-grid");
        // Four options: the three fixed ones plus one anime category.
        waitFor(() -> list("catalog-categories").getChildCount() == 4 && animeGrid.getChildCount() == 1);
        assertEquals("[Guerreiros do Vento]", names((RecyclerAdapter) animeGrid.getAdapter()).toString());
        animeGrid.findViewWithTag("302").performClick();
        waitFor(() -> activity.screen.equals("series-overview"));
        activity.onBackPressed();

        // The second back closes the anime tab, so the next open rebuilds it with the new hidden
        // set.
        activity.onBackPressed();
        // Hiding series category 21 removes the only anime category, which leaves 3 options and
        // the empty-anime message.
        activity.appStore.prefs.edit().putStringSet("hidden_series", new HashSet<>(Arrays.asList("21"))).commit();
        new ClickRouter(3, 0, activity).onClick(null);
        VodTab animes = (VodTab) ((ProgramAdapter) list("catalog-grid").getAdapter()).owner;
        waitFor(() -> animes.loadingLabel.getText().toString().equals("Nenhum anime encontrado.")
                && animes.loadingLabel.getVisibility() == View.VISIBLE && list("catalog-categories").getChildCount() == 3);
    }

    @Test
    public void historyTabsRemoveAndClear() throws Exception {
        AppContext app = activity.appStore;
        List<ChannelInfo> movies = app.streamsByKind.get("movie");
        // 60000 of 600000 ms is 10%, the percentage the first row shows; the second movie sits at
        // 0 ms.
        app.database.saveProgress(app.cacheKey, movies.get(0), 60000L, 600000L);
        app.database.saveProgress(app.cacheKey, movies.get(1), 0L, 600000L);
        app.database.saveProgress(app.cacheKey, app.streamsByKind.get("live").get(0), 20000L, 60000L);
        new ClickRouter(4, 0, activity).onClick(null);
        RecyclerView results = find(RecyclerView.class, activity.contentLayout);
        RecyclerAdapter adapter = (RecyclerAdapter) results.getAdapter();
        // The opening list shows only that one in-progress row, while FILMES below lists both
        // movies.
        waitFor(() -> results.getChildCount() == 1);
        assertEquals("[Missão Final|Filme|Em andamento · 10%|]", rows(results).toString());

        LoginTest.withText(activity.contentLayout, "FILMES").performClick();
        waitFor(() -> adapter.items.size() == 2);
        // Long press asks; the second choice removes the entry.
        new IndexedAction(adapter, ((ListEntry) adapter.items.get(1)).item, (ListEntry) adapter.items.get(1)).accept(1);
        waitFor(() -> adapter.items.size() == 1);
        // The removal reaches the database too, not just the adapter.
        assertEquals(1, app.database.listByType(app.cacheKey, "movie", false).size());

        LoginTest.withText(activity.contentLayout, "CANAIS RECENTES").performClick();
        waitFor(() -> names(adapter).toString().equals("[Canal Notícias HD]"));
        LoginTest.withText(activity.contentLayout, "Limpar histórico").performClick();
        waitFor(() -> adapter.items.isEmpty());
        // Clearing empties the database as well as the list.
        assertTrue(app.database.listByType(app.cacheKey, null, false).isEmpty());
    }

    @Test
    public void globalSearchCountsTheThreeTypes() throws Exception {
        // Hiding live category 1 keeps its channels out of the search counts.
        activity.appStore.prefs.edit().putStringSet("hidden_live", new HashSet<>(Arrays.asList("1"))).commit();
        activity.showSearch();
        // A one-letter query matches across all three types at once.
        find(InputField.class, activity.contentLayout).setText("o");
        waitFor(() -> LoginTest.texts(activity.contentLayout, new ArrayList<>()).stream()
                .anyMatch(t -> t.getText().toString().equals("Canais: 4     Filmes: 3     Séries: 2")));
        RecyclerAdapter adapter = (RecyclerAdapter) find(RecyclerView.class, activity.contentLayout).getAdapter();
        // The default list shows 4 entries, the same number as the channel count.
        waitFor(() -> adapter.items.size() == 4);
        LoginTest.withText(activity.contentLayout, "SÉRIES").performClick();
        // SÉRIES swaps the same adapter's items for the two matching series.
        waitFor(() -> names(adapter).toString().equals("[Guerreiros do Vento, Sem Episódios]"));
    }
}
