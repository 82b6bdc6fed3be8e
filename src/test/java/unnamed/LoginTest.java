/*
 * Drives the app's main activity under Robolectric against stub servers that are started again for
 * each test. It checks start-up, sign-in, free-trial requests and remote activation through the
 * screen name, the text on screen and the activity's app store. The helpers build on one another:
 * start creates an activity and pumps the main looper until it leaves the splash screen, login
 * fills in and submits the form, and message reads the status line shown above the enter button. A
 * saved session outlives its activity, so a second start in the same test sees what the first one
 * stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilor.maxplayultra.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.stubs.StubServers;

/** From the activity: start-up, login, free trial, remote management. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        // Both are set up before every test, so each activity created later talks to the stubs.
        StubServers.start();
        StubServers.installDeviceStandIns();
    }

    /**
     * Polls done and idles the main looper between checks so that posted UI work runs. It stops
     * after at most 4000 rounds with a 10 ms real sleep each, about 40 seconds for background
     * network work. A final check fails the test with "timed out" rather than returning quietly.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static MainActivity start() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its first screen is
        // already up when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up shows a "splash" screen first, and any other value means the app has chosen its
        // next screen.
        waitFor(() -> !activity.screen.equals("splash"));
        return activity;
    }

    /**
     * Collects every TextView under view in depth-first layout order, view itself included, and
     * appends them to out. It returns out so calls can start from a new list. Buttons count too,
     * because they are TextView subclasses.
     */
    static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static TextView withText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) return view;
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Finds the status text by position: among the TextViews under the enter button's parent, in
     * depth-first order, it is the one just before the button. This relies on that layout and on
     * the button being a TextView; otherwise the computed index is negative and get throws.
     */
    static String message(MainActivity activity) {
        View form = activity.rootFrame.findViewWithTag("login-enter");
        List<TextView> views = texts((View) form.getParent(), new ArrayList<>());
        return views.get(views.indexOf(form) - 1).getText().toString();
    }

    /**
     * Returns straight after the click, so callers wait for the outcome themselves.
     */
    static MainActivity login(String user, String password) throws InterruptedException {
        MainActivity activity = start();
        // The form exists only on the login screen, so a session saved earlier in the same test
        // would make this fail.
        assertEquals("login", activity.screen);
        ((TextView) activity.rootFrame.findViewWithTag("login-user")).setText(user);
        ((TextView) activity.rootFrame.findViewWithTag("login-password")).setText(password);
        activity.rootFrame.findViewWithTag("login-enter").performClick();
        return activity;
    }

    @Test
    public void loginShowsProgressThenHomeAndRestartRestoresTheSession() throws Exception {
        MainActivity activity = login("demo", "demo123");
        List<String> seen = new ArrayList<>();
        // Samples the status line on every poll while the form is still up, which records the
        // progress messages shown only during sign-in.
        waitFor(() -> {
            if (activity.screen.equals("login")) seen.add(message(activity));
            return activity.screen.equals("home");
        });
        // Either message is accepted, because polling can miss one of the two short-lived states.
        assertTrue(seen.toString(), seen.contains("Carregando canais...") || seen.contains("Verificando servidor 1 de 1..."));
        assertEquals(6, activity.appStore.streamsByKind.get("live").size());

        // A second activity in the same test reads the session the first one saved and goes
        // straight to home.
        MainActivity restarted = start();
        assertEquals("home", restarted.screen);
        assertEquals("demo", restarted.appStore.username);

        // A saved login the server now refuses: the form shows the login's own reason.
        restarted.appStore.password = "errada";
        restarted.appStore.saveCredentials();
        MainActivity refused = start();
        assertEquals("login", refused.screen);
        assertEquals("Usuário ou senha inválidos.", message(refused));
    }

    @Test
    public void wrongPasswordAndExpiredAccountStayOnTheForm() throws Exception {
        MainActivity activity = login("demo", "errada");
        // After a refusal the same text appears on the form and as the latest toast, and the enter
        // button is usable again for a retry.
        waitFor(() -> message(activity).equals("Usuário ou senha inválidos."));
        assertEquals("Usuário ou senha inválidos.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.rootFrame.findViewWithTag("login-enter").isEnabled());

        ((TextView) activity.rootFrame.findViewWithTag("login-user")).setText("old");
        ((TextView) activity.rootFrame.findViewWithTag("login-password")).setText("old123");
        activity.rootFrame.findViewWithTag("login-enter").performClick();
        // A different account gets its own reason, and the screen stays on the form.
        waitFor(() -> message(activity).equals("Conta expirada."));
        assertEquals("login", activity.screen);
    }

    @Test
    public void freeTrialShowsTheServiceRefusal() throws Exception {
        MainActivity activity = start();
        activity.rootFrame.findViewWithTag("login-free-trial").performClick();
        waitFor(() -> message(activity).equals("Teste grátis ainda não configurado no painel."));
        activity.rootFrame.findViewWithTag("login-free-trial").performClick();
        // The second request from the same device gets a different refusal, so the stub keeps
        // state between requests within a test.
        waitFor(() -> message(activity).equals("Este dispositivo já solicitou um teste grátis."));
    }

    @Test
    public void remoteActivationLoadsTheListAndDeactivationReturnsToLogin() throws Exception {
        MainActivity activity = start();
        // The id the app shows for this device is the key the stub activation service is given.
        String id = activity.appStore.friendlyDeviceId();
        StubServers.setActivation(id, StubServers.xtreamUrl() + "/get.php?username=demo&password=demo123&type=m3u_plus");
        // Moves the main looper's clock ten seconds ahead, so delayed work posted there can run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> activity.screen.equals("home"));
        assertEquals("demo", activity.appStore.username);
        // The movie count comes from the playlist URL registered for the device.
        assertEquals(3, activity.appStore.streamsByKind.get("movie").size());

        // Clearing the activation signs the device out. The final start lands on login, which
        // shows the saved session is gone too.
        StubServers.setActivation(id, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> activity.screen.equals("login"));
        assertEquals("Acesso remoto removido. Informe o ID ao administrador.", message(activity));
        assertEquals("login", start().screen);
    }
}
