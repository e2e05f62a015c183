package com.zalvetor.footylightx.util;

/**
 * Feed server addresses, form field names and preference keys shared by the activities.
 */
public class Constants {

	/**
	 * API base of the feed server. It ends in "/" because endpoint names and image paths are
	 * joined straight onto it.
	 */
	public static final String BASE_URL = "http://api0.sportsfeed.example/footylight/api/";

	// Endpoint names under BASE_URL
	public static final String GET_NEWS_CATEGORY_URL = "GetNewsCategories";
	public static final String GET_NEWS_LIST_URL = "GetNewsList";
	public static final String GET_NEWS_DETAILS_URL = "GetNewsDetails";
	public static final String GET_STANDING_STATISTICS = "GetStandingStatistics";

	// Form fields of the news POST requests
	public static final String KEY_TYPE = "type";
	public static final String KEY_LINK = "link";

	// GeneralSetting keys of the radio commentary player
	public static final String RADIO_CHANNEL_URL = "radio_channel_url";
	public static final String RADIO_CHANNEL_NAME = "radio_channel_name";
	public static final String RADIO_CHANNEL_PLAYING = "radio_channel_playing";

	/**
	 * Separator between the name and the number of a statistics entry. String.split reads it as
	 * a regex, so it must hold no regex metacharacters.
	 */
	public static final String NAME_NUMBER_SEPARATOR = "::";

	/**
	 * Gallery pictures of the home feed; null until GenericConfigHelper has loaded them.
	 */
	public static String[] IMAGE_URLS = null;
}
