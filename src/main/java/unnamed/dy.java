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
public final class dy implements Runnable {
    public final MainActivity activity;
    public final Object a, b, c, d;
    public final int kind;

    public dy(MainActivity activity, Object a, Object b, Object c, Object d, int kind) {
        this.activity = activity;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    /** Logs in; a failed login toasts its reason and clears cacheKey, and the caller's form then shows that reason too. */
    public static void login(MainActivity activity, String user, String password, LabelView message) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        AppContext app = activity.appStore;
        Logger.lastToast.set(null);
        app.login(user, password, new CredentialLoginTask(activity, message, 0));
        String reason = Logger.lastToast.get();
        if (app.cacheKey.isEmpty()) throw new IOException(activity.localize(reason != null ? reason : "Não foi possível entrar."));
    }

    @Override
    public void run() {
        if (kind == 0) {
            MainActivity.updateSearchResults(activity, (InputField) a, (String[]) b, (LabelView) c, (RecyclerAdapter) d);
            return;
        }
        String user = ((InputField) a).getText().toString();
        String password = ((InputField) b).getText().toString();
        LabelView message = (LabelView) c;
        LinearLayout form = (LinearLayout) d;
        MainActivity.setViewTreeEnabled(form, true);
        message.setText(activity.localize("Entrando..."));
        AppContext app = activity.appStore;
        activity.runAsync(() -> {
            login(activity, user, password, message);
            app.loadCatalog(false, new CredentialLoginTask(activity, message, 1));
            return true;
        }, new xx(activity, 3), new DispatchTask(activity, form, message));
    }
}
