// The start (host part only): brings up the stub servers, launches MainActivity under Robolectric, plays the keys
// given in -Dstart.keys (DPAD_UP/DOWN/LEFT/RIGHT, OK, LONG_OK, BACK, MENU, CHANNEL_UP/DOWN, TEXT:..., WAIT:ms; the host's
// RELAUNCH and the panel administrator's ACTIVATE/DEACTIVATE), then writes what the screen shows to target/screen.txt
// (texts in order, the focused view marked, descriptions in braces, activities the app opened) and a picture to
// target/screen.png.
package unnamed.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talvilor.maxplayultra.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Start {
	private static ActivityController<MainActivity> controller;

	@Test
	public void run() throws Exception {
		StubServers.start();
		StubServers.installDeviceStandIns();
		// A TV is driven by keys, not touch: views that are focusable only outside touch mode can take the focus.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		controller = Robolectric.buildActivity(MainActivity.class).create();
		StringBuilder log = new StringBuilder("-- at launch --\n").append(describe(controller.get()));
		controller.start().postCreate(null).resume().visible();
		waitFor(3000);
		log.append("-- after start-up --\n");
		String keys = System.getProperty("start.keys", "").trim();
		for (String key : keys.isEmpty() ? new String[0] : keys.split("\\s+")) {
			play(controller.get(), key);
			View focused = root(controller.get()).findFocus();
			log.append("key ").append(key).append(" -> focus ").append(focused == null ? "none" : focused.getClass().getSimpleName()
					+ (focused instanceof TextView ? " \"" + ((TextView) focused).getText() + "\"" : "")).append('\n');
		}
		Activity activity = controller.get();
		String screen = log + (keys.isEmpty() ? "" : "-- now --\n") + describe(activity);
		Files.write(Paths.get("target", "screen.txt"), screen.getBytes(StandardCharsets.UTF_8));
		picture(activity);
	}

	/** Lets background work finish and the main looper (and its clock) move on by ms. */
	public static void waitFor(long ms) throws InterruptedException {
		// The clock moves in 50 ms steps and rounds up, so WAIT:120 advances 150 ms, and tasks due
		// inside a step run at its end rather than on time.
		for (long spent = 0; spent < ms; spent += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static View root(Activity activity) {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	public static void play(Activity activity, String key) throws InterruptedException {
		if (key.startsWith("WAIT:")) {
			waitFor(Long.parseLong(key.substring(5)));
			return;
		}
		if (key.equals("RELAUNCH")) {
			// The user leaves the app and opens it again: same process, preferences and database kept.
			controller.pause().stop().destroy();
			controller = Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(3000);
			return;
		}
		if (key.equals("ACTIVATE") || key.equals("DEACTIVATE")) {
			// The panel's administrator (de)activates this device, known by the id its login screen shows.
			StubServers.setActivation(((MainActivity) activity).appStore.friendlyDeviceId(), key.equals("DEACTIVATE") ? null
					: StubServers.xtreamUrl() + "/get.php?username=demo&password=demo123&type=m3u_plus");
			return;
		}
		if (key.startsWith("TEXT:")) {
			View focused = root(activity).findFocus();
			if (focused instanceof EditText) ((EditText) focused).append(key.substring(5));
			waitFor(300);
			return;
		}
		int code;
		int direction = 0;
		switch (key) {
			case "DPAD_UP": code = KeyEvent.KEYCODE_DPAD_UP; direction = View.FOCUS_UP; break;
			case "DPAD_DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; direction = View.FOCUS_DOWN; break;
			case "DPAD_LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; direction = View.FOCUS_LEFT; break;
			case "DPAD_RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; direction = View.FOCUS_RIGHT; break;
			case "OK": case "LONG_OK": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
			case "CHANNEL_UP": code = KeyEvent.KEYCODE_CHANNEL_UP; break;
			case "CHANNEL_DOWN": code = KeyEvent.KEYCODE_CHANNEL_DOWN; break;
			case "BACK": code = KeyEvent.KEYCODE_BACK; break;
			case "MENU": code = KeyEvent.KEYCODE_MENU; break;
			default: throw new IllegalArgumentException("unknown key " + key);
		}
		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
		Dialog dialog = dialog();
		boolean handled = dialog != null ? dialog.dispatchKeyEvent(down) : activity.dispatchKeyEvent(down);
		// A held OK: the looper moves on past the long-press timeout before the key comes up.
		if (key.equals("LONG_OK")) waitFor(ViewConfiguration.getLongPressTimeout() + 100);
		KeyEvent up = new KeyEvent(now, Math.max(now + 50, SystemClock.uptimeMillis()), KeyEvent.ACTION_UP, code, 0);
		handled |= dialog != null ? dialog.dispatchKeyEvent(up) : activity.dispatchKeyEvent(up);
		// A device moves the focus when the down event goes unhandled, before the up is sent; here
		// the move comes after both events and is skipped if either one was handled.
		if (!handled && direction != 0) {
			// What the window's input stage does with an unhandled arrow: move the focus.
			View focused = root(activity).findFocus();
			View next = focused == null ? null : focused.focusSearch(direction);
			if (next != null) next.requestFocus(direction);
		}
		waitFor(300);
	}

	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("-- dialog --\n");
			collect(dialog.getWindow().getDecorView(), out);
		}
		// ShadowToast keeps the latest toast's text even after it would have left a device screen,
		// so an old toast is still reported.
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) out.append("-- toast: ").append(toast).append('\n');
		for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
			out.append("-- opened: ").append(opened.getAction()).append(' ').append(opened.getData())
					.append(" (").append(opened.getType()).append(")\n");
		}
		if (activity.isFinishing()) out.append("-- finished --\n");
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		boolean focused = view.isFocused();
		String text = null;
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			text = t.getText().length() > 0 ? t.getText().toString()
					: t.getHint() != null ? "[" + t.getHint() + "]" : "";
		}
		CharSequence description = view.getContentDescription();
		if ((text == null || text.isEmpty()) && description != null && description.length() > 0) text = "{" + description + "}";
		if (text != null && (!text.isEmpty() || focused)) {
			out.append(focused ? "> " : "  ").append(text.replace('\n', ' ')).append('\n');
		} else if (focused) {
			out.append("> (focused ").append(view.getClass().getSimpleName())
					.append(view.getTag() != null ? " " + view.getTag() : "").append(")\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}

	private static void picture(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = Math.max(1, root.getWidth());
		int height = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			// A dialog window sits in the middle of the screen.
			View window = dialog.getWindow().getDecorView();
			// Drawn without the dim a device puts behind a dialog, and centred whatever the
			// window's gravity.
			canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
