/*
 * Stand-in for the Mintegral ad SDK's logger: writes to the Android log.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
