/*
 * Runnable that defers loading a campaign's reward template: it stores a web view, the campaign
 * and its list, unit and request ids and a listener, then on run passes them with the template URL
 * and that URL's local resource path to the owning manager's access$6400.
 */
package com.mintegral.msdk.reward.preload;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.DownloadResourceManager;
import com.mintegral.msdk.videocommon.listener.VideoListener;

import java.util.List;

final class RewardCampaignsResourceManager$3
  implements Runnable
{
  /**
   * The owner's resourceListener is read when run executes, not when this object is built.
   */
  final RewardCampaignsResourceManager owner;
  final boolean flag;
  final WindVaneWebView webView;
  final CampaignEx campaign;
  final List campaignList;
  final String unitId;
  final VideoListener listener;
  final String requestId;

  /**
   * Stores arguments without checks, so a null campaign fails only once run executes.
   */
  RewardCampaignsResourceManager$3(RewardCampaignsResourceManager owner, boolean flag, WindVaneWebView webView, CampaignEx campaign, List campaignList, String unitId, VideoListener listener, String requestId)
  {
    this.owner = owner;
    this.flag = flag;
    this.webView = webView;
    this.campaign = campaign;
    this.campaignList = campaignList;
    this.unitId = unitId;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  // Preloads the campaign's reward play template into the web view.
  @Override
  public final void run()
  {
    LogUtil.debug("RewardCampaignsResourceManager_test", "\u5f00\u59cb\u9884\u52a0\u8f7d\u64ad\u653e\u6a21\u677f 55");
    // getRewardTemplateMode() is called twice and must be non-null; the resource path is fetched
    // at run time, so it reflects downloads finished by then.
    RewardCampaignsResourceManager.access$6400(this.owner, this.flag, this.webView, this.campaign.getRewardTemplateMode().getUrl(), 0, this.campaign, this.campaignList, DownloadResourceManager.getInstance().getResourcePath(this.campaign.getRewardTemplateMode().getUrl()), this.unitId, this.listener, this.requestId, this.owner.resourceListener);
  }
}
