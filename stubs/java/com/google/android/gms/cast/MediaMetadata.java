/*
 * Stand-in for Google Play services' cast MediaMetadata (not served).
 */
package com.google.android.gms.cast;

import android.os.Bundle;

/**
 * Stores strings only; unlike the real class, this stub drops mediaType.
 */
public class MediaMetadata
{
	public static final int MEDIA_TYPE_MOVIE = 1;

	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

	private final Bundle mValues = new Bundle();

	public MediaMetadata(int mediaType)
	{
	}

	public void putString(String key, String value)
	{
		mValues.putString(key, value);
	}

	public String getString(String key)
	{
		return mValues.getString(key);
	}
}
