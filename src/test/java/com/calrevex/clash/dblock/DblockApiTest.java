/*
 * Checks DblockApi's public calls on a Robolectric device that Phone.setUp prepares, with Unity's
 * current activity set and init run before each test. Calls that post work are observed by idling
 * the main looper, and calls that finish asynchronously by polling the log or the result with
 * short sleeps. Results are read back through Robolectric shadows: the log, toasts, the clipboard,
 * started activities and the connectivity manager.
 */
package com.calrevex.clash.dblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Collections;

import app.analytics.AppUtils;
import app.crypto.TinkEncryptor;

@RunWith(RobolectricTestRunner.class)
public class DblockApiTest {

    private Activity activity;
    private DblockApi api;

    @Before
    public void setUp() throws Exception {
        // Clearing these statics keeps prefs and the api singleton of an earlier test out of this
        // one, so getInstance builds a fresh api.
        AppUtils.prefs = null;
        DblockApi.Instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before init: it installs the keystore provider, the advertising-id service, an
        // Android id and the signing certificate that the tested calls read.
        Phone.setUp(activity.getApplication());
        // init(String) takes its activity from here, as initTakesUnityActivity checks.
        UnityPlayer.currentActivity = activity;
        api = DblockApi.getInstance();
        api.init("com.calrevex.clash.dblock");
    }

    /**
     * Joins every message logged under tag, each ending in a newline, so a test can compare a
     * whole sequence of calls; empty when nothing was logged.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Runs every task queued on the main looper, so posted work such as a toast takes effect
     * before the test asserts on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so posted runnables have started their activities; returns null once no started
     * intent is left.
     */
    private Intent nextStarted() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Builds a connected, available NetworkInfo of the given type; extraInfo is what
     * dblock_network reports for a mobile network, or null.
     */
    private static NetworkInfo network(int type, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extraInfo);
        return info;
    }

    @Test
    public void initTakesUnityActivity() {
        assertSame(activity, api.mActivity);
        // The stored context is the application context, not the activity itself.
        assertEquals(activity.getApplicationContext(), api.mContext);
    }

    @Test(expected = IllegalStateException.class)
    public void initRejectsPackageOutsideLib() {
        // init with an explicit activity refuses a package name that does not match the app's,
        // here "com.other".
        new DblockApi().init(activity, "com.other");
    }

    @Test
    public void initWithoutActivityDoesNothing() {
        // Without a Unity activity, init leaves mActivity null and the country lookup falls back
        // to "UNKNOW".
        UnityPlayer.currentActivity = null;
        DblockApi fresh = new DblockApi();
        fresh.init("com.calrevex.clash.dblock");
        assertNull(fresh.mActivity);
        assertEquals("UNKNOW", fresh.dblock_getCountry());
    }

    @Test
    public void appFacts() {
        // The app's package is the name given to init plus ".lib"; the other expected values are
        // what the Robolectric host reports.
        assertEquals("com.calrevex.clash.dblock.lib", api.dblock_pg());
        assertEquals("1.0", api.dblock_ver());
        assertEquals(1, api.dblock_ver_code());
        assertEquals(35, api.dblock_sdk_int());
        assertEquals("robolectric", api.dblock_dev_fac());
        assertEquals("robolectric", api.dblock_dev_model());
        assertEquals("en_US", api.dblock_lang());
        assertEquals("US", api.dblock_getCountry());
    }

    @Test
    public void reportErrorSendsEachMessageOnce() {
        api.dblock_reportError("crash A");
        api.dblock_reportError("crash B");
        // This second "crash B" adds nothing: each distinct message is reported once.
        api.dblock_reportError("crash B");
        assertEquals("reportError crash A\nreportError crash B\n", logs("MobclickAgent"));
    }

    @Test
    public void eventsReachAnalytics() {
        api.dblock_onEvent("start");
        api.dblock_onEventParam("level", "3");
        api.dblock_onEventValue("coins", 50);
        api.dblock_onEvent("shop", Collections.singletonMap("item", "sword"));
        // Each call logs one line under MobclickAgent in call order; onEventValue's line has null
        // between the event name and the value.
        assertEquals("onEvent start\nonEvent level 3\nonEventValue coins null 50\nonEvent shop {item=sword}\n",
                logs("MobclickAgent"));
    }

    @Test
    public void feedbackGoesOutWithUid() throws InterruptedException {
        // Sets the uid that FeedbackRunnable puts into the event's "uid" entry.
        api.dblock_sendUID("u7");
        api.dblock_feedback("too hard");
        // The feedback event arrives asynchronously, so the test polls up to 500 times 10 ms,
        // about five seconds.
        for (int i = 0; i < 500 && logs("MobclickAgent").isEmpty(); i++) {
            Thread.sleep(10);
        }
        String sent = logs("MobclickAgent");
        // A HashMap prints its entries in no fixed order, so the two entries are checked with
        // contains rather than one exact string.
        assertTrue(sent, sent.startsWith("onEvent feedback {") && sent.contains("uid=u7")
                && sent.contains("text=too hard"));
    }

    @Test
    public void toastAndCopy() {
        api.dblock_toast("saved");
        // The toast shows only after idling.
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        api.dblock_copy("code-42", "invite");
        // The clipboard is read without idling, so the copy is expected to land at once, with the
        // label and text given.
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("invite", clip.getDescription().getLabel());
        assertEquals("code-42", clip.getItemAt(0).getText());
    }

    @Test
    public void openWebPage() {
        api.dblock_openWebPage("https://example.com/help");
        // The url comes back as the data of an ACTION_VIEW intent started from the activity.
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/help", intent.getDataString());
    }

    @Test
    public void openInstalledAppOnly() {
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        // Registering a launcher activity for com.other.game gives it a launch intent;
        // com.not.there has none, so checking it reports false and opening it starts nothing.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);

        assertTrue(api.dblock_checkAppInstalled("com.other.game"));
        assertFalse(api.dblock_checkAppInstalled("com.not.there"));
        api.dblock_openApp("com.other.game");
        assertEquals(main, nextStarted().getComponent());
        api.dblock_openApp("com.not.there");
        assertNull(nextStarted());
    }

    @Test
    public void storePagesOpenOnlyOnline() {
        api.dblock_openAppInGooglePlayByPg("com.other.game");
        // Online, another package's page carries a utm_source referrer built from the app's
        // package with dots turned into underscores and "=" encoded as %3D.
        assertEquals("market://details?id=com.other.game&referrer=utm_source%3Dcalrevex_clash_dblock_lib",
                nextStarted().getDataString());
        // updateApp ignores its argument and opens the app's own page without a referrer.
        api.dblock_updateApp("ignored");
        assertEquals("market://details?id=com.calrevex.clash.dblock.lib", nextStarted().getDataString());

        // With no active network, neither store call starts anything.
        connectivity().setActiveNetworkInfo(null);
        api.dblock_openAppInGooglePlayByPg("com.other.game");
        api.dblock_updateApp("ignored");
        assertNull(nextStarted());
    }

    @Test
    public void networkKinds() {
        // Wi-Fi reports "wifi", mobile reports its extra info such as "cmnet", and mobile without
        // extra info or no network at all reports "unknown".
        assertTrue(api.dblock_isNetworkAvailable());
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, null));
        assertEquals("wifi", api.dblock_network());
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "cmnet"));
        assertEquals("cmnet", api.dblock_network());
        connectivity().setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, null));
        assertEquals("unknown", api.dblock_network());
        connectivity().setActiveNetworkInfo(null);
        assertEquals("unknown", api.dblock_network());
    }

    @Test
    public void vpnAloneIsNoNetwork() {
        NetworkInfo vpn = network(ConnectivityManager.TYPE_VPN, null);
        // With a VPN as the only network present, the device counts as offline.
        connectivity().clearAllNetworks();
        Network network = ShadowNetwork.newInstance(7);
        connectivity().addNetwork(network, vpn);
        connectivity().setActiveNetworkInfo(vpn);
        assertFalse(api.dblock_isNetworkAvailable());
    }

    @Test
    public void receiverHearsConnectivityChanges() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // One broadcast gives exactly one log line, so exactly one receiver hears it.
        assertEquals("isNetworkAvailable: true\n", logs("[Network]"));
    }

    @Test
    public void installReferrerReachesAdwords() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName())
                .putExtra("referrer", "utm_source=google");
        // A referrer broadcast addressed to this package is stored, sent to the adwords channel
        // (logged under [Channel]) and read back.
        activity.sendBroadcast(referrer);
        idle();
        assertEquals("utm_source=google", api.dblock_getAdWords());
        assertEquals("sendAdwords: utm_source=google\n", logs("[Channel]"));
        api.dblock_clearAdWords();
        // After clearing, the stored referrer reads as an empty string, not null.
        assertEquals("", api.dblock_getAdWords());
    }

    @Test
    public void androidIdAndItsFallback() {
        assertEquals("9774d56d682e549c", api.dblock_aid());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // An empty Android id yields the fallback string instead of an empty string.
        assertEquals("CAN_NOT_GET_ANDROID_ID", api.dblock_aid());
    }

    @Test
    public void hashIsSigningCertificateDigest() throws Exception {
        Certificate cert = Phone.signingCertificate();
        // The expected hash is the SHA-1 digest of the certificate Phone.setUp signs the package
        // with, Base64-encoded without line wrapping.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(cert.getEncoded()),
                Base64.NO_WRAP);
        assertEquals(expected, api.dblock_hash());
    }

    @Test
    public void umidIsStable() {
        String umid = api.dblock_umid();
        assertFalse(umid.isEmpty());
        // A second call must return the same non-empty id.
        assertEquals(umid, api.dblock_umid());
    }

    @Test
    public void idfaFetchedAtInit() throws InterruptedException {
        // The id is fetched off the main thread at init, so the test alternates idling the main
        // looper and sleeping 10 ms, up to 500 times.
        for (int i = 0; i < 500 && api.dblock_idfa().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The id must be 36 characters of lowercase hex digits and dashes.
        assertTrue(api.dblock_idfa(), api.dblock_idfa().matches("[0-9a-f-]{36}"));
    }

    @Test
    public void proxyVpnAndRootChecks() {
        assertFalse(api.dblock_isProxy());
        // A socksProxyHost system property makes isProxy true; the finally block clears it so
        // later tests see no proxy.
        System.setProperty("socksProxyHost", "localhost");
        try {
            assertTrue(api.dblock_isProxy());
        } finally {
            System.clearProperty("socksProxyHost");
        }
        assertFalse(api.dblock_isVPN());
        // Build tags "release-keys" make isRoot false and "test-keys" make it true.
        ShadowBuild.setTags("release-keys");
        assertFalse(api.dblock_isRoot());
        ShadowBuild.setTags("test-keys");
        assertTrue(api.dblock_isRoot());
    }

    @Test
    public void encryptionIsTiedToUid() {
        // Clearing TinkEncryptor.instance forces a fresh encryptor for this device.
        TinkEncryptor.instance = null;
        String sealed = api.dblock_encryptedString("coins", "100", "u7");
        assertFalse(sealed.isEmpty());
        assertEquals("100", api.dblock_decryptedString("coins", sealed, "u7"));
        // A value sealed for u7 opens only with u7; a wrong uid or an empty input decrypts to ""
        // rather than throwing.
        assertEquals("", api.dblock_decryptedString("coins", sealed, "u8"));
        assertEquals("", api.dblock_decryptedString("coins", "", "u7"));
    }
}
