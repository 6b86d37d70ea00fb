package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the install referrer that Google Play broadcasts and hands it to the adwords channel.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Stored first, so the referrer is kept even while no channel is set.
        AppUtils.putString(context, "KEY_ADWORDS_REFERRER", referrer);
        if (AppContextHolder.adwordsChannel != null) {
            AppContextHolder.adwordsChannel.sendAdwords(referrer);
        }
    }
}
