package com.zalvetor.footylightx.util;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's generic configuration from the feed server: the gallery pictures
 * (Constants.IMAGE_URLS) and how many video taps make one rewarded ad (VideoThrottle).
 */
public class GenericConfigHelper {

	/**
	 * Fetches BASE_URL + "GetGenericConfig" off the main thread and applies it on the main
	 * thread. A failed request or a bad response leaves every value as it was.
	 */
	public static void refreshConfig() {
		new GetGenericConfig().execute();
	}

	private static class GetGenericConfig extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				String serverResonse = WebServerOperation
						.sendHTTPGetPrequest(Constants.BASE_URL + "GetGenericConfig");
				return new JSONObject(serverResonse);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject config) {
			super.onPostExecute(config);
			if (config == null)
				return;
			// Both values are read before either is applied, so a malformed one changes nothing.
			try {
				String[] imageUrls = Constants.IMAGE_URLS;
				if (config.has("imageUrls")) {
					JSONArray urlArray = config.getJSONArray("imageUrls");
					imageUrls = new String[urlArray.length()];
					for (int i = 0; i < urlArray.length(); i++)
						imageUrls[i] = urlArray.getString(i);
				}
				int interval = 0;
				if (config.has("videoAdInterval"))
					interval = config.getInt("videoAdInterval");

				Constants.IMAGE_URLS = imageUrls;
				// An interval below 1 would make VideoThrottle.Tick divide by zero, so it is not
				// applied.
				if (interval > 0)
					VideoThrottle.getInstance().setInterval(interval);
			} catch (JSONException e) {
			}
		}
	}
}
