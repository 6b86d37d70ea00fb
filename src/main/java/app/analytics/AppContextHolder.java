package app.analytics;

import android.app.Activity;

import app.channel.AdwordsSender;

/**
 * Holds what DblockApi.init hands to the helpers.
 */
public class AppContextHolder {

    /**
     * Null until init sets it; ToastRunnable and VersionInfo read it unchecked.
     */
    public static Activity context;

    public static AdwordsSender adwordsChannel;
}
