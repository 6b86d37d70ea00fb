/*
 * Opens a package's store page from the api's activity, using the intent MarketUtils builds for
 * it.
 */
package support;

import android.content.Intent;

import com.calrevex.clash.dblock.DblockApi;

import app.analytics.MarketUtils;

public class OpenGooglePlayRunnable implements Runnable {

    private final DblockApi api;
    /**
     * In the tests another package's page gets a utm_source referrer, and an empty name opens this
     * app's own page.
     */
    private final String packageName;

    public OpenGooglePlayRunnable(DblockApi api, String packageName) {
        this.api = api;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Offline the market intent is null and nothing opens.
        Intent intent = MarketUtils.buildMarketIntent(api.mActivity, packageName, true);
        if (intent != null) {
            api.mActivity.startActivity(intent);
        }
    }
}
