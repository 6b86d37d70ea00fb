package app.crypto;

public enum KeyEncryptionScheme {
    AES256_SIV
}
