/*
 * Encrypts and decrypts strings with a Tink AEAD whose keyset is kept in shared preferences and
 * wrapped by an Android Keystore master key. The constructor registers Tink, names the keyset and
 * preference file after the app's package, and builds the AEAD once. Encrypt and decrypt then
 * convert between UTF-8 text and Base64 ciphertext, and getInstance shares one lazily created
 * instance under a class lock.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class TinkEncryptor {

    public static TinkEncryptor instance;
    public final Aead aead;

    public static synchronized TinkEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) instance = new TinkEncryptor(context);
        return instance;
    }

    public TinkEncryptor(Context context) throws GeneralSecurityException, IOException {
        // Registration must come before building the keyset manager and getting the AEAD
        // primitive.
        TinkConfig.register();

        String masterKeyAlias = KeyPrefs.getOrCreateAlias(KeyPrefs.MASTER_KEY_SPEC);

        // Both names include the package name, so each app reads and writes its own keyset.
        String keysetName = "__androidx_security_crypto_encrypted_string_keyset__" + context.getPackageName();
        String prefFileName = "__androidx_security_crypto_encrypted_string_pref__" + context.getPackageName();

        KeysetHandle keysetHandle = new AndroidKeysetManager.Builder()
                .withKeyTemplate(AeadTemplates.AES256_GCM.keyTemplate)
                .withSharedPref(context, keysetName, prefFileName)
                .withMasterKeyUri("android-keystore://" + masterKeyAlias)
                .build()
                .getKeysetHandle();

        aead = AeadFactory.getPrimitive(keysetHandle);
    }

    public String decrypt(String str, String assoStr) throws GeneralSecurityException {
        byte[] ciphertext = Base64.decode(str, Base64.DEFAULT);
        // Associated data must equal what was passed to encrypt, or decryption throws
        // GeneralSecurityException; empty and null assoStr both mean none, so they are
        // interchangeable.
        ByteBuffer bb = ByteBuffer.wrap(aead.decrypt(ciphertext,
                TextUtils.isEmpty(assoStr) ? null : assoStr.getBytes(StandardCharsets.UTF_8)));
        return StandardCharsets.UTF_8.decode(bb).toString();
    }

    public String encrypt(String str, String assoStr) throws GeneralSecurityException {
        byte[] plaintext = str.getBytes(StandardCharsets.UTF_8);
        return Base64.encode(aead.encrypt(plaintext,
                TextUtils.isEmpty(assoStr) ? null : assoStr.getBytes(StandardCharsets.UTF_8)));
    }
}
