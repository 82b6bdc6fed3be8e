/*
 * Exercises AppContext directly against the stub servers, without any screen. Each test reloads
 * the config first, then checks server choice, request counts, toasts, parsed maps and stored
 * credentials. Toasts are read after idling the main looper. The timeout test swaps the shared
 * OkHttp client by reflection so requests go to a socket that never replies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvilor.maxplayultra.UltraApp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.stubs.StubServers;

/** The core against the stub servers: login, catalog and its cache, account messages, M3U, saved credentials. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private UltraApp app;
    private AppContext ctx;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.installDeviceStandIns();
        app = (UltraApp) RuntimeEnvironment.getApplication();
        ctx = app.appContext;
        // Every test begins from freshly loaded config on the shared application context.
        ctx.loadConfig();
    }

    private String toast() {
        // Idling first lets toasts posted to the main thread appear before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginLoadsCatalogThenServesItFromCache() throws Exception {
        List<String> progress = new ArrayList<>();
        ctx.login("demo", "demo123", progress::add);
        assertEquals(StubServers.xtreamUrl(), ctx.server);
        assertEquals("Active", ctx.userInfo.optString("status"));
        ctx.loadCatalog(false, progress::add);
        // The first progress message comes from server checking, before any catalog request.
        assertEquals("Verificando servidor 1 de 1...", progress.get(0));
        assertTrue(progress.contains("Carregando s\u00e9ries..."));
        assertEquals(6, ctx.streamsByKind.get("live").size());
        assertEquals(3, ctx.categoriesByKind.get("live").size());
        assertEquals(3, ctx.streamsByKind.get("movie").size());
        assertEquals(3, ctx.streamsByKind.get("series").size());
        assertEquals("Drama", ctx.categoriesByKind.get("series").get(0).label);
        ChannelInfo news = ctx.streamsByKind.get("live").get(0);
        assertEquals("Not\u00edcias", ctx.categoryName(news));
        assertEquals(StubServers.xtreamUrl() + "/live/demo/demo123/" + news.id + ".ts", ctx.streamUrl(news));
        // The sixth live channel is the locked one.
        assertTrue(ctx.isLocked(ctx.streamsByKind.get("live").get(5)));
        // A first full load costs 6 requests.
        assertEquals(6, ctx.requestCount.get());

        ctx.loadCatalog(false, message -> { });
        // A non-forced reload is served from cache, so the count stays at 6.
        assertEquals(6, ctx.requestCount.get());
        ctx.loadCatalog(true, message -> { });
        // Forcing the reload repeats all 6 requests, giving 12.
        assertEquals(12, ctx.requestCount.get());
    }

    @Test
    public void wrongPasswordAndExpiredAccountGetTheirMessages() throws Exception {
        ctx.login("demo", "errada", message -> { });
        assertEquals("Usu\u00e1rio ou senha inv\u00e1lidos.", toast());
        // A failed login leaves no cache key behind.
        assertEquals("", ctx.cacheKey);
        ctx.login("old", "old123", message -> { });
        assertEquals("Conta expirada.", toast());
        ctx.login("off", "off123", message -> { });
        assertEquals("Conta desativada pelo servidor.", toast());
        // The disabled account leaves no chosen server behind either.
        assertEquals("", ctx.server);
    }

    @Test
    public void m3uFillsTheSameMapsWithSeriesGrouped() throws Exception {
        ctx.loadM3u(StubServers.xtreamUrl() + "/get.php?username=demo&password=demo123&type=m3u_plus", false);
        assertEquals("M3U", ctx.userInfo.optString("status"));
        assertEquals(6, ctx.streamsByKind.get("live").size());
        assertEquals(3, ctx.streamsByKind.get("movie").size());
        List<ChannelInfo> series = ctx.streamsByKind.get("series");
        // Episodes are grouped into 2 series; the first has season 1 with 3 episodes and season 2
        // with 2.
        assertEquals(2, series.size());
        JSONObject episodes = series.get(0).json.getJSONObject("episodes");
        assertEquals("Vidas Cruzadas", series.get(0).name);
        assertEquals(3, episodes.getJSONArray("1").length());
        assertEquals(2, episodes.getJSONArray("2").length());
        ChannelInfo episode = new ChannelInfo("episode", episodes.getJSONArray("2").getJSONObject(0));
        // An episode's URL uses the series path, the episode id and the mp4 extension.
        assertTrue(ctx.streamUrl(episode).endsWith("/series/demo/demo123/301201.mp4"));
        // getVodInfo gives back exactly the episodes built while grouping.
        assertEquals(ctx.getVodInfo(series.get(0)).getJSONObject("episodes").toString(), episodes.toString());
    }

    @Test
    public void credentialsSurviveANewAppContext() throws Exception {
        ctx.login("demo", "demo123", message -> { });
        String saved = ctx.prefs.getString("credentials", "");
        // The stored value must not contain the plain password.
        assertFalse(saved.contains("demo123"));
        AppContext next = new AppContext(app);
        // A second context over the same preferences can decrypt what the first one stored.
        JSONObject credentials = new JSONObject(next.crypto.decrypt(next.prefs.getString("credentials", "")));
        assertEquals("demo", credentials.getString("username"));
        assertEquals("demo123", credentials.getString("password"));
        assertNotNull(next.prefs.getString("device_token", null));
        next.logout();
        // Logout empties the stored credentials.
        assertEquals("", next.prefs.getString("credentials", ""));
    }

    /** A server that takes the connection and never answers: request gives null after its toast. */
    @Test
    public void aServerThatDoesNotAnswerFailsWithTheTimeoutMessage() throws Exception {
        // Port 0 picks a free port. The socket accepts connections through its backlog of 50 but
        // never reads or answers, so reads time out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String silentUrl = "http://127.0.0.1:" + silent.getLocalPort();
            // getField finds only public fields, so this works because client is public.
            Field client = AppContext.class.getField("client");
            client.setAccessible(true);
            // A 1 second read timeout keeps the test short.
            OkHttpClient quick = ctx.client.newBuilder().readTimeout(1, TimeUnit.SECONDS).build();
            // The panel itself is silent: its requests are sent to the silent server.
            client.set(ctx, quick.newBuilder().addInterceptor(chain ->
                    chain.proceed(chain.request().newBuilder().url(silentUrl).build())).build());
            try {
                ctx.loadConfig();
                fail();
            } catch (IOException e) {
                // The timeout surfaces as an IOException carrying the user-facing message.
                assertEquals("Tempo de conex\u00e3o esgotado. Tente novamente.", e.getMessage());
            }
            // Restoring the client without the interceptor lets the second server be reached.
            client.set(ctx, quick);
            // Login goes on to the next server.
            ctx.servers = new JSONArray().put(new JSONObject().put("url", silentUrl)).put(new JSONObject().put("url", StubServers.xtreamUrl()));
            ctx.login("demo", "demo123", message -> { });
            assertEquals(StubServers.xtreamUrl(), ctx.server);
            try {
                // M3U loading fails with the same message when its URL points at the silent
                // server.
                ctx.loadM3u(silentUrl + "/get.php?username=demo&password=demo123&type=m3u_plus", true);
                fail();
            } catch (IOException e) {
                assertEquals("Tempo de conex\u00e3o esgotado. Tente novamente.", e.getMessage());
            }
        }
    }
}
