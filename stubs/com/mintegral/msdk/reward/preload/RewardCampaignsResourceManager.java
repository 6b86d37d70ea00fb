/*
 * Stand-in for the Mintegral ad SDK's reward resource manager: only what
 * RewardCampaignsResourceManager$3 uses. access$6400 loads the reward template into the web view,
 * the local copy when there is one, else the url.
 */
package com.mintegral.msdk.reward.preload;

import android.text.TextUtils;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.listener.VideoListener;

import java.util.List;

public class RewardCampaignsResourceManager {

    public ResourceListener resourceListener;

    static void access$6400(RewardCampaignsResourceManager owner, boolean flag, WindVaneWebView webView,
                            String url, int retry, CampaignEx campaign, List campaignList, String localPath,
                            String unitId, VideoListener listener, String requestId,
                            ResourceListener resourceListener) {
        webView.loadUrl(TextUtils.isEmpty(localPath) ? url : localPath);
    }

    public interface ResourceListener {
    }
}
