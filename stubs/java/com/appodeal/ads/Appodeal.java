/*
 * Stand-in for the Appodeal ad service (not rebuilt): an ad network with no ads to give. show()
 * tells the callbacks registered for the ad types asked for (interstitials have none) that the ad
 * failed to load, at once, and returns false. Each callback is read into a local first, as a
 * failure handler may clear its registration. No banner is ever shown, so onResume has nothing
 * to bring back.
 */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal
{
	public static final int INTERSTITIAL = 1;
	public static final int BANNER = 4;
	public static final int BANNER_BOTTOM = 8;
	public static final int REWARDED_VIDEO = 128;

	private static BannerCallbacks sBannerCallbacks;
	private static RewardedVideoCallbacks sRewardedVideoCallbacks;

	private Appodeal()
	{
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks)
	{
		sBannerCallbacks = callbacks;
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks)
	{
		sRewardedVideoCallbacks = callbacks;
	}

	public static boolean show(Activity activity, int adTypes)
	{
		BannerCallbacks bannerCallbacks = sBannerCallbacks;
		if ((adTypes & (BANNER | BANNER_BOTTOM)) != 0 && bannerCallbacks != null)
		{
			bannerCallbacks.onBannerFailedToLoad();
		}
		RewardedVideoCallbacks rewardedVideoCallbacks = sRewardedVideoCallbacks;
		if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null)
		{
			rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
		}
		return false;
	}

	public static void onResume(Activity activity, int adTypes)
	{
	}
}
