package support;

import android.content.Intent;

import com.calrevex.clash.dblock.DblockApi;

public class OpenAppRunnable implements Runnable {

    private final DblockApi api;
    private final String pg;

    public OpenAppRunnable(DblockApi api, String pg) {
        this.api = api;
        this.pg = pg;
    }

    @Override
    public void run() {
        // Only apps with a launcher activity have a launch intent; otherwise nothing opens.
        Intent intent = api.mActivity.getPackageManager().getLaunchIntentForPackage(pg);
        if (intent != null) {
            // Started from the activity, so no new-task flag is needed.
            api.mActivity.startActivity(intent);
        }
    }
}
