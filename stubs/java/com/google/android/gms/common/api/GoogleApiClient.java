/*
 * Stand-in for Google Play services' GoogleApiClient (not served). It keeps the options of each
 * API it was built with (getApiOptions, e.g. the cast device). As the real one, connect() returns
 * at once and the client is connecting until the main looper runs the connection, which succeeds
 * and reports onConnected to the registered callbacks, so the connection-failed listener is never
 * called; disconnect() ends the session, or the connection still under way.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder
	{
		private final Map<Api<?>, Object> mApiOptions = new HashMap<Api<?>, Object>();
		private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context)
		{
		}

		public <O> Builder addApi(Api<O> api, O options)
		{
			mApiOptions.put(api, options);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener)
		{
			mConnectionCallbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(mApiOptions, mConnectionCallbacks);
		}
	}

	private final Map<Api<?>, Object> mApiOptions;
	private final List<ConnectionCallbacks> mConnectionCallbacks;
	private boolean mConnected;
	private boolean mConnecting;

	private GoogleApiClient(Map<Api<?>, Object> apiOptions, List<ConnectionCallbacks> connectionCallbacks)
	{
		mApiOptions = apiOptions;
		mConnectionCallbacks = connectionCallbacks;
	}

	@SuppressWarnings("unchecked")
	public <O> O getApiOptions(Api<O> api)
	{
		return (O) mApiOptions.get(api);
	}

	public void connect()
	{
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!mConnecting)
				{
					return;
				}
				mConnecting = false;
				mConnected = true;
				for (ConnectionCallbacks callbacks : mConnectionCallbacks)
				{
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect()
	{
		mConnecting = false;
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	public boolean isConnecting()
	{
		return mConnecting;
	}
}
