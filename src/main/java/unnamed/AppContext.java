/*
 * Holds the state of one catalog session: an OkHttp client, a response cache database, shared
 * preferences and in-memory catalog maps keyed by kind ("live", "movie", "series"). At startup
 * loadConfig fetches the panel configuration and server list. Then either login tries each
 * server's player API until one accepts the account, or loadM3u parses a playlist. Both set
 * server, username, password, cacheKey and m3uUrl, which the URL builders and cache lookups read.
 * loadCatalog fills categoriesByKind and streamsByKind through fetchJson, which answers from the
 * database under cacheKey before calling request. logout and reset clear that state again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.talvilor.maxplayultra.UltraApp;

import j$.util.DesugarCollections;
import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Instances are shared across threads: session strings and JSON objects are volatile and replaced
 * whole, and the per-kind maps are concurrent, so readers see either the old or the new list.
 */
public final class AppContext {

    /**
     * Backs user settings (autoplay, live_format, hidden_* and adult_categories sets), the
     * encrypted credentials and device token, and the session_key and signature used to decide
     * when cached data must be evicted.
     */
    public final SharedPreferences prefs;
    /**
     * Encrypts the saved credentials and device token, and decrypts the token again when request
     * adds the Authorization header.
     */
    public final CryptoHelper crypto;
    public final WeatherStore weatherStore;

    /**
     * A single client serves every request; the timeouts are set once in the constructor.
     */
    public final OkHttpClient client;

    /**
     * Counts only catalog list calls, those whose action ends in _categories or _streams or equals
     * get_series, not login or info calls.
     */
    public final AtomicInteger requestCount = new AtomicInteger();
    /**
     * Three worker threads, also handed to WeatherStore, so weather work and other submitted tasks
     * share this pool.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Stores raw response bodies under a (cacheKey, requestKey) pair and is asked for them with a
     * maximum age in milliseconds.
     */
    public final CatalogDatabase database;

    /**
     * Only the four fields copied in login (or just status "M3U" from loadM3u); registerDevice
     * reads status and exp_date from here.
     */
    public volatile JSONObject userInfo = new JSONObject();
    public volatile JSONObject appConfig = new JSONObject();
    /**
     * Array of server objects whose "url" field login tries in order; empty until loadConfig
     * succeeds.
     */
    public volatile JSONArray servers = new JSONArray();

    /**
     * Per-kind stream lists; Xtream-style loads store unmodifiable lists, while loadM3u stores
     * plain ArrayLists.
     */
    public final ConcurrentHashMap<String, List<ChannelInfo>> streamsByKind =
            new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, List<ChannelItem>> categoriesByKind =
            new ConcurrentHashMap<>();
    /**
     * Cached CatalogSnapshot per kind, rebuilt by snapshot when the underlying lists are replaced.
     */
    public final ConcurrentHashMap<String, CatalogSnapshot> snapshots =
            new ConcurrentHashMap<>();
    /**
     * Epoch milliseconds of the last successful loadKind per kind, read by refreshIfStale.
     */
    public final ConcurrentHashMap<String, Long> lastLoadedAt = new ConcurrentHashMap<>();

    /**
     * Empty strings mean no session; logout and reset set them back to "".
     */
    public volatile String server = "", username = "", password = "";
    /**
     * cacheKey namespaces the database cache per account or per playlist; a non-empty m3uUrl
     * switches catalog loading to playlist mode.
     */
    public volatile String cacheKey = "", m3uUrl = "";

    public AppContext(UltraApp app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect may take 12 s and each read 45 s, but the whole call is capped at 65 s, so a
        // slow large download still ends.
        builder.connectTimeout(12L, TimeUnit.SECONDS);
        builder.readTimeout(45L, TimeUnit.SECONDS);
        builder.callTimeout(65L, TimeUnit.SECONDS);
        client = builder.build();
        // Database version 2; write-ahead logging lets catalog reads go on while another thread
        // writes cached bodies.
        CatalogDatabase db = new CatalogDatabase(app, "ultra.db", null, 2);
        db.setWriteAheadLoggingEnabled(true);
        database = db;
        prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        crypto = new CryptoHelper(app);
        // commit writes synchronously, so autoplay is already true for any reader before the
        // constructor returns; it is written only on first run.
        if (!prefs.contains("autoplay")) prefs.edit().putBoolean("autoplay", true).commit();
        // Constructed last because it needs both prefs and executor assigned above.
        weatherStore = new WeatherStore(prefs, executor);
    }

    /**
     * Decodes with Base64 DEFAULT flags and reads the bytes as UTF-8. Input that is not valid
     * Base64 makes decode throw, and the original string is returned unchanged, so callers never
     * see an exception.
     */
    public static String decodeBase64(String url) {
        try {
            byte[] decoded = Base64.decode(url, 0);
            String str = new String(decoded, "UTF-8");
            return str;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte. Used for cache keys, signatures
     * and playlist ids, so the same input always maps to the same key.
     */
    public static String sha256Hex(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(value.getBytes("UTF-8"));

            // Convert byte array to hex string
            StringBuilder sb = new StringBuilder();
            // %02x on a Byte formats it unsigned, so the byte -1 becomes "ff", not "ffffffff".
            for (byte b : digest) {
                // 2-digit lowercase hex, no 0x prefix
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * URLEncoder does form encoding, where a space becomes '+'. Replacing '+' gives path-style
     * %20; a literal '+' was already turned into %2B, so it is not touched. Example: "a b+c"
     * becomes "a%20b%2Bc".
     */
    public static String urlEncode(String url) {
        try {
            String encoded = URLEncoder.encode(url, "UTF-8");
            return encoded.replace("+", "%20");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches the normalized channel name and category label against adult keywords, or checks
     * whether the category id is in the user's adult_categories set. Either one is enough.
     */
    public final boolean isAdultChannel(ChannelInfo info) {
        // The category label comes from categoryName, so it is empty until that kind's categories
        // are loaded; then only the name and the stored set can match.
        final var text = CatalogStrings.normalize(info.name + " " + categoryName(info));
        var category = Collections.<String>emptySet();
        return text.matches(".*(adult|xxx|porn|18\\+).*")
                || prefs.getStringSet("adult_categories", category).contains(info.categoryId);
    }

    /**
     * EPG texts come Base64-encoded; plain text that only happens to decode is kept as it was.
     */
    public static String cleanText(String text) {
        // If the decoded text holds control characters other than newline, carriage return or tab,
        // or U+FFFD from invalid UTF-8, the input was not really Base64 text, and the original is
        // kept. Either result is trimmed.
        final var decoded = decodeBase64(text);
        return (decoded.matches("(?s).*[\\p{Cc}\\uFFFD&&[^\\n\\r\\t]].*") ? text : decoded).trim();
    }

    /**
     * Adult items stay behind the parental PIN.
     */
    public final boolean isLocked(ChannelInfo info) {
        return isAdultChannel(info);
    }

    /**
     * Episodes share the series hide set, so key is hidden_live, hidden_movie or hidden_series; a
     * missing set hides nothing.
     */
    public final boolean isHidden(ChannelInfo info) {
        final var key = "hidden_" + (info.type.equals("episode") ? "series" : info.type);
        return prefs.getStringSet(key, Collections.emptySet()).contains(info.categoryId);
    }

    /**
     * Builds server + "/player_api.php" with username and password as query parameters. An empty
     * action is left out, which gives the plain account query login uses. A non-null param is
     * added with its value. Example: ("get_vod_info", "vod_id", "7") adds
     * action=get_vod_info&vod_id=7 after the credentials. HttpUrl does the query encoding.
     */
    public final String callPlayerApi(String action, String param, String value) {
        String base = TextBuilder.appendAndBuild(new StringBuilder(), server, "/player_api.php");
        HttpUrl h = HttpUrl.parse(base);
        HttpUrl.Builder u = h.newBuilder();
        u.addQueryParameter("username", username);
        u.addQueryParameter("password", password);
        if (!action.isEmpty()) u.addQueryParameter("action", action);
        if (param != null) u.addQueryParameter(param, value);
        return u.build().toString();
    }

    /**
     * A direct_url, as set on every playlist entry, is returned as is. Otherwise the path is
     * server/type/user/password/id.ext, with episodes under "series". Example: movie id 42 with
     * extension "mkv" gives server/movie/u/p/42.mkv.
     */
    public final String streamUrl(ChannelInfo c) {
        if (c.json.has("direct_url")) return c.json.optString("direct_url");
        final var type = c.type.equals("episode") ? "series" : c.type;
        // Live streams take their container from the live_format preference (default "ts"), others
        // from the item's own extension.
        final var liveFormat =
                c.type.equals("live") ? prefs.getString("live_format", "ts") : c.extension;
        // Non-alphanumerics are stripped from the extension, so ".m3u8" becomes "m3u8".
        return server
                + "/"
                + type
                + "/"
                + urlEncode(username)
                + "/"
                + urlEncode(password)
                + "/"
                + urlEncode(c.id)
                + "."
                + liveFormat.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * start is in epoch seconds, hence the times-1000 conversion; duration goes into the path
     * before the start time, and the channel id plus ".ts" ends it.
     */
    public final String timeshiftUrl(ChannelInfo channel, long start, int duration) {
        // Formats in the device's default time zone with US digits, as year-month-day, then a
        // colon, then hour-minute separated by a dash.
        final var format =
                new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
                        .format(new Date(start * 1000L));
        return TextBuilder.appendAndBuild(
                new StringBuilder()
                        .append(server)
                        .append("/timeshift/")
                        .append(urlEncode(username))
                        .append("/")
                        .append(urlEncode(password))
                        .append("/")
                        .append(duration)
                        .append("/")
                        .append(format)
                        .append("/"),
                channel.id,
                ".ts");
    }

    /**
     * Performs a GET, or a JSON POST when u is non-null, and returns the body text. It returns
     * null after a toast for a non-http(s) or unparsable URL and for a socket timeout. Non-2xx
     * status, a missing body or an oversized body throw IOException, as do other network failures.
     */
    public final String request(String i, JSONObject u) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        HttpUrl parsed = HttpUrl.parse(i);
        if (parsed != null && Arrays.asList(new String[]{"https", "http"}).contains(parsed.scheme())) {
            String foundAction = null;
            // Query names and values alternate; look for the value of "action".
            // Walks only the names, so a value is never mistaken for the name "action".
            for (int index = 0; index < parsed.querySize(); index++) {
                if ("action".equals(parsed.queryParameterName(index))) {
                    foundAction = parsed.queryParameterValue(index);
                    break;
                }
            }
            // Only catalog list actions are counted, so login, info and panel calls leave
            // requestCount unchanged.
            if (foundAction != null
                    && (foundAction.endsWith("_categories")
                            || foundAction.equals("get_series")
                            || foundAction.endsWith("_streams")))
                requestCount.incrementAndGet();
            Request.Builder url = new Request.Builder();
            url.url(parsed);
            url.header("User-Agent", "MaxPlayUltra/1.0.0");
            // The stored device token is sent only to the panel host, never to playlist or player
            // servers.
            if (parsed.host().equals("panel.example")) {
                var token = prefs.getString("device_token", "");
                if (!token.isEmpty()) {
                    // The token is stored encrypted by registerDevice and decrypted here for each
                    // panel request.
                    final var raw = crypto.decrypt(token);
                    url.header("Authorization", "Bearer ".concat(raw));
                }
            }
            if (u != null) {
                String content = u.toString();
                // The body is the JSON text in UTF-8, the charset the media type declares.
                url.post(RequestBody.create(content, MediaType.get("application/json; charset=utf-8")));
            }
            // The response is closed on both the success path and every failure path; a failure
            // while closing is attached to the original error instead of replacing it.
            try {
                Request httpRequest = url.build();
                Response call = client.newCall(httpRequest).execute();
                String raw;
                try {
                    final var status = call.code();
                    if (status < 200 || status >= 300)
                        throw new IOException("Servidor retornou HTTP " + call.code() + ".");
                    ResponseBody body = call.body();
                    if (body == null) throw new IOException("Servidor retornou resposta vazia.");
                    raw = body.string();
                    // The limit is checked after the whole body has been read into a string;
                    // 60,000,000 characters is the cap.
                    if (raw.length() > 60000000)
                        throw new IOException("Resposta excedeu o tamanho permitido.");
                } catch (Throwable e) {
                    try {
                        call.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                call.close();
                return raw;
            } catch (SocketTimeoutException e) {
                // Only SocketTimeoutException turns into a null return; answered later turns that
                // null back into an IOException.
                Logger.showToast("Tempo de conex\u00e3o esgotado. Tente novamente.");
                return null;
            }
        }
        Logger.showToast("Endere\u00e7o inv\u00e1lido.");
        return null;
    }

    /**
     * request's body, or an IOException with its toast's text where it gave null: every URL here
     * is http(s), so null means the answer timed out.
     */
    public static String answered(String body) throws IOException {
        // Uses the same message as the timeout toast, so callers such as login can show
        // e.getMessage() directly.
        if (body == null) throw new IOException("Tempo de conex\u00e3o esgotado. Tente novamente.");
        return body;
    }

    /**
     * Fetches the config and server list from the panel and keeps each "data" member. A missing
     * key throws JSONException, and a timeout throws IOException through answered. An empty server
     * list only shows a toast, so the following login loop then fails with its default error.
     */
    public final void loadConfig() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        final var configResponse = answered(request("https://panel.example/api/".concat("config.php"), null));
        appConfig = new JSONObject(configResponse).getJSONObject("data");
        var dataArray = new JSONObject(answered(request("https://panel.example/api/".concat("servers.php"), null)));
        servers = dataArray.getJSONArray("data");
        // An empty servers array still replaces any earlier list.
        if (servers.length() != 0) {
            return;
        }
        Logger.showToast("Nenhum servidor ativo no painel.");
    }

    /**
     * Tries each configured server in order with the account, stopping at the first one whose
     * account check passes. On success it sets cacheKey, evicts stale cached data, saves
     * credentials and registers the device. If none pass, it clears server and cacheKey and toasts
     * the last error seen. Only IOException and JSONException move on to the next server; other
     * exceptions leave the method.
     */
    public final void login(String username, String password, ProgressListener listener)
            throws InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        this.username = username.trim();
        this.password = password;
        m3uUrl = "";
        // The previous in-memory key and the persisted session_key are both kept, so a change
        // against either one clears the catalog maps.
        final var oldPrefix = cacheKey;
        var current = prefs.getString("session_key", "");
        // Stays the message when servers is empty; each failed server overwrites it.
        var error = "Nenhum servidor dispon\u00edvel.";
        var code = 0;
        while (code < servers.length()) {
            // Checked once per server so a cancelled login stops between attempts rather than
            // mid-request.
            if (Thread.currentThread().isInterrupted())
                throw new InterruptedException("Opera\u00e7\u00e3o cancelada");

            // server is assigned before the request because callPlayerApi builds the URL from it.
            server = CatalogStrings.cleanServerUrl(servers.getJSONObject(code).getString("url"));
            code++;
            listener.onProgress("Verificando servidor " + code + " de " + servers.length() + "...");
            try {
                final var raw = answered(request(callPlayerApi("", null, null), null));
                JSONObject json;
                try {
                    // A body that is not a JSON object is scanned for disabled/banned/blocked
                    // words to pick a clearer error message.
                    json = new JSONObject(raw).optJSONObject("user_info");
                } catch (JSONException e) {
                    final var lower = CatalogStrings.normalize(raw);
                    if (lower.contains("disabled"))
                        throw new IOException("Conta desativada pelo servidor.");
                    else if (!lower.contains("banned") && !lower.contains("blocked"))
                        throw new IOException("Resposta de autentica\u00e7\u00e3o inv\u00e1lida.");
                    else throw new IOException("Conta bloqueada pelo servidor.");
                }
                if (json == null) throw new IOException("Resposta sem informa\u00e7\u00f5es da conta.");
                // A null result means the account is usable. Any other value becomes the error,
                // and the loop tries the next server.
                error = CatalogStrings.accountError(json, System.currentTimeMillis() / 1000L);
                if (error != null) continue;
                userInfo = new JSONObject();
                // Only these four fields are kept from user_info; everything else in the response
                // is dropped.
                String[] requiredKeys = {"status", "exp_date", "active_cons", "max_connections"};
                var keyIndex = 0;
                while (keyIndex < 4) {
                    String k = requiredKeys[keyIndex];
                    userInfo.put(k, json.opt(k));
                    keyIndex++;
                }

                // The key depends on server and username only, so a password change keeps the same
                // key; the signature below handles that case.
                cacheKey = sha256Hex(server + "|" + this.username);
                // Clearing the in-memory maps here keeps one account's catalog from being shown
                // under another. The database rows of the previous saved session are evicted only
                // when that key existed and differs.
                if (!cacheKey.equals(oldPrefix) || !cacheKey.equals(current)) {
                    streamsByKind.clear();
                    categoriesByKind.clear();
                    snapshots.clear();
                    lastLoadedAt.clear();
                    if (!current.isEmpty() && !current.equals(cacheKey)) database.evict(current);
                }

                // Includes the password. Example: same server and user but a new password gives
                // the same cacheKey and a new signature, so that key's cached responses are
                // evicted.
                final var signature = sha256Hex(server + "|" + this.username + "|" + this.password);
                if (!signature.equals(prefs.getString("signature", ""))) database.evict(cacheKey);
                prefs
                        .edit()
                        .putString("signature", signature)
                        .putString("session_key", cacheKey)
                        .apply();
                // A failure in saving or registering after this point is handled like a failed
                // server: an IOException or JSONException moves the loop on.
                saveCredentials();
                registerDevice();
                return;

            } catch (IOException e) {
                error = e.getMessage();
            } catch (JSONException e) {
                error = "Resposta de autentica\u00e7\u00e3o inv\u00e1lida.";
            }
        }
        server = "";
        cacheKey = "";
        Logger.showToast(error);
    }

    /**
     * Removes the saved credentials and signature but keeps session_key, device ids and token.
     * Clears the session strings and the catalog maps; userInfo is left as it was.
     */
    public final void logout() {
        prefs.edit().remove("credentials").remove("signature").apply();
        // Chained assignment gives all five session strings the value "".
        cacheKey = (m3uUrl = (server = (username = (password = ""))));
        streamsByKind.clear();
        categoriesByKind.clear();
        snapshots.clear();
        lastLoadedAt.clear();
    }

    /**
     * Forgets the session in memory only; saved credentials stay for the next restore.
     */
    public final void reset() {
        // Same clearing as logout, and it also resets userInfo, but no preference is touched.
        cacheKey = (m3uUrl = (server = (username = (password = ""))));
        userInfo = new JSONObject();
        streamsByKind.clear();
        categoriesByKind.clear();
        snapshots.clear();
        lastLoadedAt.clear();
    }

    /**
     * A remote-managed URL is not saved, so it is asked from the panel again at each start.
     */
    public final void setM3uUrl(String url, boolean save) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        // Sets only the URL; the catalog is not loaded until reload or loadCatalog runs.
        m3uUrl = url;
        if (save) saveCredentials();
    }

    /**
     * Loads the list set by setM3uUrl.
     */
    public final void reload() throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        loadM3u(m3uUrl, false);
    }

    /**
     * Saves username, password and playlist URL as one JSON object, encrypted as a single
     * preference value, so they are always restored together.
     */
    public final void saveCredentials() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        var credentials = new JSONObject();
        credentials.put("username", username);
        credentials.put("password", password);
        credentials.put("m3u", m3uUrl);
        prefs.edit().putString("credentials", crypto.encryptValue(credentials.toString())).apply();
    }

    /**
     * Playlist mode takes over whenever m3uUrl is set. Otherwise the three kinds are loaded in
     * order live, movie, series, each with a progress message. An interrupt between kinds stops
     * the loop.
     */
    public final void loadCatalog(boolean forceRefresh, ProgressListener listener) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        if (!m3uUrl.isEmpty()) {
            loadM3u(m3uUrl, forceRefresh);
            return;
        }
        // The cache age follows the panel's refresh_hours, default 12: 12 × 3,600,000 = 43,200,000
        // ms. With auto_refresh off, -1 is passed as the age instead.
        long cacheAgeMs =
                prefs.getBoolean("auto_refresh", true)
                        ? appConfig.optLong("refresh_hours", 12L) * 3600000L
                        : -1L;
        String[] kinds = {"live", "movie", "series"};
        var i = 0;
        while (i < 3) {
            String kind = kinds[i];
            if (Thread.currentThread().isInterrupted())
                throw new InterruptedException("Opera\u00e7\u00e3o cancelada");
            String label =
                    kind.equals("live") ? "canais" : kind.equals("movie") ? "filmes" : "s\u00e9ries";
            listener.onProgress("Carregando " + label + "...");
            loadKind(cacheAgeMs, kind, forceRefresh);
            i++;
        }
    }

    /**
     * Loads categories first and then streams for one kind through fetchJson, and publishes each
     * list as soon as it is parsed. A movie kind uses "vod" in the action names, for example
     * get_vod_categories and get_vod_streams. Series use get_series for the stream list.
     * Non-object array entries are skipped.
     */
    public final void loadKind(long cacheAgeMs, String kind, boolean forceRefresh) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String vodKind = kind.equals("movie") ? "vod" : kind;
        String categoriesAction = "get_" + vodKind + "_categories";
        // A body that is not a JSON array makes the JSONArray constructor throw JSONException, and
        // the kind's maps keep their old lists.
        var categoriesJson = fetchJson(categoriesAction, null, null, forceRefresh, cacheAgeMs);
        var categoriesArray = new JSONArray(categoriesJson);

        var channelItems = new ArrayList<ChannelItem>();
        var index = 0;
        while (index < categoriesArray.length()) {
            var obj = categoriesArray.optJSONObject(index);
            if (obj != null) {
                var id = obj.optString("category_id");
                final var name = obj.optString("category_name");
                channelItems.add(new ChannelItem(id, name));
            }
            index++;
        }
        // Categories are published before streams load, so a reader may briefly see new categories
        // with the previous stream list.
        categoriesByKind.put(kind, DesugarCollections.unmodifiableList(channelItems));

        final var streamsAction = (kind.equals("series")) ? "get_series" : "get_" + vodKind + "_streams";
        var streamsJson = fetchJson(streamsAction, null, null, forceRefresh, cacheAgeMs);
        var streamsArray = new JSONArray(streamsJson);

        var channels = new ArrayList<ChannelInfo>();
        var itemIndex = 0;
        while (itemIndex < streamsArray.length()) {
            // Checked per item because stream lists can be large; an interrupt here leaves the old
            // stream list in place.
            if (Thread.currentThread().isInterrupted())
                throw new InterruptedException();
            var obj = streamsArray.optJSONObject(itemIndex);
            if (obj != null) channels.add(new ChannelInfo(kind, obj));
            itemIndex++;
        }
        streamsByKind.put(kind, DesugarCollections.unmodifiableList(channels));
        long now = System.currentTimeMillis();
        // Recorded only after a full load, so refreshIfStale measures age from the last complete
        // success.
        lastLoadedAt.put(kind, now);
        Log.i(
                "MaxPlayCatalog",
                "Loaded kind=" + kind + " categories=" + channelItems.size() + " items=" + channels.size());
    }

    /**
     * Returns false without loading in playlist mode or when auto_refresh is off. Otherwise it
     * reloads the kind if it was never loaded or is older than refresh_hours, and returns true
     * after loading.
     */
    public final boolean refreshIfStale(String kind) throws IOException, InterruptedException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        if (!m3uUrl.isEmpty() || !prefs.getBoolean("auto_refresh", true)) return false;
        // Clamped to at least one hour, so a refresh_hours of 0 or less still means one hour.
        final var maxAgeHours = Math.max(1L, appConfig.optLong("refresh_hours", 12L));
        final var cacheAgeMs = maxAgeHours * 3600000L;

        if (streamsByKind.containsKey(kind)) {
            // Example: refresh_hours 12 and a load 13 hours ago gives 46,800,000 ms ≥ 43,200,000,
            // so the kind is reloaded.
            long m = (Long) ConcurrentMap$_EL.getOrDefault(lastLoadedAt, kind, 0L);
            long timeSince = System.currentTimeMillis() - m;
            if (timeSince < cacheAgeMs) return false;
        }
        // Not forced, so the database may still answer if its copy is newer than cacheAgeMs.
        loadKind(cacheAgeMs, kind, false);
        return true;
    }

    /**
     * Synchronized so two threads cannot build different snapshots for the same lists. Lists are
     * compared by identity: any put of a new list, or a clear that falls back to the shared empty
     * list, produces a new CatalogSnapshot. Otherwise the cached one is reused.
     */
    public final synchronized CatalogSnapshot snapshot(String kind) {
        List empty = Collections.EMPTY_LIST;
        var streams = (List) ConcurrentMap$_EL.getOrDefault(streamsByKind, kind, empty);
        var categories = (List) ConcurrentMap$_EL.getOrDefault(categoriesByKind, kind, empty);
        var s = snapshots.get(kind);
        if (s == null || s.streams != streams || s.categories != categories) {
            s = new CatalogSnapshot(streams, categories);
            snapshots.put(kind, s);
        }
        return s;
    }

    /**
     * Linear search of the loaded categories of the item's kind, with episodes looked up under
     * series. Returns "" when the kind is not loaded or the id is unknown.
     */
    public final String categoryName(ChannelInfo info) {
        String type = info.type.equals("episode") ? "series" : info.type;
        final var categories = (List<ChannelItem>)
                ConcurrentMap$_EL.getOrDefault(categoriesByKind, type, Collections.EMPTY_LIST);
        for (ChannelItem item : categories) {
            if (item.id.equals(info.categoryId)) return item.label;
        }
        return "";
    }

    /**
     * Returns the cached body for this account and request when it is not older than cacheAgeMs
     * and forceRefresh is false. Otherwise it fetches through the player API and stores the body
     * before returning it.
     */
    public final String fetchJson(
            String action,
            String param,
            String value,
            boolean forceRefresh,
            long cacheAgeMs) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        // Example: ("get_vod_info", "vod_id", "7") gives the key "get_vod_info|vod_id=7"; without
        // a param the key is just the action.
        final var requestKey =
                action.concat((param == null) ? "" : "|" + param + "=" + value);
        String cached = null;
        if (!forceRefresh) cached = database.getCached(cacheAgeMs, cacheKey, requestKey);

        if (cached != null) return cached;
        var body = answered(request(callPlayerApi(action, param, value), null));
        // Parses the first JSON value, so a body that does not start with valid JSON throws here
        // and is never written to the cache.
        new JSONTokener(body).nextValue();
        database.putCached(cacheKey, requestKey, body);
        return body;
    }

    public final void loadM3u(String url, boolean forceRefresh) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        HttpUrl parsed = HttpUrl.parse(url);
        // An unparsable URL only shows a toast and leaves the current session untouched.
        if (parsed == null) {
            Logger.showToast("URL M3U inv\u00e1lida.");
        } else {
            // Session fields are changed before the download, so a failed fetch leaves the session
            // in playlist mode with the old catalog maps.
            cacheKey = sha256Hex(url);
            m3uUrl = url;
            server = parsed.scheme() + "://" + parsed.host();
            username = "M3U";
            password = "";
            userInfo = new JSONObject().put("status", "M3U");
            // 43,200,000 ms is 12 hours; forceRefresh skips the cache read but still stores the
            // new download.
            final var cached = forceRefresh ? null : database.getCached(43200000L, cacheKey, "m3u");
            var content = cached;
            if (content == null) {
                content = answered(request(url, null));
                // A body without the #EXTM3U header is not cached, so the next call downloads
                // again.
                if (!content.trim().startsWith("#EXTM3U")) {
                    Logger.showToast("O endere\u00e7o n\u00e3o retornou uma lista M3U v\u00e1lida.");
                    return;
                }
                database.putCached(cacheKey, "m3u", content);
            }

            // Also checks cached content, which was stored only after passing the same test.
            if (content.trim().startsWith("#EXTM3U")) {
                // Insertion-ordered maps keep kinds, category order and item order as they appear
                // in the playlist.
                final var buckets = new LinkedHashMap<String, List<JSONObject>>();
                final var categories = new LinkedHashMap<String, LinkedHashMap<String, String>>();
                final var bucketKinds = new String[]{"live", "movie", "series"};
                var bucketIndex = 0;

                while (bucketIndex < bucketKinds.length) {
                    String kind = bucketKinds[bucketIndex];
                    buckets.put(kind, new ArrayList<>());
                    categories.put(kind, new LinkedHashMap<>());
                    bucketIndex++;
                }
                // Matches key="value" pairs; only group-title and tvg-logo are used.
                final var attributePattern = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
                // Matches "Name S01E02" or "Name T1 E2", case-insensitive with optional spaces.
                // Group 1 is the show name, groups 2/3 or 4/5 are season and episode, and anything
                // after is ignored.
                final var episodePattern =
                        Pattern.compile(
                                "(?i)^(.*?)\\s*(?:S(\\d+)\\s*E(\\d+)|T(\\d+)\\s*E(\\d+))(.*)$");
                final var seriesIndex = new LinkedHashMap<String, JSONObject>();

                // Handles both LF and CRLF line endings.
                final var lines = content.split("\\r?\\n");
                var title = "";
                var logo = "";
                // title, logo and group carry over from the last #EXTINF to the next URL line; a
                // URL before any #EXTINF gets an empty title and this default group.
                var name = "Sem categoria";

                for (String line : lines) {
                    var trimmed = line.trim();
                    if (trimmed.startsWith("#EXTINF:")) {
                        // Find the first comma outside quotes; it separates attributes from the title.
                        boolean inQuotes = false;
                        // Example: #EXTINF:-1 tvg-logo="a,b" group-title="News",Channel 1 skips
                        // the comma inside quotes, so the title is "Channel 1".
                        int commaIndex = 0;
                        while (true) {
                            if (commaIndex >= trimmed.length()) {
                                commaIndex = -1;
                                break;
                            }
                            char ch = trimmed.charAt(commaIndex);
                            if (ch == '"') {
                                inQuotes = !inQuotes;
                            }
                            if (ch == ',' && !inQuotes) {
                                break;
                            }
                            commaIndex++;
                        }

                        // Without a separating comma the title falls back to the default, and the
                        // whole line is searched for attributes.
                        title = commaIndex < 0 ? "Sem t\u00edtulo" : trimmed.substring(commaIndex + 1).trim();
                        if (commaIndex >= 0) {
                            trimmed = trimmed.substring(0, commaIndex);
                        }

                        var matcher = attributePattern.matcher(trimmed);
                        // Group and logo reset at each #EXTINF, so values never leak from one
                        // entry to the next.
                        name = "Sem categoria";
                        logo = "";
                        while (matcher.find()) {
                            if (matcher.group(1).equals("group-title")) {
                                name = matcher.group(2);
                            }
                            if (matcher.group(1).equals("tvg-logo")) {
                                logo = matcher.group(2);
                            }
                        }
                    } else if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                        // Only absolute http(s) URLs with a host become entries; other lines, and
                        // lines the URI parser rejects, are skipped.
                        try {
                            var uri = new URI(trimmed);
                            if (!Arrays.asList("http", "https").contains(uri.getScheme())) continue;
                            if (uri.getHost() == null) continue;
                        } catch (Exception e) {
                            continue;
                        }
                        // Category ids are the first 12 hex characters of the group-name hash, so
                        // equal group names share one category across kinds.
                        String catId = sha256Hex(name).substring(0, 12);
                        // The id is the URL hash, so two entries with the same URL get the same
                        // id.
                        String id = sha256Hex(trimmed);
                        var matcher = episodePattern.matcher(title);
                        if (matcher.matches()) {
                            // --- Logika untuk entri Seri TV (ketika judul cocok dengan S/E) ---
                            var seriesName = matcher.group(1).trim();
                            String seriesKey = name + "|" + seriesName;
                            String seriesId = sha256Hex(seriesKey);

                            // Whichever alternative matched supplies the numbers: groups 2 and 3
                            // for S/E, 4 and 5 for T/E.
                            var seasonGroup = (matcher.group(2) != null) ? 2 : 4;
                            // parseInt strips leading zeros, so "01" and "1" fall into the same
                            // season key "1"; a number beyond int range throws
                            // NumberFormatException. The episode number below keeps its original
                            // text.
                            String seasonStr = String.valueOf(Integer.parseInt(matcher.group(seasonGroup)));
                            var episodeGroup = (matcher.group(3) != null) ? 3 : 5;
                            var episodeStr = matcher.group(episodeGroup);

                            // Series are keyed by group plus show name, so the first episode seen
                            // creates the series and sets its cover.
                            var series = seriesIndex.get(seriesId);
                            if (series == null) {
                                series = new JSONObject()
                                        .put("series_id", seriesId)
                                        .put("name", seriesName)
                                        .put("cover", logo)
                                        .put("category_id", catId)
                                        .put("episodes", new JSONObject());
                                seriesIndex.put(seriesId, series);
                                buckets.get("series").add(series);
                            }

                            var episodes = series.getJSONObject("episodes");
                            if (!episodes.has(seasonStr)) {
                                episodes.put(seasonStr, new JSONArray());
                            }

                            // Each episode carries its own direct_url, which streamUrl returns
                            // instead of building a server path.
                            episodes.getJSONArray(seasonStr).put(
                                    new JSONObject()
                                            .put("id", id)
                                            .put("title", title)
                                            .put("episode_num", episodeStr)
                                            .put("season", seasonStr)
                                            .put("stream_icon", logo)
                                            .put("category_id", catId)
                                            .put("direct_url", trimmed)
                            );
                            categories.get("series").put(catId, name);

                        } else {
                            // --- Logika untuk entri Live TV atau Film (ketika tidak ada S/E) ---
                            // Tentukan tipe berdasarkan URL atau nama kategori
                            String type = "live"; // Default
                            // A /movie/ path, a common video file extension (optionally with a
                            // query) or a group name containing film/movie/vod makes it a movie.
                            if (trimmed.contains("/movie/")
                                    || trimmed.matches("(?i).*\\.(mp4|mkv|avi|mov)(\\?.*)?")
                                    || CatalogStrings.normalize(name).matches(".*(filme|movie|vod).*")) {
                                type = "movie";
                            }

                            // Tambahkan ke bucket yang sesuai (live atau movie)
                            buckets.get(type).add(
                                    new JSONObject()
                                            .put("stream_id", id)
                                            .put("name", title)
                                            .put("stream_icon", logo)
                                            .put("category_id", catId)
                                            .put("direct_url", trimmed)
                            );
                            categories.get(type).put(catId, name);
                        }
                    }
                }
                // The maps are cleared and refilled rather than swapped, so readers can briefly
                // see an empty kind.
                streamsByKind.clear();
                categoriesByKind.clear();
                snapshots.clear();
                lastLoadedAt.clear();

                // All three kinds are always put, even with empty lists, since the buckets were
                // created up front.
                for (String kind : buckets.keySet()) {
                    var channels = new ArrayList<ChannelInfo>();
                    for (JSONObject info : buckets.get(kind)) {
                        channels.add(new ChannelInfo(kind, info));
                    }

                    streamsByKind.put(kind, channels);

                    var categoryList =
                            new ArrayList<ChannelItem>();

                    for (Map.Entry<String, String> entry : categories.get(kind).entrySet()) {
                        var item = new ChannelItem(entry.getKey(), entry.getValue());
                        categoryList.add(item);
                    }

                    categoriesByKind.put(kind, categoryList);
                }
            } else {
                AppWarnings.warn("Lista M3U inv\u00e1lida.");
            }
        }
    }

    /**
     * In playlist mode the details are built from the item's own JSON: "info" is the item and, for
     * series, "episodes" is its episodes object. Otherwise it fetches series or VOD info by id,
     * with a 24-hour cache (86,400,000 ms).
     */
    public final JSONObject getVodInfo(ChannelInfo c) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        if (!m3uUrl.isEmpty()) {
            var bridge = new JSONObject().put("info", c.json);
            if (c.type.equals("series")) bridge.put("episodes", c.json.optJSONObject("episodes"));
            return bridge;
        }
        return new JSONObject(
                fetchJson(
                        c.type.equals("series") ? "get_series_info" : "get_vod_info",
                        c.type.equals("series") ? "series_id" : "vod_id",
                        c.id,
                        false,
                        86400000L));
    }

    /**
     * Returns a stored 7-character id of uppercase letters and digits, or creates and saves one
     * when the stored value is missing or malformed. Synchronized so concurrent callers cannot
     * create two different ids.
     */
    public final synchronized String friendlyDeviceId() {
        var id = prefs.getString("friendly_device_id", "");

        if (!id.matches("[A-Z0-9]{7}")) {
            final var secureRandom = new SecureRandom();
            var sb = new StringBuilder();
            var i = 0;
            while (i < 7) {
                // 36 symbols over 7 positions gives 36^7 = 78,364,164,096 possible ids.
                int charInt = secureRandom.nextInt(36);
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                var randomChar = alphabet.charAt(charInt);
                sb.append(randomChar);
                i++;
            }

            id = sb.toString();

            // commit instead of apply so a failed write throws now rather than returning an id
            // that is lost.
            boolean changed = prefs
                    .edit()
                    .putString("friendly_device_id", id)
                    .commit();

            if (!changed) {
                String message = "N\u00e3o foi poss\u00edvel salvar o ID do dispositivo";
                throw new IllegalStateException(message);
            }
        }
        return id;
    }

    /**
     * Sends device and account details to the panel. On success it stores the returned token
     * (encrypted) for later Authorization headers and the PIN hash, and marks the short id as
     * registered when the panel echoes it back. A rejected registration only shows a toast.
     */
    public final void registerDevice() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        var payload = new JSONObject();
        // The UUID is created once and kept in prefs, so the panel sees the same device_id across
        // logins.
        var deviceId = prefs.getString("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        payload.put("device_id", deviceId);
        payload.put("friendly_device_id", friendlyDeviceId());
        payload.put("username", username);
        payload.put("server", server);
        // Manufacturer and model from the platform Build class, joined with a space.
        payload.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        payload.put("app_version", "1.0.0");
        payload.put("status", userInfo.optString("status"));
        payload.put("expiration", userInfo.optString("exp_date"));

        // A timeout throws IOException through answered; inside login that moves the loop to the
        // next server.
        var response =
                new JSONObject(answered(request("https://panel.example/api/device.php", payload)));
        if (response.optBoolean("success")) {
            var data = response.getJSONObject("data");
            // The registered marker is written only when the panel returns the same short id this
            // device holds.
            if (friendlyDeviceId().equals(data.optString("friendly_device_id")))
                prefs.edit().putString("friendly_device_registered", friendlyDeviceId()).apply();
            var token = data.optString("token");
            var pinHash = data.optString("pin_hash");
            if (!token.isEmpty())
                prefs.edit().putString("device_token", crypto.encryptValue(token)).apply();
            // Empty token or pin_hash values leave the stored ones in place.
            if (!pinHash.isEmpty()) prefs.edit().putString("pin_hash", pinHash).apply();
        } else {
            Logger.showToast(response.optString("error", "Registro n\u00e3o aceito"));
        }
    }
}
