/*
 * Drives the detail screens of a logged-in MainActivity under Robolectric: a movie detail with
 * favorite, play and resume; a series overview that opens a season and episode browser; and the
 * sports screen with leagues, games and channel versions. Each test starts the stub servers, logs
 * in through HomeTest.home, then clicks views found by their text and polls with
 * CatalogTest.waitFor until asynchronous loads land. Progress is written straight into the app
 * database while the player is open, so leaving the player shows the resume state without real
 * playback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.stubs.StubServers;

/** Movie detail, series overview with seasons and episodes, sports. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Logged-in activity for the current test, rebuilt in setUp so no screen state carries from
     * one test to the next.
     */
    MainActivity activity;
    /**
     * The activity's appStore, kept to reach the loaded catalog lists and the progress database.
     */
    AppContext app;

    @Before
    public void setUp() throws Exception {
        // The stub servers and device hooks are installed before home() logs in, so the login and
        // the catalog loads that follow have something to answer them.
        StubServers.start();
        StubServers.installDeviceStandIns();
        activity = HomeTest.home();
        app = activity.appStore;
    }

    /**
     * Collects every TextView under rootFrame with LoginTest.texts and tests each for a substring,
     * not an exact match; so shows("Favorito") would also be true while the label reads
     * "Favoritado", which is why the tests check the longer label.
     */
    boolean shows(String text) {
        for (TextView view : LoginTest.texts(activity.rootFrame, new ArrayList<>())) {
            if (view.getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** Back out of the player (the first Back may only hide its controls). */
    void leavePlayer() {
        // Presses Back at most three times and stops as soon as the screen is no longer "player",
        // so a player that first hides its controls is still left, and a player that never leaves
        // cannot loop forever; callers assert where they landed.
        for (int i = 0; i < 3 && activity.screen.equals("player"); i++) activity.onBackPressed();
    }

    /**
     * Linear search of the loaded catalog list for one kind; an absent id fails the test with an
     * AssertionError whose message is the id.
     */
    ChannelInfo item(String type, String id) {
        for (ChannelInfo item : app.streamsByKind.get(type)) if (item.id.equals(id)) return item;
        throw new AssertionError(id);
    }

    @Test
    public void movieDetailPlaysAndOffersResume() throws Exception {
        ChannelInfo movie = item("movie", "201");
        activity.showDetail(movie);
        // The detail loads asynchronously; waiting for the play label means the description and
        // the metadata line are in place before they are checked.
        CatalogTest.waitFor(() -> shows("Assistir"));
        assertTrue(shows("Um agente enfrenta sua última missão.") && shows("2021   |   Ação   |   ★ 7.5"));
        // No progress has been stored for this movie yet, so the resume action must be absent.
        assertTrue(!shows("Continuar"));
        LoginTest.withText(activity.contentLayout, "Favorito").performClick();
        assertTrue(shows("Favoritado"));
        LoginTest.withText(activity.contentLayout, "Assistir").performClick();
        assertEquals("player", activity.screen);
        // As if some playback happened: the saved position of the item now playing.
        app.database.saveProgress(app.cacheKey, movie, 30000L, 120000L);
        activity.currentItem = null;
        // Back from the player lands on the detail screen, which must now offer Continuar, based
        // on the progress saved above.
        leavePlayer();
        assertEquals("detail", activity.screen);
        assertTrue(shows("Continuar"));
    }

    @Test
    public void seriesOverviewSeasonsAndEpisodes() throws Exception {
        activity.showDetail(item("series", "301"));
        CatalogTest.waitFor(() -> shows("Temporadas e episódios"));
        // Same three-space separated metadata line as for movies, with the season count appended.
        assertTrue(shows("2020   |   Drama   |   ★ 8.0   |   2 Temporadas"));
        LoginTest.withText(activity.contentLayout, "Temporadas e episódios").performClick();
        CatalogTest.waitFor(() -> shows("EPISÓDIOS - TEMPORADA 1"));
        // The season browser is reached through the activity's resume action, which holds its
        // view; the cast fails if another action type is installed.
        SeriesDetailView view = ((SeriesDetailAction) activity.onResumeAction).view;
        CatalogTest.waitFor(() -> view.episodeAdapter.getCurrentList().size() == 3 && view.seasonList.getChildCount() == 2);
        // Nothing of this series has been watched yet, so resume starts disabled.
        assertTrue(!view.resumeButton.isEnabled());

        // Clicking the second season row reloads the episode list and retitles the header.
        view.seasonList.getChildAt(1).performClick();
        CatalogTest.waitFor(() -> view.episodeAdapter.getCurrentList().size() == 2);
        assertEquals("EPISÓDIOS - TEMPORADA 2", view.episodesTitle.getText().toString());
        view.playButton.performClick();
        assertEquals("player", activity.screen);
        ChannelInfo episode = activity.currentItem;
        assertEquals("301201", episode.id);
        // As if the player had saved some progress on leaving.
        app.database.saveProgress(app.cacheKey, episode, 30000L, 120000L);
        activity.currentItem = null;
        leavePlayer();
        assertEquals("series-detail", activity.screen);
        assertTrue(view.resumeButton.isEnabled());
        // 30000 of 120000 ms is 25%, and the bar reads 250, consistent with a 0 to 1000 scale:
        // 30000 / 120000 × 1000 = 250.
        assertEquals(250, view.resumeProgress.getProgress());
        view.resumeButton.performClick();
        assertEquals("301201", activity.currentItem.id);
        // Resume passes the saved 30000 ms position to the player as lastPosition.
        assertEquals(30000L, activity.lastPosition);
        leavePlayer();

        // Favorite toggles: one click marks the series, a second click unmarks it and restores the
        // label.
        view.favoriteButton.performClick();
        assertEquals("Favoritado", view.favoriteButton.getText().toString());
        view.favoriteButton.performClick();
        assertEquals("Favorito", view.favoriteButton.getText().toString());

        // Series 303 yields no episodes, which exercises the empty branch of the browser.
        activity.showDetail(item("series", "303"));
        CatalogTest.waitFor(() -> shows("Temporadas e episódios"));
        LoginTest.withText(activity.contentLayout, "Temporadas e episódios").performClick();
        // The wait checks both the action type and a non-null emptyLabel before reading them, so
        // the cast and the label reads below cannot hit the earlier series view or one still being
        // built.
        CatalogTest.waitFor(() -> activity.onResumeAction instanceof SeriesDetailAction && ((SeriesDetailAction) activity.onResumeAction).view.emptyLabel != null);
        SeriesDetailView empty = ((SeriesDetailAction) activity.onResumeAction).view;
        // 0 is View.VISIBLE.
        assertEquals(0, empty.emptyLabel.getVisibility());
        assertEquals("Nenhum episódio disponível.", empty.emptyLabel.getText().toString());
        assertTrue(!empty.playButton.isEnabled());
    }

    @Test
    public void sportsLeaguesGamesAndChannelVersions() throws Exception {
        // Index 3 opens the sports screen, as the league and game texts awaited next show.
        new NavigationAction(activity, 3).run();
        CatalogTest.waitFor(() -> shows("NBA") && shows("Flamengo x Palmeiras"));
        LoginTest.withText(activity.contentLayout, "NBA").performClick();
        // Picking a league filters the games: the Brazilian match disappears once NBA is chosen
        // and returns with its own league.
        CatalogTest.waitFor(() -> shows("Lakers x Celtics") && !shows("Flamengo x Palmeiras"));
        LoginTest.withText(activity.contentLayout, "Brasileirão Série A").performClick();
        CatalogTest.waitFor(() -> shows("Flamengo x Palmeiras"));

        // A game whose channel is not in the user's list only shows a message.
        LoginTest.withText(activity.contentLayout, "Canal Inexistente").performClick();
        assertTrue(shows("Canal não disponível na sua lista."));
        // A channel with several versions opens a picker dialog; its texts come in order: title,
        // each version, then the Voltar button.
        LoginTest.withText(activity.contentLayout, "Esporte Total").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<TextView> texts = LoginTest.texts(picker.getWindow().getDecorView(), new ArrayList<>());
        assertEquals("Esporte Total · Escolha a versão", texts.get(0).getText().toString());
        assertEquals("Esporte Total HD", texts.get(1).getText().toString());
        assertEquals("Esporte Total FHD", texts.get(2).getText().toString());
        assertEquals("Voltar", texts.get(3).getText().toString());
        // Voltar closes the picker without starting playback.
        texts.get(3).performClick();
        assertTrue(!picker.isShowing());

        new NavigationAction(activity, 3).run();
        CatalogTest.waitFor(() -> shows("NBA"));
        LoginTest.withText(activity.contentLayout, "NBA").performClick();
        CatalogTest.waitFor(() -> shows("Arena Sports"));
        // Here the click goes straight to the player, and the item played is named Arena Sports 4K
        // rather than the label shown on the game.
        LoginTest.withText(activity.contentLayout, "Arena Sports").performClick();
        assertEquals("player", activity.screen);
        assertEquals("Arena Sports 4K", activity.currentItem.name);
    }
}
