/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: each call writes what it
 * was given to the Android log under the tag "MobclickAgent" instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String id) {
        Log.i(TAG, "onEvent " + id);
    }

    public static void onEvent(Context context, String id, String value) {
        Log.i(TAG, "onEvent " + id + " " + value);
    }

    public static void onEvent(Context context, String id, Map<String, String> map) {
        Log.i(TAG, "onEvent " + id + " " + map);
    }

    public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + id + " " + map + " " + value);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }
}
