/*
 * Static typed getters and putters over one private SharedPreferences file that is looked up by
 * name on every call. Writes go through apply, so readers see them at once while the disk write
 * runs in the background.
 */
package com.zalvetor.footylightx.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file.
 */
public class GeneralSetting {

	/**
	 * Existing stored settings live under this file name, so renaming it leaves them unread.
	 */
	private static final String PREFS_NAME = "footylight_settings";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	/**
	 * A null value removes the key, so a later getString returns its default.
	 */
	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static boolean getBool(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void putBool(Context context, String key, boolean value) {
		// apply returns nothing and does not block, so a failed disk write is not reported to the
		// caller.
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
}
