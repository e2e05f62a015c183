/*
 * Defines the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.zalvetor.footylightx.android;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.zalvetor.footylightx.android.permission.C2D_MESSAGE";
    }
}
