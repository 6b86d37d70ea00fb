/*
 * Stand-in for the UTDID device-id SDK, which no registry here serves: makes a random id on the
 * first call, keeps it in the app's preferences and returns the same one after.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    public static String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
