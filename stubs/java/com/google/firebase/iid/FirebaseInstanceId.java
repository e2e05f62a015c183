/*
 * Stand-in for Firebase's FirebaseInstanceId (not served). The token is a random id made once
 * and kept for the life of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId
{
	private static FirebaseInstanceId sInstance;

	private final String mToken = UUID.randomUUID().toString();

	private FirebaseInstanceId()
	{
	}

	public static synchronized FirebaseInstanceId getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new FirebaseInstanceId();
		}
		return sInstance;
	}

	public String getToken()
	{
		return mToken;
	}
}
