// Stand-in for the servers the app talks to (panel, trial service, weather services, Xtream-style IPTV server):
// one small program on this machine, answering from the data files in stubs/data and the request.
package unnamed.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServers {
	private static final String PORT_PROPERTY = "stub.xtream.port";
	private static final Path DATA = Paths.get(System.getProperty("stub.dir", "stubs"), "data");

	private StubServers() {
	}

	/** Starts the servers once per JVM; a second call, or a port already held by another copy, leaves them be. */
	public static synchronized void start() throws Exception {
		String port = System.getProperty(PORT_PROPERTY);
		if (port != null) {
			// Still answering? (Another copy of the stubs that this one used may have gone away.)
			try (Socket probe = new Socket()) {
				probe.connect(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)), 500);
				return;
			} catch (IOException gone) {
				System.clearProperty(PORT_PROPERTY);
			}
		}
		HttpsServer tls;
		try {
			tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException held) {
			// Another copy already answers for the fixed host names: use its Xtream-style server.
			String servers = new String(new URI("https://panel.example/api/servers.php").toURL().openStream().readAllBytes(), StandardCharsets.UTF_8);
			String url = new JSONObject(servers).getJSONArray("data").getJSONObject(0).getString("url");
			System.setProperty(PORT_PROPERTY, url.substring(url.lastIndexOf(':') + 1));
			return;
		}
		try {
			KeyStore keys = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.jks"))) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			HttpServer xtream = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			xtream.createContext("/", StubServers::xtream);
			xtream.setExecutor(Executors.newCachedThreadPool(StubServers::daemon));
			xtream.start();
			System.setProperty(PORT_PROPERTY, String.valueOf(xtream.getAddress().getPort()));
		} catch (Exception e) {
			tls.stop(0);
			throw e;
		}
		tls.createContext("/", StubServers::byHost);
		tls.setExecutor(Executors.newCachedThreadPool(StubServers::daemon));
		tls.start();
	}

	public static String xtreamUrl() {
		return "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY);
	}

	/** Activates a device (by device id or friendly id) with a list URL; null deactivates it. */
	public static void setActivation(String deviceId, String m3uUrl) {
		String key = "stub.activation." + deviceId;
		if (m3uUrl == null) {
			System.clearProperty(key);
		} else {
			int revision = Integer.getInteger("stub.revision", 0) + 1;
			System.setProperty("stub.revision", String.valueOf(revision));
			System.setProperty(key, revision + "|" + m3uUrl);
		}
	}

	/** Device parts Robolectric lacks: the AndroidKeyStore provider and audio/video decoders. */
	public static void installDeviceStandIns() {
		MemoryKeyStore.install();
		StubCodecs.install();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	}

	// ---- shared helpers

	private static JSONObject data(String name) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static JSONObject jsonBody(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			return body.isEmpty() ? new JSONObject() : new JSONObject(body);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
		ex.close();
	}

	private static void json(HttpExchange ex, int code, Object value) throws IOException {
		send(ex, code, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange ex, Path path, String type) throws IOException {
		if (!Files.isRegularFile(path)) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, type, Files.readAllBytes(path));
	}

	private static String fold(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
	}

	private static String sha(String s) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
		return out.toString();
	}

	// ---- TLS side: panel, trial service, weather

	private static void byHost(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			switch (host) {
				case "panel.example":
					panel(ex, path);
					break;
				case "trial-api.example":
					trial(ex);
					break;
				case "ipapi.co":
				case "geocoding-api.open-meteo.com":
				case "api.open-meteo.com":
					weather(ex, host, path);
					break;
				default:
					send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			json(ex, 500, new JSONObject().toString());
		}
	}

	private static void panel(HttpExchange ex, String path) throws Exception {
		if (path.startsWith("/assets/")) {
			file(ex, DATA.resolve("assets").resolve(Paths.get(path).getFileName().toString()), "image/png");
			return;
		}
		JSONObject reply = new JSONObject().put("success", true);
		switch (path) {
			case "/api/config.php": {
				JSONObject config = data("config.json");
				config.remove("_about");
				String city = System.getProperty("stub.weather_city");
				if (city != null) config.put("weather_city", city);
				json(ex, 200, reply.put("data", config));
				return;
			}
			case "/api/servers.php":
				json(ex, 200, reply.put("data", new JSONArray(data("servers.json").getJSONArray("servers").toString().replace("${XTREAM}", xtreamUrl()))));
				return;
			case "/api/device.php": {
				JSONObject body = jsonBody(ex);
				String friendly = body.optString("friendly_device_id");
				if (body.optString("device_id").isEmpty() || friendly.isEmpty()) {
					json(ex, 200, new JSONObject().put("success", false).put("error", "Dispositivo sem identificação."));
					return;
				}
				json(ex, 200, reply.put("data", new JSONObject().put("friendly_device_id", friendly).put("token", sha("token|" + body.optString("device_id")).substring(0, 32))));
				return;
			}
			case "/api/activation.php": {
				JSONObject body = jsonBody(ex);
				String entry = System.getProperty("stub.activation." + body.optString("device_id"), System.getProperty("stub.activation." + body.optString("friendly_device_id")));
				JSONObject state = new JSONObject().put("active", entry != null);
				if (entry != null) {
					int bar = entry.indexOf('|');
					state.put("revision", Integer.parseInt(entry.substring(0, bar))).put("m3u_url", entry.substring(bar + 1));
				}
				json(ex, 200, reply.put("data", state.put("token", sha("remote|" + body.optString("device_id")).substring(0, 32))));
				return;
			}
			default:
				if (path.startsWith("/api/") && path.endsWith(".php")) {
					Path data = DATA.resolve(path.substring(5, path.length() - 4) + ".json");
					if (Files.isRegularFile(data)) {
						JSONObject content = data(data.getFileName().toString());
						content.remove("_about");
						String league = query(ex).getOrDefault("league", "");
						JSONArray games = content.optJSONArray("games");
						if (games != null && !league.isEmpty()) {
							// Sports: only the chosen league's games.
							JSONArray chosen = new JSONArray();
							for (int i = 0; i < games.length(); i++) {
								if (league.equals(games.getJSONObject(i).optString("league"))) chosen.put(games.getJSONObject(i));
							}
							content.put("games", chosen);
						}
						json(ex, 200, reply.put("data", content));
						return;
					}
				}
				json(ex, 404, new JSONObject().put("success", false).put("error", "Não encontrado"));
		}
	}

	/** The free-trial service: a licence-like check that this stand-in always refuses. */
	private static void trial(HttpExchange ex) throws Exception {
		JSONObject body = jsonBody(ex);
		String key = "stub.trial." + body.optString("device_id");
		boolean askedBefore = System.getProperty(key) != null;
		System.setProperty(key, "asked");
		if (askedBefore) {
			json(ex, 409, new JSONObject().put("success", false).put("error", "Teste já solicitado."));
		} else {
			json(ex, 503, new JSONObject().put("success", false).put("error", "Teste não configurado."));
		}
	}

	private static void weather(HttpExchange ex, String host, String path) throws Exception {
		JSONObject table = data("cities.json");
		JSONArray cities = table.getJSONArray("cities");
		Map<String, String> q = query(ex);
		// The real ipapi.co locates any public address and returns many more fields. This stub
		// knows only the caller addresses listed under "ip" in cities.json, and then only if that
		// name is also in the city list. Any other caller gets the error object with HTTP 200.
		if (host.equals("ipapi.co")) {
			String ip = ex.getRemoteAddress().getAddress().getHostAddress();
			String name = table.getJSONObject("ip").optString(ip, "");
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = cities.getJSONObject(i);
				if (c.getString("name").equals(name)) {
					json(ex, 200, new JSONObject().put("ip", ip).put("city", name).put("latitude", c.getDouble("latitude")).put("longitude", c.getDouble("longitude")));
					return;
				}
			}
			json(ex, 200, new JSONObject().put("error", true).put("reason", "Unknown address"));
		} else if (host.startsWith("geocoding")) {
			JSONArray results = new JSONArray();
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = cities.getJSONObject(i);
				// The real Open-Meteo geocoding service matches names of three or more characters
				// fuzzily, and it honours count and language. It also returns fields such as
				// country and id. This stub ignores every parameter but name, returns only cities
				// whose name equals it after accent and case folding, and gives just name and
				// coordinates. When nothing matches, it leaves out "results", as the real service
				// does.
				if (fold(c.getString("name")).equals(fold(q.getOrDefault("name", "")))) {
					results.put(new JSONObject().put("name", c.getString("name")).put("latitude", c.getDouble("latitude")).put("longitude", c.getDouble("longitude")));
				}
			}
			JSONObject reply = new JSONObject();
			if (results.length() > 0) reply.put("results", results);
			json(ex, 200, reply);
		} else {
			// The real forecast service answers with 400 when latitude or longitude is missing.
			// Here a missing value parses as NaN, and since every comparison with NaN is false,
			// such a request falls through to the same 400 reply as an unknown place.
			double lat = Double.parseDouble(q.getOrDefault("latitude", "NaN"));
			double lon = Double.parseDouble(q.getOrDefault("longitude", "NaN"));
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = cities.getJSONObject(i);
				// The real forecast service returns data for any valid coordinate and only the
				// variables named in its "current" parameter, along with units and the resolved
				// coordinates. This stub ignores the requested variables. It answers only within
				// 0.5 degrees of a listed city, taking the first in list order, and gives that
				// city's fixed temperature, code and is_day. Anywhere else it replies 400.
				if (Math.abs(c.getDouble("latitude") - lat) < 0.5 && Math.abs(c.getDouble("longitude") - lon) < 0.5) {
					json(ex, 200, new JSONObject().put("current", new JSONObject().put("temperature_2m", c.getDouble("temperature")).put("weather_code", c.getInt("code")).put("is_day", c.getInt("is_day"))));
					return;
				}
			}
			json(ex, 400, new JSONObject().put("error", true).put("reason", "No data for this place"));
		}
	}

	// ---- Xtream-style server

	private static JSONObject account(String user, String pass) throws Exception {
		JSONArray accounts = data("accounts.json").getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			if (a.getString("username").equals(user) && a.getString("password").equals(pass)) return a;
		}
		return null;
	}

	private static void xtream(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex);
			if (path.equals("/player_api.php")) {
				playerApi(ex, q);
			} else if (path.equals("/get.php")) {
				playlist(ex, q);
			} else if (path.startsWith("/images/")) {
				file(ex, DATA.resolve("assets").resolve(Paths.get(path).getFileName().toString()), "image/png");
			} else {
				stream(ex, path.substring(1).split("/"));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void playerApi(HttpExchange ex, Map<String, String> q) throws Exception {
		JSONObject account = account(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
		if (account == null) {
			json(ex, 200, new JSONObject().put("user_info", new JSONObject().put("auth", 0)));
			return;
		}
		JSONObject catalog = data("catalog.json");
		String action = q.getOrDefault("action", "");
		String base = xtreamUrl() + "/images/";
		long now = System.currentTimeMillis() / 1000L;
		switch (action) {
			case "": {
				JSONObject user = new JSONObject()
						.put("username", account.getString("username"))
						.put("password", account.getString("password"))
						.put("auth", 1)
						.put("status", account.getString("status"))
						.put("exp_date", String.valueOf(now + account.getLong("exp_days") * 86400L))
						.put("is_trial", "0")
						.put("active_cons", String.valueOf(account.getInt("active_cons")))
						.put("max_connections", String.valueOf(account.getInt("max_connections")))
						.put("allowed_output_formats", new JSONArray().put("m3u8").put("ts"));
				URI uri = URI.create(xtreamUrl());
				JSONObject server = new JSONObject().put("url", uri.getHost()).put("port", String.valueOf(uri.getPort()))
						.put("server_protocol", "http").put("timestamp_now", now).put("timezone", "America/Sao_Paulo");
				json(ex, 200, new JSONObject().put("user_info", user).put("server_info", server));
				return;
			}
			case "get_live_categories":
			case "get_vod_categories":
			case "get_series_categories": {
				String kind = action.substring(4, action.indexOf("_categories"));
				JSONArray in = catalog.getJSONArray(kind + "_categories");
				JSONArray out = new JSONArray();
				for (int i = 0; i < in.length(); i++) {
					JSONObject c = in.getJSONObject(i);
					out.put(new JSONObject().put("category_id", c.getString("id")).put("category_name", c.getString("name")).put("parent_id", 0));
				}
				json(ex, 200, out);
				return;
			}
			case "get_live_streams":
			case "get_vod_streams":
			case "get_series": {
				String kind = action.equals("get_series") ? "series" : action.substring(4, action.indexOf("_streams"));
				JSONArray in = catalog.getJSONArray(kind);
				JSONArray out = new JSONArray();
				for (int i = 0; i < in.length(); i++) {
					JSONObject s = in.getJSONObject(i);
					if (q.containsKey("category_id") && !q.get("category_id").equals(s.getString("cat"))) continue;
					out.put(listing(kind, s, i + 1, base));
				}
				json(ex, 200, out);
				return;
			}
			case "get_vod_info": {
				JSONObject s = find(catalog.getJSONArray("vod"), q.get("vod_id"));
				if (s == null) {
					json(ex, 200, new JSONArray());
					return;
				}
				JSONObject info = details(s, base).put("duration_secs", 4).put("duration", "00:00:04");
				JSONObject movie = new JSONObject().put("stream_id", s.getInt("id")).put("name", s.getString("name"))
						.put("container_extension", "mp4").put("category_id", s.getString("cat"));
				json(ex, 200, new JSONObject().put("info", info).put("movie_data", movie));
				return;
			}
			case "get_series_info": {
				JSONObject s = find(catalog.getJSONArray("series"), q.get("series_id"));
				if (s == null) {
					json(ex, 200, new JSONArray());
					return;
				}
				JSONArray seasons = new JSONArray();
				JSONObject episodes = new JSONObject();
				JSONObject bySeason = s.getJSONObject("seasons");
				for (Iterator<String> it = bySeason.keys(); it.hasNext(); ) {
					String season = it.next();
					JSONArray titles = bySeason.getJSONArray(season);
					seasons.put(new JSONObject().put("season_number", Integer.parseInt(season)).put("name", "Temporada " + season).put("episode_count", titles.length()).put("cover", base + "poster.png"));
					JSONArray list = new JSONArray();
					for (int e = 0; e < titles.length(); e++) {
						String id = String.valueOf(s.getInt("id") * 1000 + Integer.parseInt(season) * 100 + e + 1);
						list.put(new JSONObject().put("id", id).put("episode_num", e + 1).put("season", Integer.parseInt(season))
								.put("title", s.getString("name") + " - S" + season + "E" + (e + 1) + " - " + titles.getString(e))
								.put("container_extension", "mp4")
								.put("info", new JSONObject().put("duration_secs", 4).put("plot", titles.getString(e)).put("movie_image", base + "poster.png")));
					}
					episodes.put(season, list);
				}
				json(ex, 200, new JSONObject().put("seasons", seasons).put("info", details(s, base)).put("episodes", episodes));
				return;
			}
			case "get_short_epg":
			case "get_simple_data_table": {
				JSONObject s = find(catalog.getJSONArray("live"), q.get("stream_id"));
				JSONArray listings = new JSONArray();
				if (s != null) {
					JSONArray names = s.getJSONArray("programmes");
					long slot = 1800L;
					long first = now / slot * slot - 4 * slot;
					int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					for (int i = 0; i < 10; i++) {
						long start = first + i * slot;
						long stop = start + slot;
						if (action.equals("get_short_epg") && (stop <= now || listings.length() >= limit)) continue;
						String title = names.getString((int) ((start / slot) % names.length()));
						listings.put(new JSONObject().put("id", String.valueOf(start)).put("epg_id", String.valueOf(s.getInt("id")))
								.put("title", Base64.getEncoder().encodeToString(title.getBytes(StandardCharsets.UTF_8)))
								.put("description", Base64.getEncoder().encodeToString(("Programa " + title).getBytes(StandardCharsets.UTF_8)))
								.put("lang", "pt")
								.put("start", format.format(new Date(start * 1000L))).put("end", format.format(new Date(stop * 1000L)))
								.put("start_timestamp", String.valueOf(start)).put("stop_timestamp", String.valueOf(stop))
								.put("channel_id", "ch" + s.getInt("id"))
								.put("now_playing", start <= now && now < stop ? 1 : 0)
								.put("has_archive", s.getInt("archive") == 1 && stop <= now ? 1 : 0));
					}
				}
				json(ex, 200, new JSONObject().put("epg_listings", listings));
				return;
			}
			default:
				json(ex, 200, new JSONArray());
		}
	}

	private static JSONObject find(JSONArray list, String id) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (String.valueOf(list.getJSONObject(i).getInt("id")).equals(id)) return list.getJSONObject(i);
		}
		return null;
	}

	private static JSONObject listing(String kind, JSONObject s, int num, String base) throws JSONException {
		JSONObject o = new JSONObject().put("num", num).put("name", s.getString("name")).put("category_id", s.getString("cat"))
				.put("added", "1700000000");
		if (kind.equals("live")) {
			return o.put("stream_type", "live").put("stream_id", s.getInt("id")).put("stream_icon", base + "channel.png")
					.put("epg_channel_id", "ch" + s.getInt("id")).put("tv_archive", s.getInt("archive"))
					.put("tv_archive_duration", s.getInt("archive") == 1 ? 3 : 0);
		}
		if (kind.equals("vod")) {
			return o.put("stream_type", "movie").put("stream_id", s.getInt("id")).put("stream_icon", base + "poster.png")
					.put("rating", s.getString("rating")).put("year", s.getString("year")).put("container_extension", "mp4");
		}
		return o.put("series_id", s.getInt("id")).put("cover", base + "poster.png").put("plot", s.getString("plot"))
				.put("genre", s.getString("genre")).put("releaseDate", s.getString("year") + "-01-01")
				.put("year", s.getString("year")).put("rating", s.getString("rating"));
	}

	private static JSONObject details(JSONObject s, String base) throws JSONException {
		return new JSONObject().put("name", s.getString("name")).put("plot", s.getString("plot")).put("genre", s.getString("genre"))
				.put("releasedate", s.getString("year") + "-01-01").put("year", s.getString("year")).put("rating", s.getString("rating"))
				.put("cover", base + "poster.png").put("movie_image", base + "poster.png")
				.put("backdrop_path", new JSONArray().put(base + "poster.png"));
	}

	/** get.php: the same account as an M3U playlist, every stream and episode of it. */
	private static void playlist(HttpExchange ex, Map<String, String> q) throws Exception {
		String user = q.getOrDefault("username", "");
		String pass = q.getOrDefault("password", "");
		if (account(user, pass) == null) {
			send(ex, 401, "text/plain", new byte[0]);
			return;
		}
		JSONObject catalog = data("catalog.json");
		String root = xtreamUrl() + "/";
		String images = root + "images/";
		StringBuilder out = new StringBuilder("#EXTM3U\n");
		String[][] kinds = {{"live", "live", "ts"}, {"vod", "movie", "mp4"}};
		for (String[] kind : kinds) {
			JSONArray list = catalog.getJSONArray(kind[0]);
			for (int i = 0; i < list.length(); i++) {
				JSONObject s = list.getJSONObject(i);
				out.append("#EXTINF:-1 tvg-id=\"ch").append(s.getInt("id")).append("\" tvg-name=\"").append(s.getString("name"))
						.append("\" tvg-logo=\"").append(images).append(kind[0].equals("live") ? "channel.png" : "poster.png")
						.append("\" group-title=\"").append(categoryName(catalog, kind[0], s.getString("cat"))).append("\",")
						.append(s.getString("name")).append('\n')
						.append(root).append(kind[1]).append('/').append(user).append('/').append(pass).append('/').append(s.getInt("id")).append('.').append(kind[2]).append('\n');
			}
		}
		JSONArray series = catalog.getJSONArray("series");
		for (int i = 0; i < series.length(); i++) {
			JSONObject s = series.getJSONObject(i);
			JSONObject seasons = s.getJSONObject("seasons");
			for (Iterator<String> it = seasons.keys(); it.hasNext(); ) {
				String season = it.next();
				for (int e = 0; e < seasons.getJSONArray(season).length(); e++) {
					int id = s.getInt("id") * 1000 + Integer.parseInt(season) * 100 + e + 1;
					out.append("#EXTINF:-1 tvg-logo=\"").append(images).append("poster.png\" group-title=\"")
							.append(categoryName(catalog, "series", s.getString("cat"))).append("\",")
							.append(s.getString("name")).append(String.format(Locale.US, " S%02dE%02d", Integer.parseInt(season), e + 1)).append('\n')
							.append(root).append("series/").append(user).append('/').append(pass).append('/').append(id).append(".mp4\n");
				}
			}
		}
		send(ex, 200, "audio/x-mpegurl", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String categoryName(JSONObject catalog, String kind, String id) throws JSONException {
		JSONArray list = catalog.getJSONArray(kind + "_categories");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i).getString("name");
		}
		return "";
	}

	/** Stream paths: /live|movie|series/u/p/ID.EXT and /timeshift/u/p/MIN/DATE/ID.ts serve the stored media. */
	private static void stream(HttpExchange ex, String[] parts) throws Exception {
		boolean timeshift = parts.length == 6 && parts[0].equals("timeshift");
		if (!(parts.length == 4 || timeshift) || account(decode(parts[1]), decode(parts[2])) == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String last = parts[parts.length - 1];
		int dot = last.lastIndexOf('.');
		String id = dot < 0 ? last : last.substring(0, dot);
		String ext = dot < 0 ? "" : last.substring(dot + 1);
		JSONObject catalog = data("catalog.json");
		String kind = parts[0];
		JSONObject live = find(catalog.getJSONArray("live"), id);
		boolean known;
		if (kind.equals("live")) known = live != null;
		else if (timeshift) known = live != null && live.getInt("archive") == 1;
		else if (kind.equals("movie")) known = find(catalog.getJSONArray("vod"), id) != null;
		else known = kind.equals("series") && episodeExists(catalog, id);
		if (!known) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		if (ext.equals("m3u8")) {
			String segment = "/live/" + parts[1] + "/" + parts[2] + "/" + id + ".ts";
			send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\n" + segment + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		boolean ts = kind.equals("live") || timeshift;
		file(ex, DATA.resolve("media").resolve(ts ? "sample.ts" : "sample.mp4"), ts ? "video/mp2t" : "video/mp4");
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static boolean episodeExists(JSONObject catalog, String id) throws JSONException {
		if (!id.matches("\\d{5,}")) return false;
		int value = Integer.parseInt(id);
		JSONObject s = find(catalog.getJSONArray("series"), String.valueOf(value / 1000));
		if (s == null) return false;
		JSONArray season = s.getJSONObject("seasons").optJSONArray(String.valueOf(value % 1000 / 100));
		return season != null && value % 100 >= 1 && value % 100 <= season.length();
	}
}
