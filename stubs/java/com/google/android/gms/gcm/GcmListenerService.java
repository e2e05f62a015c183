/*
 * Stand-in for Google Cloud Messaging's GcmListenerService (not served). A message intent that
 * starts the service is handed to onMessageReceived: the sender from its "from" extra, the data
 * as its extras.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService
	extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
		return START_NOT_STICKY;
	}

	public void onMessageReceived(String from, Bundle data)
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
