/*
 * Stand-in for Google Play services' RemoteMediaPlayer (not served). load() puts the media's
 * title, URL and content type onto the client's CastDevice and answers success at once.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class RemoteMediaPlayer
{
	public interface MediaChannelResult
		extends Result
	{
	}

	public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay)
	{
		CastDevice device = Cast.deviceOf(client);
		device.mLoadedTitle = mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE);
		device.mLoadedUrl = mediaInfo.getContentId();
		device.mLoadedContentType = mediaInfo.getContentType();
		return new PendingResult<MediaChannelResult>(new MediaChannelResult()
		{
			@Override
			public Status getStatus()
			{
				return new Status(0);
			}
		});
	}
}
