/*
 * Builds an intent for an app's details page in the market app and checks for a usable network
 * connection. buildMarketIntent can require isNetworkAvailable first, tags the link with a
 * referrer derived from the app's own package name, and pins the intent to a com.android.vending
 * activity if one resolves it.
 */
package app.analytics;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MarketUtils {

    private static final char[] DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when network is true and no connection is found; otherwise it returns an
     * intent, which may match no activity at all.
     */
    public static Intent buildMarketIntent(Context context, String cId, boolean network) {
        if (network && !isNetworkAvailable(context))
            return null;

        String pkName = context.getPackageName();
        // Drops the first four characters of the package name, so com.example.app becomes
        // example.app and then example_app; names of four characters or fewer are used whole.
        String subpkName = pkName.length() > 4 ? pkName.substring(4, pkName.length()) : pkName;
        String market = subpkName.replace('.', '_');

        // With an empty cId this app's own page opens without a referrer; otherwise %3D is the
        // URL-encoded equals sign, giving id=cId&referrer=utm_source%3Dexample_app.
        String urlStr = TextUtils.isEmpty(cId) ? context.getPackageName() : cId + "&referrer=utm_source%3D" + market;
        Uri uri = Uri.parse("market://details?id=" + urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo r : infos) {
            ActivityInfo inf = r.activityInfo;

            // If no resolving activity belongs to com.android.vending, the intent stays implicit
            // and the system chooses the handler.
            if (TextUtils.equals(inf.applicationInfo.packageName, "com.android.vending")) {
                ComponentName cn = new ComponentName(inf.applicationInfo.packageName, inf.name);
                intent.setComponent(cn);
                break;
            }
        }
        return intent;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) { return false; }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        if (!activeNetworkInfo.isAvailable()) {
            return false;
        }
        // Besides an available active network, some non-VPN network must be CONNECTED, so a
        // VPN-only connection reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni == null) {
                return false;
            }
            for (NetworkInfo info : ni) {
                if (info.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }
}
