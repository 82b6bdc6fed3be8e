/*
 * Restores a saved session at startup and reports progress to a label on the UI thread. run resets
 * the app store, loads config and then lets the remote startup step decide the outcome. Only the
 * default outcome goes on, to a trial session or to stored encrypted credentials, which lead
 * either to an M3U load or to a login followed by a catalog load. The same class also serves as
 * the progress listener for that catalog load, with its mode picking the result variant.
 */
package unnamed;

import com.talvilor.maxplayultra.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialLoginTask implements ProgressListener, Task {
    public final MainActivity activity;
    public final LabelView callback;
    /**
     * Only onProgress reads mode: 0 to 3 each select a ResultRunnable variant, and any other value
     * falls to 2.
     */
    public final int mode;

    public CredentialLoginTask(MainActivity activity, LabelView callback, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public Object run() throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        MainActivity activity = this.activity;
        LabelView callback = this.callback;

        activity.appStore.reset();
        AppContext appContext = activity.appStore;
        // The splash's "Conectando ao painel...": config and server list come first.
        appContext.loadConfig();
        // A startup result of 1 ends the run as success and 2 as failure, without reading stored
        // credentials; any other value continues below.
        switch (remote.startup(appContext)) {
            case 1: return true;
            case 2: return false;
            default:
                // A resumed trial session takes priority over saved credentials.
                if (trialAuth.resume(appContext)) return true;
                String encrypted = appContext.prefs.getString("credentials", "");
                // With no saved credentials there is nothing to restore, so the run returns false
                // rather than throwing.
                if (encrypted.isEmpty()) return false;
                // The stored value is encrypted JSON; decrypt or parse failures propagate as the
                // checked exceptions declared on run.
                JSONObject credentials = new JSONObject(appContext.crypto.decrypt(encrypted));
                // optString gives an empty string for a missing key, so absent fields become empty
                // values, not null.
                appContext.username = credentials.optString("username");
                appContext.password = credentials.optString("password");
                appContext.m3uUrl = credentials.optString("m3u");
                // A non-empty m3u link takes precedence over the username and password path;
                // appStore here is the same object as appContext.
                if (!activity.appStore.m3uUrl.isEmpty()) activity.appStore.loadM3u(activity.appStore.m3uUrl, false);
                else {
                    // Login uses callback mode 0 and content loading uses mode 1. A refused login
                    // throws its reason before any content is asked for.
                    FormAction.login(activity, activity.appStore.username, activity.appStore.password, callback);

                    // A new task with mode 1 is the catalog's progress listener, so its messages
                    // post as variant 1 while this task keeps its own mode.
                    activity.appStore.loadCatalog(false, new CredentialLoginTask(activity, callback, 1));
                }
                return true;
        }
    }

    // The mode selects which result variant is posted to the UI thread
    @Override
    public void onProgress(String message) {
        switch (mode) {
            case 0:
                activity.handler.post(new ResultRunnable(callback, message, 0));
                break;
            case 1:
                activity.handler.post(new ResultRunnable(callback, message, 1));
                break;
            case 2:
            default:
                // Mode 2 and any unlisted mode share this branch, so mode 7, for example, posts
                // variant 2.
                activity.handler.post(new ResultRunnable(callback, message, 2));
                break;
            case 3:
                activity.handler.post(new ResultRunnable(callback, message, 3));
                break;
        }
    }

}
