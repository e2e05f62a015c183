/*
 * Stand-in for Google Play services' PendingResult (not served). The stand-in calls answer at
 * once, so the result is already there and setResultCallback hands it over immediately.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result>
{
	private final R mResult;

	public PendingResult(R result)
	{
		mResult = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback)
	{
		callback.onResult(mResult);
	}
}
