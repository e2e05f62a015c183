/*
 * Handles incoming GCM push messages. The text comes from the "default" key, or else from
 * "message". When the app's process is in the foreground, the message is sent as a local
 * broadcast; otherwise it is shown as a status-bar notification. Receivers of
 * ACTION_SNS_NOTIFICATION get the sender and the full data bundle, not just the text. Tapping the
 * notification opens HomeActivity.
 */
package com.zalvetor.footylightx.application;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.zalvetor.footylightx.activity.HomeActivity;
import com.zalvetor.footylightx.android.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.List;

public class PushListenerService
        extends GcmListenerService
{
    /* *** Notification broadcast intent specifics */
    public static final String ACTION_SNS_NOTIFICATION = "sns-notification";
    public static final String INTENT_SNS_NOTIFICATION_FROM = "from";
    public static final String INTENT_SNS_NOTIFICATION_DATA = "data";

    /* *** Logging */
    private static final String LOG_TAG = PushListenerService.class.getSimpleName();


    public static String getMessage(Bundle data)
    {
        // "default" wins whenever the key exists, even if its value is null; otherwise "message"
        // is used, with "" when neither key exists.
        return data.containsKey("default") ? data.getString("default") : data.getString("message", "");
    }

    private static boolean isForeground(Context context)
    {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : processes)
        {
        	// Only a process named exactly as the package and at foreground importance counts;
        	// other processes of the same app are ignored.
        	if(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance && packageName.equals(appProcess.processName))
                return true;
        }

        return false;
    }

    /**
     * Always uses notification id 0, so a new message replaces the previous notification instead
     * of adding another.
     */
    private void displayNotification(String message)
    {
    	// Start HomeActivity when notification was tapped.
    	Intent notificationIntent = new Intent(this, HomeActivity.class);
    	// With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task is brought to the
    	// top and reused instead of stacking a new one.
    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    	// A time-based request code keeps successive PendingIntents distinct; the cast to int
    	// keeps only the low 32 bits of the millisecond count.
    	int requestID = (int) System.currentTimeMillis();
    	PendingIntent contentIntent = PendingIntent.getActivity(this, requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build remote notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
        		setSmallIcon(R.drawable.ic_launcher).
                setContentTitle(getString(R.string.app_name)).
                setContentText(message).
                setDefaults(NotificationCompat.DEFAULT_SOUND).
                setAutoCancel(true).
                setContentIntent(contentIntent);

        // Get notification manager
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Display notification on status bar 
        notificationManager.notify(0, builder.build());
    }

    private void broadcast(String from, Bundle data)
    {
        Intent intent = new Intent(ACTION_SNS_NOTIFICATION);
        intent.putExtra(INTENT_SNS_NOTIFICATION_FROM, from);
        intent.putExtra(INTENT_SNS_NOTIFICATION_DATA, data);
        // A local broadcast is delivered only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        String message = getMessage(data);

        if (isForeground(this)) // If the application is in the foreground, broadcast the message to interested receivers and handling it there.
            broadcast(from, data);
        else // If the application is in the background, display notification.
            displayNotification(message);
    }
}
