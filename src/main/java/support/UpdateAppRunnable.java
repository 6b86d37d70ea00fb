package support;

import com.calrevex.clash.dblock.DblockApi;

/**
 * Opens this app's own store page: an empty id makes MarketUtils use this app's package.
 */
public class UpdateAppRunnable extends OpenGooglePlayRunnable {

    public UpdateAppRunnable(DblockApi api) {
        // An empty string, not null, selects this app's own package.
        super(api, "");
    }
}
