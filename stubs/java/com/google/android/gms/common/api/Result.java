/*
 * Stand-in for Google Play services' Result (not served): anything answered with a status.
 */
package com.google.android.gms.common.api;

public interface Result
{
	Status getStatus();
}
