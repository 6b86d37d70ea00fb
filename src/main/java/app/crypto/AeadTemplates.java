/*
 * Names the Tink key templates on offer; its one constant wraps Tink's AES-256-GCM template.
 */
package app.crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public enum AeadTemplates {
    AES256_GCM(AesGcmKeyManager.aes256GcmTemplate());

    public final KeyTemplate keyTemplate;

    AeadTemplates(KeyTemplate keyTemplate) {
        this.keyTemplate = keyTemplate;
    }
}
