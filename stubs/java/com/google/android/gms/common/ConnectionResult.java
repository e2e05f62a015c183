/*
 * Stand-in for Google Play services' ConnectionResult (not served). Only the type the app's
 * connection-failed listener takes; the stand-in client never fails to connect.
 */
package com.google.android.gms.common;

public class ConnectionResult
{
}
