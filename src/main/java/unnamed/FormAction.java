/*
 * Runs one of two form actions for MainActivity by kind, casting four untyped slots per kind: kind
 * 0 passes them to updateSearchResults, and kind 1 reads user and password from two input fields
 * and runs login and then a catalog load in one background job. login clears the last toast, logs
 * in, and takes an empty cacheKey afterwards as failure, throwing an IOException with the
 * localized reason. The job's outcome goes to ActivityCallback kind 3 and to a DispatchTask
 * holding the form and message label.
 */
package unnamed;

import android.widget.LinearLayout;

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

/**
 * Kind 0 refreshes the global search results; kind 1 is the login button: the form is disabled,
 * login and catalog load run in the background with their progress in the message label, then home.
 */
public final class FormAction implements Runnable {
    public final MainActivity activity;
    public final Object first, second, third, fourth;
    public final int kind;

    public FormAction(MainActivity activity, Object first, Object second, Object third, Object fourth, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /** Logs in; a failed login toasts its reason and clears cacheKey, and the caller's form then shows that reason too. */
    public static void login(MainActivity activity, String user, String password, LabelView message) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        AppContext app = activity.appStore;
        // Cleared first so a toast left from an earlier attempt is not taken as this login's
        // reason.
        Logger.lastToast.set(null);
        app.login(user, password, new CredentialLoginTask(activity, message, 0));
        // Whatever toast was set during the login call becomes the failure reason.
        String reason = Logger.lastToast.get();
        // An empty cacheKey is the failure signal whatever login did; with no toast the generic
        // message is used.
        if (app.cacheKey.isEmpty()) throw new IOException(activity.localize(reason != null ? reason : "Não foi possível entrar."));
    }

    @Override
    public void run() {
        if (kind == 0) {
            MainActivity.updateSearchResults(activity, (InputField) first, (String[]) second, (LabelView) third, (RecyclerAdapter) fourth);
            return;
        }
        // The text is read here, before the background job starts, because views must not be
        // touched from that job's thread.
        String user = ((InputField) first).getText().toString();
        String password = ((InputField) second).getText().toString();
        LabelView message = (LabelView) third;
        LinearLayout form = (LinearLayout) fourth;
        MainActivity.setViewTreeEnabled(form, true);
        message.setText(activity.localize("Entrando..."));
        AppContext app = activity.appStore;
        // Login and catalog load run in sequence in one job: a failed login throws before
        // loadCatalog, so no catalog loads without an account.
        activity.runAsync(() -> {
            login(activity, user, password, message);
            app.loadCatalog(false, new CredentialLoginTask(activity, message, 1));
            return true;
        }, new ActivityCallback(activity, 3), new DispatchTask(activity, form, message));
    }
}
