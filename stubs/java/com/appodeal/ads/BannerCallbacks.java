/*
 * Stand-in for Appodeal's BannerCallbacks (the ad service is not rebuilt).
 */
package com.appodeal.ads;

public interface BannerCallbacks
{
	void onBannerLoaded(int height, boolean isPrecache);

	void onBannerFailedToLoad();

	void onBannerShown();

	void onBannerClicked();
}
