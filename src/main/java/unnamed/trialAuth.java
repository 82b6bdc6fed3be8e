/*
 * Persists a trial playlist URL, encrypted, in preferences under "trial_m3u" and restores a
 * session from it. save encrypts the URL and writes it asynchronously. resume reads the value
 * back, decrypts it and passes it to remoteXtream.load, reporting success only when load returns
 * 1.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public final class trialAuth {
    public static boolean resume(AppContext appState) {
        try {
            String savedDeviceId = appState.prefs.getString("trial_m3u", "");
            // An empty stored value means nothing was saved, so neither decryption nor loading is
            // attempted.
            if (savedDeviceId.isEmpty()) {
                return false;
            }
            return remoteXtream.load(appState, appState.crypto.decrypt(savedDeviceId)) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void save(AppContext appState, String m3uUrl) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String originalUrl = appState.crypto.encryptValue(m3uUrl);
        // apply() writes in the background, so the value is readable from prefs at once but may
        // not yet be on disk.
        appState.prefs.edit().putString("trial_m3u", originalUrl).apply();
    }
}
