/*
 * Opens a url from the api's activity with an ACTION_VIEW intent; the system picks the app that
 * handles it.
 */
package support;

import android.content.Intent;
import android.net.Uri;

import com.calrevex.clash.dblock.DblockApi;

public class OpenWebPageRunnable implements Runnable {

    private final DblockApi api;
    private final String url;

    public OpenWebPageRunnable(DblockApi api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public void run() {
        // startActivity throws ActivityNotFoundException when no app handles the url.
        api.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
