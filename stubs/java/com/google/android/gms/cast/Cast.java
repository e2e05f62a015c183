/*
 * Stand-in for Google Play services' Cast entry point (not served). The API client is built for
 * one CastDevice; launching and stopping the receiver app is recorded on that device and
 * answered with success at once; as in the real one, stopping on a client not connected throws
 * IllegalStateException. The stand-in receiver never goes away on its own, so the
 * Listener is never told.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class Cast
{
	public static final Api<CastOptions> API = new Api<CastOptions>();

	public static final CastApi CastApi = new CastApi();

	private Cast()
	{
	}

	public interface ApplicationConnectionResult
		extends Result
	{
	}

	public abstract static class Listener
	{
		public void onApplicationDisconnected(int statusCode)
		{
		}
	}

	public static final class CastOptions
	{
		final CastDevice mCastDevice;

		private CastOptions(CastDevice castDevice)
		{
			mCastDevice = castDevice;
		}

		public static Builder builder(CastDevice castDevice, Listener castListener)
		{
			return new Builder(castDevice);
		}

		public static final class Builder
		{
			private final CastDevice mCastDevice;

			private Builder(CastDevice castDevice)
			{
				mCastDevice = castDevice;
			}

			public CastOptions build()
			{
				return new CastOptions(mCastDevice);
			}
		}
	}

	public static final class CastApi
	{
		private CastApi()
		{
		}

		public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client,
				String applicationId, boolean relaunchIfRunning)
		{
			deviceOf(client).mLaunchedApplicationId = applicationId;
			return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult()
			{
				@Override
				public Status getStatus()
				{
					return new Status(0);
				}
			});
		}

		public PendingResult<Status> stopApplication(GoogleApiClient client)
		{
			if (!client.isConnected())
			{
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			deviceOf(client).mLaunchedApplicationId = null;
			return new PendingResult<Status>(new Status(0));
		}
	}

	static CastDevice deviceOf(GoogleApiClient client)
	{
		return client.getApiOptions(API).mCastDevice;
	}
}
