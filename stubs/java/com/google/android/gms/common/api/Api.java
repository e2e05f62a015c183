/*
 * Stand-in for Google Play services' Api (not served). An Api is only a key under which a client
 * keeps the options it was built with.
 */
package com.google.android.gms.common.api;

public final class Api<O>
{
}
