package com.calrevex.clash.dblock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import java.io.File;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;

import device.AdvertisingIdService;
import device.AndroidKeyStoreProvider;

/**
 * What a phone gives the library on the Robolectric host: the Android keystore, Google Play with
 * its advertising-id service, an Android id and the app's signing certificate.
 */
final class Phone {

    /**
     * Any X.509 certificate serves as the app's signer: the JDK's first CA certificate.
     */
    static Certificate signingCertificate() throws Exception {
        // The JDK's cacerts store; changeit is its well-known default password.
        KeyStore cacerts = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"),
                "changeit".toCharArray());
        // Any certificate serves, so whichever alias the store lists first is taken.
        return cacerts.getCertificate(cacerts.aliases().nextElement());
    }

    static void setUp(Application app) throws Exception {
        // KeyPrefs asks for the AndroidKeyStore provider, which a plain JVM does not register.
        Security.addProvider(new AndroidKeyStoreProvider());
        PackageInfo store = new PackageInfo();
        // Google Play's package, so that the phone appears to have the store.
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Answers the bind for Play services' advertising-id service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The app's only signature is this certificate's encoding, which DblockApiTest hashes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(signingCertificate().getEncoded())};
    }
}
