/*
 * Stand-in for Google Play services' CastDevice (not served). It plays the receiver device
 * itself: the receiver app launched on it (set by Cast.CastApi, null when none) and the title,
 * URL and content type of the media loaded last (set by RemoteMediaPlayer) can be read back.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import java.io.Serializable;

public class CastDevice
	implements Serializable
{
	private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

	private final String mFriendlyName;

	String mLaunchedApplicationId;
	String mLoadedTitle;
	String mLoadedUrl;
	String mLoadedContentType;

	public CastDevice(String friendlyName)
	{
		mFriendlyName = friendlyName;
	}

	public static CastDevice getFromBundle(Bundle extras)
	{
		return (CastDevice) extras.getSerializable(EXTRA_CAST_DEVICE);
	}

	public void putInBundle(Bundle bundle)
	{
		bundle.putSerializable(EXTRA_CAST_DEVICE, this);
	}

	public String getFriendlyName()
	{
		return mFriendlyName;
	}

	public String getLaunchedApplicationId()
	{
		return mLaunchedApplicationId;
	}

	public String getLoadedTitle()
	{
		return mLoadedTitle;
	}

	public String getLoadedUrl()
	{
		return mLoadedUrl;
	}

	public String getLoadedContentType()
	{
		return mLoadedContentType;
	}
}
