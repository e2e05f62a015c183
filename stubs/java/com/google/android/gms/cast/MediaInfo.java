/*
 * Stand-in for Google Play services' cast MediaInfo (not served): what is handed to the receiver
 * to play, the content id being the media URL. The stream type is not kept.
 */
package com.google.android.gms.cast;

public final class MediaInfo
{
	public static final int STREAM_TYPE_BUFFERED = 1;

	public static class Builder
	{
		private final MediaInfo mMediaInfo;

		public Builder(String contentId)
		{
			mMediaInfo = new MediaInfo(contentId);
		}

		public Builder setContentType(String contentType)
		{
			mMediaInfo.mContentType = contentType;
			return this;
		}

		public Builder setStreamType(int streamType)
		{
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata)
		{
			mMediaInfo.mMetadata = metadata;
			return this;
		}

		public MediaInfo build()
		{
			return mMediaInfo;
		}
	}

	private final String mContentId;
	private String mContentType;
	private MediaMetadata mMetadata;

	private MediaInfo(String contentId)
	{
		mContentId = contentId;
	}

	public String getContentId()
	{
		return mContentId;
	}

	public String getContentType()
	{
		return mContentType;
	}

	public MediaMetadata getMetadata()
	{
		return mMetadata;
	}
}
