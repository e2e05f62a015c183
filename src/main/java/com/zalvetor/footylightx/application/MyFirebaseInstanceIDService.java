/*
 * Fetches the current Firebase instance token when it is refreshed, without storing or sending it.
 */
package com.zalvetor.footylightx.application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService
        extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        FirebaseInstanceId.getInstance().getToken();
    }
}
