/*
 * Holds the last weather result and turns a place query into a location JSON object with name,
 * query, latitude and longitude. The constructor restores saved weather from preferences, and
 * getCachedWeather serves it only for a matching query. resolveLocation tries a saved location
 * first, uses IP lookup for an empty query, and otherwise asks the geocoding service. fetch makes
 * blocking HTTP calls, so resolveLocation must not run on Android's main thread.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherStore {
    /**
     * Volatile so readers on other threads see the latest reference; stays null when nothing saved
     * could be parsed.
     */
    public volatile WeatherData cached;
    public long lastUpdated;
    public String lastQuery = "";
    public volatile boolean isFetching;

    public final OkHttpClient client;
    public final ExecutorService executor;
    public final SharedPreferences prefs;


    public WeatherStore(SharedPreferences prefs, ExecutorService executor) {
        // HTTP client with 6, 8 and 10 second timeouts
        OkHttpClient cs = new OkHttpClient.Builder().connectTimeout(6L, TimeUnit.SECONDS).readTimeout(8L, TimeUnit.SECONDS).callTimeout(10L, TimeUnit.SECONDS).build();
        this.prefs = prefs;
        this.executor = executor;
        this.client = cs;
        WeatherData data = null;
        String s = prefs.getString("weather_v2", "");
        // A missing key yields an empty string that fails to parse, and any malformed or
        // incomplete record also fails, so the store starts with no cache instead of throwing.
        try {
            JSONObject o = new JSONObject(s);
            data = new WeatherData(o.getString("city"), o.getString("query"), o.getDouble("temperature"), o.getInt("code"), o.getBoolean("day"), o.getLong("saved"));
        } catch (Exception e) {
        }

        this.cached = data;
    }

    public final WeatherData getCachedWeather(String query) {
        WeatherData data = this.cached;
        // An empty query accepts any cached value; otherwise the cached query must match ignoring
        // case, so a cache for "Lisboa" serves "lisboa" but not "Porto".
        return (data == null || (!query.isEmpty() && !data.query.equalsIgnoreCase(query))) ? null : data;
    }

    public final JSONObject resolveLocation(String query) throws IOException, JSONException {
        JSONObject saved;
        JSONObject match = null;
        try {
            saved = new JSONObject(this.prefs.getString("weather_location_v2", ""));
        } catch (Exception e) {
            saved = null;
        }
        // optString gives an empty string when the key is absent, so such an entry only matches an
        // empty query.
        if (saved != null && saved.optString("query").equalsIgnoreCase(query)) {
            match = saved;
        }
        // An empty query is located by IP, falling back to the saved location
        if (query.isEmpty()) {
            try {
                JSONObject located = new JSONObject(fetch("https://ipapi.co/json/"));
                // Turning the service's error flag into an exception routes it into the
                // saved-location fallback below.
                if (located.optBoolean("error", false)) {
                    throw new IOException("Location unavailable");
                }
                JSONObject location = buildLocationJson(located.getString("city"), "", located.getDouble("latitude"), located.getDouble("longitude"));
                return location;
            } catch (Exception e) {
                // Any failure, including JSON or network errors, falls back to the saved location,
                // and is rethrown only when none matched.
                if (match != null) {
                    return match;
                }
                throw e;
            }
        }
        if (match != null) {
            return match;
        }
        // The query is URL-encoded, and count=1 keeps only the single best result.
        JSONArray results = new JSONObject(fetch("https://geocoding-api.open-meteo.com/v1/search?name=" + AppContext.urlEncode(query) + "&count=1&language=pt")).optJSONArray("results");
        if (results == null || results.length() == 0) {
            Logger.showToast("City not found");
            // Returns null rather than throwing, so callers must check for null; buildLocationJson
            // can also return null.
            return null;
        }
        JSONObject first = results.getJSONObject(0);
        return buildLocationJson(first.getString("name"), query, first.getDouble("latitude"), first.getDouble("longitude"));
    }

    /** The body of a GET of url. */
    public final String fetch(String url) throws IOException {
        try (Response response = this.client.newCall(new Request.Builder().url(url).build()).execute()) {
            // try-with-resources closes the response once the body is read, and the status code is
            // not checked.
            return response.body().string();
        }
    }

    public static JSONObject buildLocationJson(String name, String query, double latitude, double longitude) throws JSONException {
        // Rejects blank names and out-of-range or non-finite coordinates: latitude 91 fails, while
        // longitude -180 passes because the bound is inclusive.
        if (name.trim().isEmpty() || Double.isInfinite(latitude) || Double.isNaN(latitude) || Double.isInfinite(longitude) || Double.isNaN(longitude) || Math.abs(latitude) > 90.0d || Math.abs(longitude) > 180.0d) {
            Logger.log("Invalid location");
            return null;
        }
        // IP-located results store an empty query, which lets them be matched again for an empty
        // query.
        return new JSONObject().put("name", name).put("query", query).put("latitude", latitude).put("longitude", longitude);
    }
}
