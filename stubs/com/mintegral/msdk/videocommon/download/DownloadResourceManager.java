/*
 * Stand-in for the Mintegral ad SDK's download manager. It downloads nothing, so no url has a
 * local copy and the template is loaded from its url.
 */
package com.mintegral.msdk.videocommon.download;

public class DownloadResourceManager {

    private static final DownloadResourceManager INSTANCE = new DownloadResourceManager();

    public static DownloadResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the local copy of a downloaded url, or null
     */
    public String getResourcePath(String url) {
        return null;
    }
}
