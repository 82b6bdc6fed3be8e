/*
 * Requests a free trial on a background thread. It ensures a persistent device id and posts it,
 * with a friendly device id, to the trial endpoint. On success it saves the returned playlist URL
 * through trialAuth and tries to load it. Whatever the outcome, a trialResult carrying a success
 * flag and a user-facing message is posted to the activity's handler; the message defaults to a
 * generic failure text.
 */
package unnamed;

import android.content.SharedPreferences;

import com.talvilor.maxplayultra.MainActivity;

import java.util.UUID;

import org.json.JSONObject;

public final class trialWorker implements Runnable {
    private final MainActivity activity;

    public trialWorker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppContext store = this.activity.appStore;
        boolean ok = false;
        String obj = "N\u00e3o foi poss\u00edvel gerar o teste. Tente novamente.";
        try {
            SharedPreferences sharedPreferences = store.prefs;
            String device = sharedPreferences.getString("device_id", "");
            if (device.isEmpty()) {
                device = UUID.randomUUID().toString();
                // commit() writes synchronously, so later runs reuse this id instead of generating
                // a new UUID.
                sharedPreferences.edit().putString("device_id", device).commit();
            }
            JSONObject payload = new JSONObject();
            payload.put("device_id", device);
            payload.put("friendly_device_id", store.friendlyDeviceId());
            JSONObject response = new JSONObject(store.request("https://trial-api.example/api/trial.php", payload));
            if (response.optBoolean("success")) {
                String url = response.getJSONObject("data").optString("m3u_url", "");
                // A successful response without an m3u_url leaves ok false and keeps the generic
                // message.
                if (!url.isEmpty()) {
                    // The URL is stored before loading, so it is kept for resume even when
                    // authentication fails.
                    trialAuth.save(store, url);
                    if (remoteXtream.load(store, url) == 1) {
                        ok = true;
                    } else {
                        obj = "Teste criado, mas a autentica\u00e7\u00e3o falhou. Consulte o suporte.";
                    }
                }
            } else {
                // The server's error text is shown when present; otherwise the generic message is
                // used.
                obj = response.optString("error", "N\u00e3o foi poss\u00edvel gerar o teste. Tente novamente.");
            }
        } catch (Exception error) {
            String message = error.getMessage();
            if (message != null) {
                // Status codes are detected only by searching the exception message: text
                // containing 409 or 503 gets a specific message, and anything else keeps the
                // current one.
                if (message.contains("409")) {
                    obj = "Este dispositivo j\u00e1 solicitou um teste gr\u00e1tis.";
                } else if (message.contains("503")) {
                    obj = "Teste gr\u00e1tis ainda n\u00e3o configurado no painel.";
                }
            }
        }
        // Reached on every path, including exceptions, so a result is always posted to the UI
        // thread.
        this.activity.handler.post(new trialResult(this.activity, ok, obj));
    }
}
