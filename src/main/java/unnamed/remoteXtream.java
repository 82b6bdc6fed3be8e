/*
 * Recognizes Xtream-style playlist URLs and logs in through the portal they name instead of
 * loading the playlist. Returns 0 when the URL does not qualify, 1 after a successful login and
 * catalog load, and 2 when the login throws or leaves an empty cache key.
 */
package unnamed;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

public final class remoteXtream {
    public static int load(AppContext app, String m3uUrl) {
        if (!m3uUrl.contains("get.php")) {
            return 0;
        }
        String username;
        String password;
        JSONArray previous;
        try {
            Uri uri = Uri.parse(m3uUrl);
            username = uri.getQueryParameter("username");
            password = uri.getQueryParameter("password");
            if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
                return 0;
            }
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
            if (scheme == null || host == null) {
                return 0;
            }
            // Only the scheme and authority are kept, so the path and query drop out of the portal
            // address.
            String portalUrl = scheme + "://" + host;
            // The previous server list is saved so it can be put back after the login, whether the
            // login succeeds or fails.
            previous = app.servers;
            JSONArray portals = new JSONArray();
            JSONObject portal = new JSONObject();
            portal.put("url", portalUrl);
            portals.put(portal);
            app.servers = portals;
        } catch (Exception e) {
            return 0;
        }
        try {
            app.login(username, password, new remoteProgress());
            app.servers = previous;
            // An empty cache key after login counts as a failed login.
            if (app.cacheKey.isEmpty()) return 2;
            // The portal's list is loaded as after a login.
            app.loadCatalog(false, new remoteProgress());
            return 1;
        } catch (Exception e) {
            app.servers = previous;
            return 2;
        }
    }
}
