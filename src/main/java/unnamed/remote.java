/*
 * Remote activation against a panel service. check sends the stored device id, a friendly id and
 * the last token, keeps any new token, and returns the response's data object or null. startup
 * turns that data into a result code: it logs out when access was revoked, or configures a
 * playlist or Xtream login when access is active, and records the managed flag and revision. tick
 * repeats the check on a background thread, except on the splash and sync screens.
 */
package unnamed;

import android.content.SharedPreferences;

import com.talvilor.maxplayultra.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class remote {
    public static JSONObject check(AppContext app) {
        try {
            SharedPreferences prefs = app.prefs;
            String deviceId = prefs.getString("device_id", "");
            // The id is generated once and saved with commit, so it is on disk before the request
            // and stays the same across runs.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).commit();
            }
            JSONObject body = new JSONObject();
            body.put("device_id", deviceId);
            body.put("friendly_device_id", app.friendlyDeviceId());
            body.put("token", prefs.getString("remote_token", ""));
            String raw = app.request("https://panel.example/api/activation.php", body);
            JSONObject json = new JSONObject(raw);
            // Any failure, whether network, parsing or missing data, yields null, so callers treat
            // an unreachable panel and an unsuccessful reply alike.
            if (!json.optBoolean("success")) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            String token = data.optString("token", "");
            if (!token.isEmpty()) {
                prefs.edit().putString("remote_token", token).apply();
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static int startup(AppContext app) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Returns 0 when nothing was applied, 1 when the device is now remotely configured, and 2
        // when remote access was revoked and the user was logged out.
        JSONObject data = check(app);
        if (data == null) {
            return 0;
        }
        SharedPreferences prefs = app.prefs;
        boolean active = data.optBoolean("active");
        if (!active) {
            // Logout happens only if this device was previously marked as remote-managed;
            // otherwise an inactive reply is ignored.
            if (prefs.getBoolean("remote_managed", false)) {
                app.logout();
                prefs.edit().putBoolean("remote_managed", false).remove("remote_revision").apply();
                return 2;
            }
            return 0;
        }
        String m3u = data.optString("m3u_url", "");
        if (m3u.isEmpty()) {
            return 0;
        }
        prefs.edit().remove("trial_m3u").apply();
        int xtream = remoteXtream.load(app, m3u);
        // 2 means an Xtream-style URL failed to log in, so the device is not marked as managed. 1
        // means the Xtream login already loaded the catalog. 0 means a plain playlist URL, which
        // is set and reloaded here.
        if (xtream == 2) {
            return 0;
        }
        if (xtream != 1) {
            app.setM3uUrl(m3u, false);
            app.reload();
        }
        int revision = data.optInt("revision");
        // The stored revision lets remoteWorker skip applying settings that have not changed.
        prefs.edit().putBoolean("remote_managed", true).putInt("remote_revision", revision).apply();
        return 1;
    }

    public static void tick(MainActivity activity) {
        String screen = activity.screen;
        if ("splash".equals(screen) || "sync".equals(screen)) {
            return;
        }
        new Thread(new remoteWorker(activity)).start();
    }
}
