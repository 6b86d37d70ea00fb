/*
 * Runs the ad SDK's reward preload runnable once for a single campaign whose reward template has a
 * url, and checks through the web view's shadow that this url was the last one loaded.
 */
package com.mintegral.msdk.reward.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardCampaignsResourceManagerTest {

    @Test
    public void preloadLoadsRewardTemplate() {
        WindVaneWebView webView = new WindVaneWebView(Robolectric.buildActivity(Activity.class).setup().get());
        CampaignEx campaign = new CampaignEx();
        campaign.setRewardTemplateMode(new CampaignEx.RewardTemplateMode("https://cdn.example.com/reward.html"));
        // run is called directly rather than posted, so the load is done by the time it returns.
        new RewardCampaignsResourceManager$3(new RewardCampaignsResourceManager(), true, webView, campaign,
                Collections.singletonList(campaign), "unit1", null, "req1").run();
        assertEquals("https://cdn.example.com/reward.html", shadowOf(webView).getLastLoadedUrl());
    }
}
