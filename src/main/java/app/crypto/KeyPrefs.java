package app.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * KeyGenParameterSpec and its builder exist only from API 23.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class KeyPrefs {

    /**
     * AES-256 GCM master key in the Android keystore; its alias names the key that wraps the Tink
     * keyset.
     */
    public static final KeyGenParameterSpec MASTER_KEY_SPEC = new KeyGenParameterSpec.Builder(
            "_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build();

    /**
     * Creates the key in the Android keystore when its alias is absent, and returns the alias.
     */
    public static String getOrCreateAlias(KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with a null parameter, before it can be queried.
        keyStore.load(null);
        // Generate only when absent: a new key under this alias would replace the old one, and
        // whatever it wrapped could no longer be decrypted.
        if (!keyStore.containsAlias(spec.getKeystoreAlias())) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(spec);
            keyGenerator.generateKey();
        }
        return spec.getKeystoreAlias();
    }
}
