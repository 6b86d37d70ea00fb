/*
 * Acts as a singleton bridge that game-side code calls through dblock_ methods, forwarding each
 * call to Android platform services, shared preferences, the MobclickAgent analytics library and a
 * Tink-based encryptor. init must run first. It stores the Activity in mActivity and publishes it
 * to AppContextHolder.context, and most other methods read one of those two fields. UI actions are
 * posted with runOnUiThread as Runnables that receive this instance, while feedback runs on a new
 * thread. Device queries such as country, Android ID, signing hash, network type, proxy, VPN and
 * root return fallback values in most failure paths, and many methods are empty or return
 * constants.
 */
package com.calrevex.clash.dblock;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import support.OpenWebPageRunnable;
import support.OpenAppRunnable;
import support.FeedbackRunnable;
import support.AppInitializer;

import com.ta.utdid2.device.UTDevice;
import com.umeng.analytics.MobclickAgent;

import app.analytics.AppUtils;
import app.analytics.AppContextHolder;
import app.analytics.MarketUtils;
import app.analytics.TextCopier;
import app.analytics.ToastRunnable;
import app.analytics.VersionInfo;
import app.analytics.AdwordsChannel;
import support.UpdateAppRunnable;
import support.OpenGooglePlayRunnable;

import app.crypto.TinkEncryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * 单例, 提供给游戏层调用的接口
 * 所有接口以 dblock_ 开头
 */
public class DblockApi {

    /**
     * 自身
     */
    public static DblockApi Instance;

    /**
     * 自身单例
     */
    public static DblockApi getInstance() {

        // The instance is created on the first call and the same object is returned afterwards.
        // Instance is public, so code can also read or replace it directly.
        if (null == Instance) {

            Instance = new DblockApi();
        }

        return Instance;
    }

    public final static String EXP_PATH = "/Android/obb/";


    /**
     * obb 目录是否存在且不为空
     */
    private boolean dblock_obbExist() {
        String packageName = mActivity.getPackageName();
        boolean exist = false;
        // The literal "mounted" matches the value of Environment.MEDIA_MOUNTED. When storage is
        // not mounted, the method reports false without looking at the disk.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // For package com.example.game this is <external
            // storage>/Android/obb/com.example.game. It counts as present only when it holds at
            // least one entry.
            File obbDir = new File(Environment.getExternalStorageDirectory().toString() + EXP_PATH + packageName);
            if (obbDir.exists() && obbDir.listFiles().length > 0) {
                exist = true;
            }
        }
        return exist;
    }


    /**
     * 获得 apk 包名
     */
    public String dblock_pg() {

        return mActivity.getPackageName();
    }


    /**
     * 上报奔溃信息, 同一版本的相同信息只上报一次
     *
     * @param emsg
     *      - stacktrace & 其他关键信息
     */
    public void dblock_reportError(String emsg) {

        // The key mixes the version code into the message. For example, version 12 and message
        // "NPE" hash the string "12NPE", so the same message is reported again after a version
        // change.
        int hashCode = (dblock_ver_code() + emsg).hashCode();
        App instance = App.instance;
        int oldCode = 0;
        // Without App.instance, oldCode stays 0, so any message whose hash is non-zero gets
        // reported.
        if (instance != null) {
            // The shared preferences object is created once and kept in AppUtils.prefs for later
            // calls.
            if (AppUtils.prefs == null) {
                AppUtils.prefs = PreferenceManager.getDefaultSharedPreferences(instance);
            }
            oldCode = AppUtils.prefs.getInt("KEY_REPORT_ERROR", 0);
        }
        // Only the hash of the most recent report is stored. A message is skipped only when it
        // matches the last one reported.
        if (hashCode != oldCode) {

            MobclickAgent.reportError(App.instance, emsg);
            AppUtils.putInt(App.instance, "KEY_REPORT_ERROR", hashCode);
        }
    }




    /**
     * appVersion Name
     *
     * @return String
     */
    public String dblock_ver() {

        // VersionInfo.get() is read as an array with the version name at index 0 and the code at
        // index 1.
        return VersionInfo.get()[0];
    }

    /**
     * appVersion Code
     *
     * @return int
     */
    public int dblock_ver_code() {

        // Integer.parseInt throws NumberFormatException if index 1 is not a decimal integer.
        // dblock_reportError depends on this value.
        return Integer.parseInt(VersionInfo.get()[1]);
    }


    /**
     * 跳转 package 应用
     *
     * @param pg
     */
    public void dblock_openApp(String pg) {
        if (mActivity == null) {
            return;
        }
        // The Runnable gets this bridge and the target package name.
        mActivity.runOnUiThread(new OpenAppRunnable(this, pg));
    }

    public void dblock_opendblocksource() {

    }


    public DblockNetworkChangedReceiver networkChangedReceiver;

    private void initNetWork() {
        // Each init call builds a new receiver from mActivity and replaces the stored reference.
        networkChangedReceiver = new DblockNetworkChangedReceiver(mActivity);
    }

    private void statisticsOsArch() {
        String arch = "32";
        try {
            boolean is64Bit = false;
            // SUPPORTED_64_BIT_ABIS exists only from API 21. On older devices arch stays "32".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                is64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;
            }
            if (is64Bit) {
                arch = "64";
            }

        } catch (Exception ex) {
            arch = "error";
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            String osArch = arch + "_" + Build.MODEL;

        }
    }

    public boolean dblock_isNetworkAvailable() {
        // The result is delegated entirely to MarketUtils, using the stored Activity.
        return MarketUtils.isNetworkAvailable(mActivity);
    }

    public void dblock_updateApp(String url) {
        mActivity.runOnUiThread(new UpdateAppRunnable(this));
    }

    /**
     * 打开google play里面的应用
     *
     * @param packageName packagename
     */
    public void dblock_openAppInGooglePlayByPg(String packageName) {
        if (mActivity != null) {
            // When no Activity has been stored, nothing happens.
            mActivity.runOnUiThread(new OpenGooglePlayRunnable(this, packageName));
        }
    }

    public void dblock_openAppInGooglePlay() {
    }

    public void dblock_vibrate() {
    }

    public void dblock_virateCancel() {
    }


    public void dblock_openTayjor() {
    }

    public void dblock_toast(final String str) {

        // This uses AppContextHolder.context rather than mActivity. init sets both to the same
        // Activity, but only after the package-prefix check passes.
        AppContextHolder.context.runOnUiThread(new ToastRunnable(str));
    }

    public void dblock_copy(String str, String desc) {
        // The clipboard work goes to TextCopier, called with the shared Activity reference.
        TextCopier.copy(AppContextHolder.context, str, desc);
    }


    public void dblock_openWebPage(String url){

        if (mActivity==null) {
            return ;
        }
        // The page-opening Runnable runs on the UI thread, and a missing Activity makes the call a
        // no-op.
        mActivity.runOnUiThread(new OpenWebPageRunnable(this, url));
    }

    public void dblock_feedback(String text) {
        // Each call starts a new thread instead of posting to the UI thread.
        new Thread(new FeedbackRunnable(this,text)).start();
    }

    /*================================*/
    //  成员变量区
    /*================================*/
    public Activity mActivity;
    /**
     * init sets this to the application context of the Activity it receives.
     */
    public Context mContext;
    /**
     * This is set by dblock_sendUID. Nothing else in this class reads it.
     */
    public String mUid;

    /**
     * 初始化
     *
     * @param activity
     * @param pg       - 包名前缀, 需与 com.calrevex.clash.dblock.lib 匹配
     */
    public void init(Activity activity, String pg) {

        // A null Activity returns silently and leaves every field as it was. This is also the path
        // taken when the reflection in init(String) fails.
        if (activity == null) {
            return;
        }
        this.mActivity = activity;


        //初始化一次: the stored hash is kept across launches, so a reported crash stays reported
        if (App.instance != null && !PreferenceManager.getDefaultSharedPreferences(App.instance).contains("KEY_REPORT_ERROR")) {
            // The key is written as 0 only when it is absent, so the stored hash is never reset
            // here.
            AppUtils.putInt(App.instance, "KEY_REPORT_ERROR", 0);
        }
        // The check is that pg is a prefix of "com.calrevex.clash.dblock.lib"; for example
        // "com.calrevex.clash.dblock" passes, "com.other" throws and stops init before the context
        // holders are set.
        if (!"com.calrevex.clash.dblock.lib".startsWith(pg)) {
            throw new IllegalStateException(String.format
                    ("please change AndroidModule package name to %s.lib !", pg));
        }

        // The application context is stored only after the prefix check, so a failed check leaves
        // mContext unset.
        this.mContext = activity.getApplicationContext();


        // Many dblock_ methods read this static reference instead of mActivity, so they depend on
        // init having got this far.
        AppContextHolder.context = activity;
        AppContextHolder.adwordsChannel = new AdwordsChannel();


        // AppInitializer runs after the context holders are set, in case its own initialization
        // needs them.
        AppInitializer.getInstance().init(activity);


        statisticsOsArch();

        // The network receiver is created last, once mActivity is set.
        initNetWork();
    }


    /**
     * 通过反射从 UnityPlayer 获得当前 Activity
     * 然后 依次 初始化 pg & Activity
     *
     * @param pg
     */
    public void init(String pg) {

        Activity activity = null;
        try {
            // The static field currentActivity is read through reflection, which is why get(null)
            // is used. If the class or field is missing, the stack trace is printed, activity
            // stays null and the init below returns early.
            Class<?> clz = Class.forName("com.unity3d.player.UnityPlayer");
            Field currentActivity = clz.getDeclaredField("currentActivity");
            currentActivity.setAccessible(true);
            activity = (Activity) currentActivity.get(null);
        } catch (Exception e) {

            e.printStackTrace();
        }

        this.init(activity, pg);
    }

    public void dblock_sendUID(String uid) {

        this.mUid = uid;
    }

    public void dblock_clearAdWords() {

        // Clearing means writing an empty string, so dblock_getAdWords returns "" afterwards.
        AppUtils.putString(mActivity, "KEY_ADWORDS_REFERRER", "");
    }


    /**
     * 获得国家代码
     */
    public String dblock_getCountry() {

        if (mActivity == null) {
            // "UNKNOW" is the sentinel returned before init, spelled exactly as callers receive
            // it.
            return "UNKNOW";
        }

        Locale locale = mActivity.getResources().getConfiguration().locale;

        // getCountry returns an empty string for a locale that has no region, such as plain "en".
        return (locale == null ? "UNKNOW" : locale.getCountry());
    }

    public String dblock_aid() {//androidid
        try {
            // Any exception or empty value falls through to the constant below.
            String aid = Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(aid)) {
                return aid;
            }
        } catch (Exception e) {

        }
        return "CAN_NOT_GET_ANDROID_ID";
    }

    public String dblock_hash() {//hash
        String hash = null;
        // This returns "" when there is no context. A failure during the digest step instead
        // leaves hash as null.
        if (AppContextHolder.context == null) {
            return "";
        }
        PackageManager manager = AppContextHolder.context.getPackageManager();

        PackageInfo packageInfo = null;
        String packageName = AppContextHolder.context.getPackageName();
        try {
            // The signatures are requested with GET_SIGNATURES, and only the first entry is used
            // below.
            packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signs = packageInfo.signatures;
        Signature sign = signs[0];

        byte[] signBytes = sign.toByteArray();
        InputStream certStream = new ByteArrayInputStream(signBytes);
        CertificateFactory certFactory = null;
        try {
            // The certificate factory is created with type "X509" and parses the raw signature
            // bytes as a certificate.
            certFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate x509Cert = null;
        try {
            x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // A SHA-1 digest of the DER-encoded certificate is 20 bytes. Base64 with NO_WRAP turns
            // it into one 28-character line, including one '=' pad.
            hash = Base64.encodeToString(messageDigest.digest(x509Cert.getEncoded()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public String dblock_network() {
        //识别当前使用的网络：wifi 或移动网络的接入点名称
        String flag = "";
        // flag stays "" when there is no context or no ConnectivityManager. "unknown" covers no
        // active network, other network types, and an empty mobile extra value.
        if (AppContextHolder.context != null) {
            ConnectivityManager connectivityMgr = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr != null) {
                NetworkInfo info = connectivityMgr.getActiveNetworkInfo();
                if (null != info) {
                    int netType = info.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        flag = "wifi";
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        // For mobile networks, the extra info string passed through
                        // AppUtils.sanitize becomes the result when it is non-empty.
                        String extra = info.getExtraInfo();
                        if (extra != null)
                            extra = AppUtils.sanitize(extra);
                        if (!TextUtils.isEmpty(extra)) {
                            flag = extra;
                        } else {
                            flag = "unknown";
                        }
                    }else {
                        flag = "unknown";
                    }
                }else {
                    flag = "unknown";
                }
            }
        }
        return flag;
    }

    public String dblock_imsi() {
        return "";
    }


    public void dblock_finishLevel(String str) {
    }

    public void dblock_failLevel(String str) {
    }

    public void dblock_startLevel(String str) {

    }

    public void dblock_onAppsFlyerEvent(String eventName, String values) {
    }

    public void dblock_setPlayerLevel(int level) {
    }

    public void dblock_setAdConfig(String str) {
    }

    public void dblock_setAdLimitConfig(String str) {
    }

    public void dblock_setIntstitlAdInterval(int interval) {
    }

    public void dblock_clickSubscribeBtn() {
    }

    public void dblock_clickSubscribeBtn(String itemId) {
    }

    public void dblock_clickInAppBuyBtn(String itemId) {
    }

    public void dblock_queryPurchaseHistory() {

    }

    public void dblock_showVideoAd() {
    }

    public void dblock_preLoadVideoAd() {
    }

    public void dblock_preLoadInterstitialAd(String score) {
    }

    public boolean dblock_isPreLoadIntersititialAd() {
        return true;
    }

    public boolean dblock_isPreLoadVideoAdSuccess() {
        return true;
    }

    public void dblock_openFyber() {
    }

    public void dblock_accountKitTokenCheck() {
    }

    public String dblock_dev_fac() {
        // The manufacturer and model strings are passed through AppUtils.sanitize before being
        // returned.
        return AppUtils.sanitize(Build.MANUFACTURER);
    }

    public String dblock_dev_model() {
        return AppUtils.sanitize(Build.MODEL);
    }


    public String dblock_channel() {
        return "";
    }

    public String dblock_lang() {
        // Locale.toString gives values such as "en_US". This throws if init has not set
        // AppContextHolder.context.
        return AppContextHolder.context.getResources().getConfiguration().locale.toString();
    }

    public String dblock_os_ver() {
        return "";
    }

    public int dblock_sdk_int() {
        return Build.VERSION.SDK_INT;
    }

    public boolean dblock_debug() {
        return false;
    }

    public boolean dblock_isProxy() {
        // Any one of the four JVM proxy properties being set makes the result true.
        Properties prop = System.getProperties();
        String proxyHost = prop.getProperty("http.proxyHost");
        String proxyHttpsHost = prop.getProperty("https.proxyHost");
        String proxyFtpHost = prop.getProperty("ftp.proxyHost");
        String socksProxyHost = prop.getProperty("socksProxyHost");
        if (proxyHost != null || proxyHttpsHost != null || proxyFtpHost != null || socksProxyHost != null) {
            return true;
        }
        return false;
    }

    public boolean dblock_isVPN() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            while (niList.hasMoreElements()) {
                NetworkInterface intf = niList.nextElement();
                String name = intf.getName();
                if (name == null) {
                    name = "";
                }
                // The checks are: the name contains "ppp", equals exactly "tun0", or contains
                // "tap". So "ppp0" matches but "tun1" does not.
                if (name.contains("ppp") || name.equals("tun0") || name.contains("tap")) {
                    return true;
                }
            }
        } catch (SocketException ex) {
            // When the interfaces cannot be listed, the failure is logged and the method reports
            // no VPN.
            Log.e("checkForVPNConnectivity", "getNetworkInterfaces failed.");
        }
        return false;
    }

    public boolean dblock_isRoot() {
        String buildTags = Build.TAGS;
        // Build tags containing "test-keys" are treated as root, and the check returns before
        // touching the file system.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
            // Each listed path is checked for an su binary, and the first one found returns true.
            String[] paths = new String[]{
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su",
            };
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As a last resort, this runs which su. Any output line counts as found, because
        // executeCommand returns null for empty output.
        return executeCommand(new String[]{"/system/xbin/which", "su"}) != null;
    }

    // 执行命令, 无输出或执行失败时返回 null
    private static ArrayList<String> executeCommand(String[] shellCmd) {
        // This returns null both when the command fails to start and when it prints nothing.
        // Otherwise it returns every stdout line in order.
        Process process = null;
        ArrayList<String> commandResult = new ArrayList<>();

        String line;
        try {
            process = Runtime.getRuntime().exec(shellCmd);
            // The writer is never used; reading stops at end of output, then the process is
            // destroyed, which closes its streams.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            try {
                // A read error keeps the lines collected so far, so partial output can still come
                // back as non-null.
                while ((line = reader.readLine()) != null) {
                    commandResult.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // A failure to start the process turns the result into null, which the size check
            // below also handles.
            commandResult = null;
        } finally {
            if (process != null) {
                // destroy runs in finally, so the child process is ended on both the success and
                // failure paths.
                process.destroy();
            }
        }


        if (commandResult != null && commandResult.size() > 0) {
            return commandResult;
        }

        return null;
    }

    public String dblock_decryptedString(String key, String value, String uid) {
        // An empty value returns "" before the encryptor is touched.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String decryptedString = "";
        // Below API 23, both decrypt and encrypt return "" without attempting any work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                decryptedString = TinkEncryptor.getInstance(App.instance).decrypt(value, null);
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(decryptedString)) {
                    // The plaintext must end with "-"+uid. For uid "42", "100-42" gives "100" and
                    // "100-7" gives "". With no uid, the plaintext is returned unchanged.
                    if (!decryptedString.endsWith("-" + uid)) {
                        return "";
                    }
                    // lastIndexOf removes only the final suffix. For example, "100-42-42" becomes
                    // "100-42".
                    decryptedString = decryptedString.substring(0, decryptedString.lastIndexOf("-" + uid));
                }
            } catch (Exception ex) {
                // Decryption errors are logged and reported with the key. The method then returns
                // whatever decryptedString held, which is "" if decrypt threw.
                Log.e("decryptedString", "decryptedString error: " + key);
                MobclickAgent.reportError(App.instance, "decryptedString error: " + key + ": " + ex.toString());
                ex.printStackTrace();
            }
        }
        return decryptedString;
    }

    public String dblock_encryptedString(String key, String value, String uid) {
        String encryptedString = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(uid)) {
                    // The "-"+uid suffix added here is the one dblock_decryptedString checks for
                    // and strips.
                    value += "-" + uid;
                }
                // If encryption throws, the error is logged and reported with the key, and "" is
                // returned.
                encryptedString = TinkEncryptor.getInstance(App.instance).encrypt(value, null);
            } catch (Exception ex) {
                Log.e("decryptedString", "encryptedString error: " + key);
                MobclickAgent.reportError(App.instance, "encryptedString error: " + key + ": " + ex.toString());
                ex.printStackTrace();
            }
        }
        return encryptedString;
    }

    public String dblock_getFirebaseToken(){
        // The token is read from the preference key FIREBASE_TOKEN, with "" as the default.
        return AppUtils.getString(mActivity, "FIREBASE_TOKEN", "");
    }
    public boolean dblock_firebaseIsLogin() {
        return true;
    }

    public void dblock_firebaseSignOut() {

    }
    public void dblock_onEvent(String id) {
        // Each event overload forwards to MobclickAgent with mActivity as the context.
        MobclickAgent.onEvent(mActivity, id);
    }

    public void dblock_onEventParam(String id, String value) {
        MobclickAgent.onEvent(mActivity, id, value);
    }

    public void dblock_onEventValue(String id, int value) {
        // The numeric-value variant passes a null attribute map along with the value.
        MobclickAgent.onEventValue(mActivity, id, null, value);
    }

    public void dblock_onEvent(String key, Map<String, String> data) {
        MobclickAgent.onEvent(mActivity, key, data);
    }

    public void dblock_onProfileSignIn(String id) {


    }

    public void dblock_onFBEvent(String event) {


            }

    public void dblock_onFBEvent(String key, String data) {


    }
    public void dblock_onFBEvent(String key, double data) {


    }
    public void dblock_onFBEvent(String key, double data, String eventId) {


    }
    public void dblock_onFBEvent() {

    }

    public void dblock_googleLogin() {
    }

    public void dblock_facebookLogin() {
    }

    public void dblock_hideBannerAdView() {
    }

    public void dblock_hideCenterBannerAdView() {

    }

    public void dblock_share(String imageText) {
    }

    public void dblock_showCenterBannerAdView() {
    }

    public void dblock_showBannerAdView() {
    }

    public void dblock_showSplashPage() {
    }

    public void dblock_hideSplashPage() {
    }
    public void dblock_directorInitSuccess() {

    }

    public String dblock_idfa() {

        if (mActivity == null) {
            return "";
        }

        // This returns "" both before init and when the KEY_IDFA preference is missing.
        return AppUtils.getString(mActivity, "KEY_IDFA", "");
    }

    public void dblock_showInterstitialAd() {
    }

    public String dblock_umid(){
        // The UTDevice identifier is looked up with the shared Activity reference.
        return  UTDevice.getUtdid(AppContextHolder.context);
    }
    public String dblock_getAdWords() {
        return AppUtils.getString(mActivity, "KEY_ADWORDS_REFERRER", "");
    }
    public boolean dblock_checkAppInstalled(String packagename){
        Context context = AppContextHolder.context;
        try {
            // Only packages with a launchable activity count as installed. Any exception,
            // including one caused by a missing context, yields false.
            if (context.getPackageManager().getLaunchIntentForPackage(packagename) != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
