package support;

import android.app.Activity;

import app.analytics.AppUtils;

public class AppInitializer {

    /**
     * Lazy singleton without locking; call getInstance from a single thread.
     */
    private static AppInitializer instance;

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * Fetches the advertising id off the main thread, which AppUtils refuses, and stores it under
     * KEY_IDFA; without Play services nothing is stored.
     */
    public void init(final Activity activity) {
        // A new thread on each init call; a failure is only printed and leaves KEY_IDFA unset.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.putString(activity, "KEY_IDFA", AppUtils.getAdvertisingId(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
