/*
 * Plays stub streams through the main activity: a live channel in the preview and then fullscreen,
 * a movie with its overlay controls and saved position, series episodes with next and previous,
 * and EPG catch-up. Before each test the activity's app store is given the stub server and
 * credentials directly and loads the catalogue. Tests then drive the UI with clicks, key events
 * and back presses. waitFor advances the main looper's clock as well as running it, so player time
 * moves on and timeouts are counted in simulated time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;

import com.talvilor.maxplayultra.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.stubs.StubServers;

/** Live playback, the on-demand player, and EPG and catch-up. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Both are rebuilt before each test, and app is the activity's own app store.
     */
    MainActivity activity;
    AppContext app;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.installDeviceStandIns();
        activity = LoginTest.start();
        app = activity.appStore;
        // Credentials go straight into the store and the catalogue is loaded with an empty
        // progress callback, so streams are ready without going through the form.
        app.server = StubServers.xtreamUrl();
        app.username = "demo";
        app.password = "demo123";
        app.cacheKey = "player-test";
        app.loadCatalog(true, message -> {
        });
    }

    /** Runs the main looper and its clock (the player's clock too) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the clock 10 ms, so 1500 rounds allow at most 15 simulated seconds.
        // A short real sleep lets background threads progress.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Finds an item of the given kind by id in the loaded catalogue and fails with the id if it is
     * absent.
     */
    ChannelInfo item(String type, String id) {
        for (ChannelInfo item : app.streamsByKind.get(type)) if (item.id.equals(id)) return item;
        throw new AssertionError(id);
    }

    void key(int code) {
        // Only the key-down event is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    boolean ready() {
        // False until a player exists, then true only while it reports STATE_READY.
        return activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY;
    }

    @Test
    public void liveChannelPlaysInPreviewThenFullscreenSwitchesChannels() throws Exception {
        // The router's click opens the live page, whose overlay the test then uses.
        new ClickRouter(0, 0, activity).onClick(null);
        LiveTab tab = activity.liveOverlay;
        waitFor(() -> tab.programAdapter.items.size() >= 2);
        ChannelInfo first = ((ListEntry) tab.programAdapter.items.get(0)).item;
        // Choosing the first channel plays it in the preview.
        tab.programAdapter.selectionListener.accept(first);
        waitFor(this::ready);
        long position = activity.player.getCurrentPosition();
        // The position must move past its first value, which shows playback is running and not
        // just ready.
        waitFor(() -> activity.player.getCurrentPosition() > position);
        assertEquals(first.name, tab.extraLabel.getText().toString());
        waitFor(() -> tab.nowLabel.getText().toString().startsWith("Agora: "));
        assertTrue(tab.nextLabel.getText().toString().startsWith("Próximo: "));
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());

        tab.playButton.performClick();
        assertTrue(activity.inFullscreenPlayer);
        assertNotNull(activity.remoteControls);
        // Hiding the controls must leave nothing focused in the content layout before the channel
        // keys are sent.
        activity.remoteControls.hideControls();
        assertNull(activity.contentLayout.findFocus());
        // Channel up moves to the next list entry and stays fullscreen, and media previous moves
        // back.
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        ChannelInfo second = ((ListEntry) tab.programAdapter.items.get(1)).item;
        assertEquals(second.id, activity.currentItem.id);
        assertTrue(activity.inFullscreenPlayer);
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(first.id, activity.currentItem.id);
        // From the first entry, channel down has nowhere to go, and its toast shows only after the
        // looper runs.
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Não há outro item nesta lista.", ShadowToast.getTextOfLatestToast());

        // Back: the controls, then fullscreen, then the live page stays.
        activity.remoteControls.showControls();
        activity.onBackPressed();
        assertFalse(activity.remoteControls.controlsVisible);
        activity.onBackPressed();
        assertFalse(activity.inFullscreenPlayer);
        assertNull(activity.remoteControls);
        assertEquals("live", activity.screen);
    }

    @Test
    public void movieOverlayControlsAndResumeFromSavedPosition() throws Exception {
        ChannelInfo movie = item("movie", "201");
        String before = activity.screen;
        activity.play(movie, 0L, true);
        VodControls overlay = activity.playerOverlay;
        assertNotNull(overlay);
        waitFor(this::ready);
        assertEquals("Missão Final", overlay.titleView.getText().toString());
        // The details arrive after the title, so the test waits for the year before checking the
        // next detail.
        waitFor(() -> overlay.additionalInfoView.getText().toString().contains("2021"));
        assertTrue(overlay.additionalInfoView.getText().toString().contains("Ação"));

        // Center button 2 pauses, and center button 1 returns to position 0.
        overlay.centerButtons[2].performClick();
        assertFalse(activity.player.getPlayWhenReady());
        overlay.centerButtons[1].performClick();
        waitFor(() -> activity.player.getCurrentPosition() == 0L);
        // The saved position checked below comes from this seek.
        activity.player.seekTo(2500L);
        waitFor(() -> activity.player.getCurrentPosition() == 2500L);

        // Áudio: "Automático" and the stream's two audio tracks; Legendas adds "Desativadas".
        overlay.bottomButtons[1].performClick();
        assertEquals(3, overlay.currentDialog.body.getChildCount());
        overlay.currentDialog.dialog.dismiss();
        overlay.bottomButtons[2].performClick();
        assertEquals(3, overlay.currentDialog.body.getChildCount());
        overlay.currentDialog.dialog.dismiss();
        // The looper must run before the dismissal clears currentDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.currentDialog);
        // Bottom button 4 stores the movie as a favourite under the current cache key.
        overlay.bottomButtons[4].performClick();
        assertTrue(app.database.isFavorite(app.cacheKey, movie));

        // Two back presses return to the screen from before playback, and leaving saves the
        // position 2500 with the movie.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(before, activity.screen);
        ChannelInfo saved = app.database.listByType(app.cacheKey, "movie", false).get(0);
        assertEquals(2500L, saved.position);
        activity.play(saved, saved.position, true);
        waitFor(this::ready);
        assertTrue(activity.player.getCurrentPosition() >= 2500L);

        // With the external preference on, play passes the stream URL to another activity through
        // an intent instead of playing it.
        app.prefs.edit().putBoolean("external", true).apply();
        activity.play(movie, 0L, false);
        assertEquals(app.streamUrl(movie), shadowOf(activity).getNextStartedActivity().getDataString());
        // From here Robolectric fails to start activities that nothing resolves, so the same call
        // finds no player and shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.play(movie, 0L, false);
        assertEquals("Player externo não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void episodeFromElsewhereLoadsItsSeriesForNextAndPrevious() throws Exception {
        // Takes the first episode of season "1" from the series info. Adding series_id lets the
        // player load the series' whole episode list.
        JSONObject episode = app.getVodInfo(item("series", "301")).getJSONObject("episodes").getJSONArray("1").getJSONObject(0);
        activity.play(new ChannelInfo("episode", episode.put("series_id", "301")), 0L, true);
        VodControls overlay = activity.playerOverlay;
        // currentList fills asynchronously with the series' five episodes.
        waitFor(() -> activity.currentList.size() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On the first episode, previous is disabled and next is enabled.
        assertFalse(overlay.centerButtons[0].isEnabled());
        assertTrue(overlay.centerButtons[4].isEnabled());
        overlay.centerButtons[4].performClick();
        assertEquals(((ChannelInfo) activity.currentList.get(1)).id, activity.currentItem.id);
        assertTrue(activity.playerOverlay.titleView.getText().toString().endsWith("T1 E2"));
    }

    @Test
    public void endedEpisodeGoesOnToTheNextOnlyWithAutoplay() throws Exception {
        JSONObject episode = app.getVodInfo(item("series", "301")).getJSONObject("episodes").getJSONArray("1").getJSONObject(0);
        activity.play(new ChannelInfo("episode", episode.put("series_id", "301")), 0L, true);
        waitFor(() -> activity.currentList.size() == 5);
        String first = activity.currentItem.id;
        // commit writes the preference synchronously, so it is in place before the episode ends.
        app.prefs.edit().putBoolean("autoplay", false).commit();
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_ENDED);
        // An extra simulated second shows that no move happens after the end while autoplay is
        // off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first, activity.currentItem.id);
        app.prefs.edit().putBoolean("autoplay", true).commit();
        // Seeking to 0 replays the episode, and at its next end autoplay moves on to the next one.
        activity.player.seekTo(0L);
        waitFor(() -> !activity.currentItem.id.equals(first));
        assertTrue(activity.playerOverlay.titleView.getText().toString().endsWith("T1 E2"));
    }

    @Test
    public void epgListsProgrammesAndPlaysAPastOneThroughTimeshift() throws Exception {
        ChannelInfo channel = item("live", "101");
        // Starting a live channel loads its programme data into epgData and fills the now label of
        // the controls.
        activity.play(channel, 0L, true);
        PlayerController controls = activity.remoteControls;
        waitFor(() -> activity.epgData != null);
        assertTrue(controls.nowView.getText().toString().startsWith("Agora: "));
        JSONArray programs = activity.epgData;

        activity.showEpg(channel, true);
        // The EPG dialog is recognised by its body's tag, and its first row is the first
        // programme.
        waitFor(() -> controls.dialog != null && "epg-list".equals(controls.dialog.body.getTag()));
        controls.dialog.body.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a past programme switches to a timeshift stream whose path holds the stored
        // user name and password.
        assertTrue(app.streamUrl(activity.currentItem).contains("/timeshift/demo/demo123/30/"));
        waitFor(this::ready);

        // The same programme list offered for channel 102 is refused with a toast.
        new IndexedAction(activity, programs, item("live", "102"), 0).accept(0);
        assertEquals("Catch-up não disponível para este programa.", ShadowToast.getTextOfLatestToast());
    }
}
