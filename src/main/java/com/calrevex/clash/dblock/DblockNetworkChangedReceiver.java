/*
 * Connects connectivity broadcasts to the log: the constructor subscribes the given activity to
 * CONNECTIVITY_ACTION, and each broadcast logs MarketUtils.isNetworkAvailable under "[Network]"
 * through VersionInfo.log.
 */
package com.calrevex.clash.dblock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.analytics.MarketUtils;
import app.analytics.VersionInfo;

/**
 * Registers itself on the activity and logs the network's availability on each connectivity change.
 */
public class DblockNetworkChangedReceiver extends BroadcastReceiver {

    public DblockNetworkChangedReceiver(Activity activity) {
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; availability is queried afresh, giving a line such as
        // "isNetworkAvailable: true".
        VersionInfo.log("[Network]", "isNetworkAvailable", String.valueOf(MarketUtils.isNetworkAvailable(context)));
    }
}
