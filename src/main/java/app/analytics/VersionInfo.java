/*
 * Reads this app's version name and code from the package manager through the activity in
 * AppContextHolder, and writes name-value lines to the Android info log.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionInfo {

    /**
     * @return {versionName, versionCode} of this app
     */
    public static String[] get() {
        Context context = AppContextHolder.context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new String[]{info.versionName, String.valueOf(info.versionCode)};
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed, so the checked lookup exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static void log(String tag, String name, String value) {
        // Example: log("[Network]", "isNetworkAvailable", "true") writes "isNetworkAvailable:
        // true" under the tag [Network].
        Log.i(tag, name + ": " + value);
    }
}
