/*
 * Stand-in for Google Analytics' GoogleAnalytics (not served). It hands out trackers and sends
 * nothing, so the dispatch period is not kept.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics()
	{
	}

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds)
	{
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker();
	}
}
