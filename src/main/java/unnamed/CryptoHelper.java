/*
 * Encrypts and decrypts strings with AES-GCM under one 256-bit key that is made on first use in
 * the Android keystore under a fixed alias. encryptValue lets the cipher choose a fresh IV, puts
 * it before the ciphertext and tag, and Base64-encodes the whole without line breaks; decrypt
 * splits that layout apart again. Every call looks the key up again, so the instance holds no
 * state.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key kept in the AndroidKeyStore; values are Base64 of the IV followed by the
 * ciphertext.
 */
public final class CryptoHelper {
    private static final String ALIAS = "app_prefs";

    public CryptoHelper(Context context) {
    }

    /**
     * Creates the key when the alias is missing, otherwise loads it; the keystore keeps generated
     * keys, so later calls get the same key and older values stay decryptable.
     */
    private static SecretKey key() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidAlgorithmParameterException, CertificateException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded, with no file or password, before any lookup.
        store.load(null);
        if (!store.containsAlias(ALIAS)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build());
            return generator.generateKey();
        }
        try {
            // An unrecoverable key is rethrown as a KeyStoreException, one of the types this
            // method already declares.
            return (SecretKey) store.getKey(ALIAS, null);
        } catch (UnrecoverableKeyException e) {
            throw new KeyStoreException(e);
        }
    }

    public String encryptValue(String value) throws IOException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidAlgorithmParameterException, CertificateException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher makes a random one, which must be read back with getIV
        // after init.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        byte[] iv = cipher.getIV();
        // The result is the ciphertext with the GCM authentication tag appended.
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Layout is IV then ciphertext and tag; decrypt assumes a 12-byte IV. With a 16-byte tag,
        // a 5-byte value gives 12 + 5 + 16 = 33 bytes, 44 Base64 characters.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String value) throws IOException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidAlgorithmParameterException, CertificateException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV and the tag is 128 bits, matching encryptValue; a changed
        // value or another key fails in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, 12));
        // Decrypts from offset 12 to the end; input shorter than the IV plus tag throws instead of
        // returning.
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }
}
