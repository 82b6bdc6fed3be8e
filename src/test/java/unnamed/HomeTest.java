/*
 * Checks the MainActivity home screen after login: its tiles, navigation buttons, subscription
 * status and footer, the weather card fed by the stub weather service, the 12 or 24-hour clock
 * preference, the account panel, and Back handling that returns home and then confirms before
 * closing. home logs in with the demo account and blocks until the home screen shows, and
 * DetailTest builds on it; views walks a view tree for a given type, and weather reads the card's
 * text through the spinner view's content description.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.talvilor.maxplayultra.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.stubs.StubServers;

/** From the activity: home, weather card, account screen, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		// Each test logs in on its own afterwards, so setUp only prepares the servers and device
		// hooks.
		StubServers.start();
		StubServers.installDeviceStandIns();
	}

	/**
	 * Depth-first, pre-order walk that adds the root itself when it matches and then every
	 * descendant of the given type; the list passed in is filled and returned, so callers hand in
	 * a fresh ArrayList.
	 */
	static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view)) out.add(type.cast(view));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, out);
		}
		return out;
	}

	static MainActivity home() throws InterruptedException {
		// Waits until the screen field reads "home", so callers can inspect home views right away.
		MainActivity activity = LoginTest.login("demo", "demo123");
		LoginTest.waitFor(() -> activity.screen.equals("home"));
		return activity;
	}

	static String weather(MainActivity activity) {
		// String.valueOf turns a missing content description into the text "null" instead of
		// throwing, so a not-yet-drawn card simply fails the contains checks.
		return String.valueOf(activity.spinnerView.getContentDescription());
	}

	@Test
	public void homeShowsTilesNavigationSubscriptionAndFooter() throws Exception {
		MainActivity activity = home();
		List<HomeTile> tiles = views(activity.rootFrame, HomeTile.class, new ArrayList<>());
		// Five tiles in order, and the first one holds focus on arrival.
		assertEquals(5, tiles.size());
		assertEquals("CANAIS", tiles.get(0).getText().toString());
		assertEquals("HISTÓRICO", tiles.get(4).getText().toString());
		assertTrue(tiles.get(0).isFocused());
		assertEquals(5, views(activity.rootFrame, NavButton.class, new ArrayList<>()).size());
		assertEquals("ASSINATURA ATIVA", activity.statusView.getText().toString());
		// The expiry line is "Válida até" followed by a date in two-digit, two-digit, four-digit
		// form.
		assertTrue(activity.expiryView.getText().toString().matches("Válida até \\d\\d/\\d\\d/\\d{4}"));
		// The footer is light up to and including its comma.
		Spanned footer = (Spanned) LoginTest.withText(activity.rootFrame, "Painel de teste, atendimento 24 horas").getText();
		// The first ForegroundColorSpan found at the start must end right after the comma, at
		// "Painel de teste,".length(), which is 16.
		assertEquals("Painel de teste,".length(), footer.getSpanEnd(footer.getSpans(0, 1, ForegroundColorSpan.class)[0]));

		// exp_date is in Unix seconds; one day, 86400 s, before now turns the status to expired.
		activity.appStore.userInfo.put("exp_date", System.currentTimeMillis() / 1000 - 86400);
		activity.updateSubscriptionInfo();
		assertEquals("ASSINATURA VENCIDA", activity.statusView.getText().toString());
		assertTrue(activity.expiryView.getText().toString().startsWith("Expirou em "));

		// With exp_date 0 and an M3U url set, the status switches to the M3U label and the expiry
		// line says the server gave no date.
		activity.appStore.userInfo.put("exp_date", 0);
		activity.appStore.m3uUrl = StubServers.xtreamUrl() + "/get.php";
		activity.updateSubscriptionInfo();
		assertEquals("LISTA M3U", activity.statusView.getText().toString());
		assertEquals("Validade não informada pelo servidor", activity.expiryView.getText().toString());
	}

	@Test
	public void weatherCardByAddressThenByConfiguredCity() throws Exception {
		MainActivity activity = home();
		// The first reading comes from the city found by address; the fetch is asynchronous, so
		// the test waits for it.
		LoginTest.waitFor(() -> weather(activity).contains("SÃO PAULO"));
		assertTrue(weather(activity), weather(activity).contains("25°C, Poucas nuvens"));
		WeatherStore store = activity.appStore.weatherStore;
		assertEquals("São Paulo", store.getCachedWeather("").city);
		// A fresh cached entry starts no new fetch.
		activity.spinnerView.refresh();
		assertFalse(store.isFetching);

		// A configured weather_city replaces that city; the wait also excludes the Carregando
		// loading text, so the final reading, not the placeholder, is checked.
		activity.appStore.appConfig.put("weather_city", "Curitiba");
		activity.spinnerView.refresh();
		LoginTest.waitFor(() -> weather(activity).contains("CURITIBA") && !weather(activity).contains("Carregando"));
		assertTrue(weather(activity), weather(activity).contains("14°C, Chuva"));

		// An unknown city ends with the unavailable text and the unavailable flag set.
		activity.appStore.appConfig.put("weather_city", "Atlantis");
		activity.spinnerView.refresh();
		LoginTest.waitFor(() -> weather(activity).contains("Clima indisponível"));
		assertTrue(activity.spinnerView.unavailable);
	}

	@Test
	public void homeClockFollowsThePeriodicTickAndBack() throws Exception {
		MainActivity activity = home();
		// commit writes synchronously, so the preference is in place before the looper is
		// advanced.
		activity.appStore.prefs.edit().putBoolean("clock12", true).commit();
		// Advancing the main looper by 10 s lets the periodic tick redraw the clock in 12-hour
		// form.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
		assertTrue(weather(activity), weather(activity).matches("\\d\\d:\\d\\d [AP]M, .*"));
		// Button 3 opens settings; the preference is switched there, and Back to home must redraw
		// the clock in 24-hour form at once, since no looper time passes before the check.
		views(activity.rootFrame, NavButton.class, new ArrayList<>()).get(3).performClick();
		activity.appStore.prefs.edit().putBoolean("clock12", false).commit();
		activity.onBackPressed();
		assertTrue(weather(activity), weather(activity).matches("\\d\\d:\\d\\d, .*"));
	}

	@Test
	public void accountShowsDetailsAndSupportAndChangesAccess() throws Exception {
		MainActivity activity = home();
		// Button 4 opens the account screen.
		views(activity.rootFrame, NavButton.class, new ArrayList<>()).get(4).performClick();
		assertEquals("account", activity.screen);
		View panel = activity.rootFrame.findViewWithTag("account-panel");
		// Each expected label is looked up in the panel by text, including the server and the
		// friendly device id read from the app store.
		for (String text : new String[]{"demo", "Active", activity.appStore.server, activity.appStore.friendlyDeviceId(), "MaxPlay Ultra 1.0.0 · Ultra Classic", "Suporte Teste", "Telegram"}) {
			LoginTest.withText(panel, text);
		}
		assertNotNull(panel.findViewWithTag("account-support-qr"));
		LoginTest.withText(panel, "WhatsApp").performClick();
		// Clicking WhatsApp starts an activity with the support chat address as its data, which
		// the Robolectric shadow records instead of launching.
		assertEquals("https://wa.me/5511999990000", shadowOf(activity).getNextStartedActivity().getDataString());
		// Changing access drops back to the login screen.
		panel.findViewWithTag("account-change").performClick();
		assertEquals("login", activity.screen);
	}

	@Test
	public void backReturnsHomeThenAsksBeforeClosing() throws Exception {
		MainActivity activity = home();
		views(activity.rootFrame, NavButton.class, new ArrayList<>()).get(3).performClick();
		assertEquals("settings", activity.screen);
		activity.onBackPressed();
		assertEquals("home", activity.screen);
		// The view focused when home was left gets the focus back.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue(views(activity.rootFrame, HomeTile.class, new ArrayList<>()).get(0).isFocused());
		// Back on home does not close at once but shows a confirmation dialog.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View window = dialog.getWindow().getDecorView();
		LoginTest.withText(window, "Fechar MaxPlay Ultra?");
		// Cancel keeps the activity running; a second Back shows the dialog again, and Sim
		// finishes the activity.
		LoginTest.withText(window, "Cancelar").performClick();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		LoginTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sim").performClick();
		assertTrue(activity.isFinishing());
	}
}
