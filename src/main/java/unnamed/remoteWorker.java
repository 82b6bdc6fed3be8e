/*
 * Background remote check whose outcome is posted to the activity's handler as a remoteUi task, so
 * the screen changes run on the main thread.
 */
package unnamed;

import android.content.SharedPreferences;

import com.talvilor.maxplayultra.MainActivity;

import org.json.JSONObject;

public final class remoteWorker implements Runnable {
    private final MainActivity activity;

    public remoteWorker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity main = activity;
        AppContext app = main.appStore;
        JSONObject data = remote.check(app);
        if (data == null) {
            return;
        }
        SharedPreferences prefs = app.prefs;
        boolean managed = prefs.getBoolean("remote_managed", false);
        boolean active = data.optBoolean("active");
        int mode;
        // Mode 1 is chosen when access is active and the device is either unmanaged or has a
        // changed revision, for example stored 3 and server 4. Mode 2 is chosen when access was
        // withdrawn from a managed device; otherwise nothing happens.
        if (active) {
            int revision = data.optInt("revision");
            int stored = prefs.getInt("remote_revision", 0);
            if (managed && revision == stored) {
                return;
            }
            mode = 1;
        } else {
            if (!managed) {
                return;
            }
            mode = 2;
        }
        main.handler.post(new remoteUi(main, mode));
    }
}
