/*
 * Stand-in for Google Play services' CastMediaControlIntent (not served): the media route
 * category for a cast receiver app.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent
{
	public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

	private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

	private CastMediaControlIntent()
	{
	}

	public static String categoryForCast(String applicationId)
	{
		return CATEGORY_CAST + "/" + applicationId;
	}
}
