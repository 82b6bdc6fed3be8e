/*
 * Robolectric tests that log in through LoginTest against StubServers and then drive
 * MainActivity's settings screen. Each test clicks rows found by tag or visible text, then checks
 * the activity's prefs, its screen field, stream URLs or the parental-lock timestamps. Dialogs are
 * reached as the latest one Robolectric recorded, so each dialog step must follow the click that
 * opens it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.LoginTest.waitFor;
import static unnamed.LoginTest.withText;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.stubs.StubServers;

/** Settings rows, the parental PIN, the language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.installDeviceStandIns();
        activity = LoginTest.login("demo", "demo123");
        // Settings is opened only once the activity reports home, so every test starts from the
        // same screen.
        waitFor(() -> activity.screen.equals("home"));
        activity.showSettings();
    }

    private View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when the latest dialog has already closed, instead of searching a window
        // that is gone.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Writes pin into the showing dialog's field tagged dialog-input and presses its OK button, so
     * every PIN prompt is answered the same way.
     */
    private void enterPin(String pin) {
        ((TextView) dialog().findViewWithTag("dialog-input")).setText(pin);
        withText(dialog(), "OK").performClick();
    }

    @Test
    public void rowsChangeTheirPreferencesAndSignOutReturnsToLogin() throws Exception {
        activity.rootFrame.findViewWithTag("settings-menu-1").performClick();
        withText(activity.rootFrame, "Reprodução automática: Ativado").performClick();
        // getBoolean defaults to true here, so false proves the click stored autoplay as off
        // rather than leaving it unset.
        assertFalse(activity.appStore.prefs.getBoolean("autoplay", true));
        withText(activity.rootFrame, "Formato ao vivo: TS").performClick();
        withText(dialog(), "M3U8 / HLS").performClick();
        ChannelInfo channel = activity.appStore.streamsByKind.get("live").get(0);
        assertTrue(activity.appStore.streamUrl(channel).endsWith(channel.id + ".m3u8"));

        activity.rootFrame.findViewWithTag("settings-menu-5").performClick();
        withText(activity.rootFrame, "Atualizar conteúdo").performClick();
        // Refreshing switches to sync at once; the test waits for home and reopens settings
        // because the screen changed.
        assertEquals("sync", activity.screen);
        waitFor(() -> activity.screen.equals("home"));
        activity.showSettings();
        activity.rootFrame.findViewWithTag("settings-menu-5").performClick();
        withText(activity.rootFrame, "Sair da conta").performClick();
        withText(dialog(), "Sim").performClick();
        assertEquals("login", activity.screen);
        // The empty default means this passes whether sign-out removed the credentials or stored
        // an empty value.
        assertEquals("", activity.appStore.prefs.getString("credentials", ""));
    }

    @Test
    public void lockedChannelAsksForThePinAndLocksAfterThreeFailures() throws Exception {
        activity.rootFrame.findViewWithTag("settings-menu-3").performClick();
        withText(activity.rootFrame, "Alterar PIN").performClick();
        // Two entries go to the change-PIN flow; afterwards 4321 unlocks and 0000 is refused.
        enterPin("0000");
        enterPin("4321");
        // Cleared so that an unlock window cannot let the guarded action below skip the PIN
        // prompt.
        activity.parentalUnlockedUntil = 0;

        ChannelInfo adult = activity.appStore.streamsByKind.get("live").get(5);
        boolean[] played = {false};
        activity.guardedAction(adult, () -> played[0] = true);
        enterPin("0000");
        assertFalse(played[0]);
        activity.guardedAction(adult, () -> played[0] = true);
        enterPin("4321");
        assertTrue(played[0]);
        // A correct PIN both runs the action and opens an unlock window that ends in the future.
        assertTrue(activity.parentalUnlockedUntil > System.currentTimeMillis());

        activity.parentalUnlockedUntil = 0;
        // Three wrong PINs in a row; the unlock window was cleared first, so each requirePin call
        // prompts.
        for (int i = 0; i < 3; i++) {
            activity.requirePin(() -> played[0] = false);
            enterPin("1111");
        }
        assertTrue(activity.pinLockoutUntil > System.currentTimeMillis());
        // Still true: the locked-out case never ran its action, which would have set played back
        // to false.
        assertTrue(played[0]);
    }

    @Test
    public void englishAndSpanishTranslateTheMenus() throws Exception {
        activity.rootFrame.findViewWithTag("settings-menu-4").performClick();
        withText(activity.rootFrame, "Idioma / Language").performClick();
        withText(dialog(), "English").performClick();
        assertEquals("Settings", activity.localize("Configurações"));
        withText(activity.rootFrame, "Appearance");
        activity.showHome();
        withText(activity.rootFrame, "MOVIES");
        // A ClickRouter built with (0, 0) is fired directly with a null view; the next checks
        // expect live channels.
        new ClickRouter(0, 0, activity).onClick(null);
        withText(activity.rootFrame, "LIVE CHANNELS");
        // The view tagged all appears only later, so the test waits for it before reading its
        // text.
        waitFor(() -> activity.rootFrame.findViewWithTag("all") != null);
        assertEquals("All", ((TextView) activity.rootFrame.findViewWithTag("all")).getText().toString());

        activity.showSettings();
        activity.rootFrame.findViewWithTag("settings-menu-4").performClick();
        withText(activity.rootFrame, "Idioma / Language").performClick();
        withText(dialog(), "Español").performClick();
        withText(activity.rootFrame, "Apariencia");
    }
}
