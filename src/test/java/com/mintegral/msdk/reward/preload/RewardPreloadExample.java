package com.mintegral.msdk.reward.preload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * Does the ad SDK's part: runs the reward template preload for a campaign whose template is at
 * -Durl, and prints the url that the web view loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPreloadExample {

    @Test
    public void run() {
        // Sends Android log output, including the SDK logger's debug lines, to the console.
        ShadowLog.stream = System.out;
        // -Durl overrides the template url; the default applies when it is unset.
        String url = System.getProperty("url", "https://cdn.example.com/reward/template.html");
        WindVaneWebView webView = new WindVaneWebView(Robolectric.buildActivity(Activity.class).setup().get());
        CampaignEx campaign = new CampaignEx();
        campaign.setRewardTemplateMode(new CampaignEx.RewardTemplateMode(url));
        // The same task as in the test, but with the flag false; the printed url shows what was
        // loaded.
        new RewardCampaignsResourceManager$3(new RewardCampaignsResourceManager(), false, webView, campaign,
                Collections.singletonList(campaign), "unit", null, "request").run();
        System.out.println("web view loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
