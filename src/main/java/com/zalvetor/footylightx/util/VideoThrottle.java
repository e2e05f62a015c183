package com.zalvetor.footylightx.util;

/**
 * Counts video taps and says when the next rewarded ad is due: on every interval-th tap.
 */
public class VideoThrottle {

	private static VideoThrottle mVideoThrottle = null;
	private int mInterval = 3;
	private int mCount = 0;

	private VideoThrottle() {

	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static VideoThrottle getInstance() {

		if (mVideoThrottle == null) {
			mVideoThrottle = new VideoThrottle();
		}

		return mVideoThrottle;
	}

	/**
	 * Counts one tap. With the default interval of 3, taps 3, 6, 9 ... return true.
	 */
	public boolean Tick() {
		mCount++;
		return mCount % mInterval == 0;
	}

	/**
	 * Sets how many taps make one ad; GenericConfigHelper passes the server's videoAdInterval.
	 */
	public void setInterval(int interval) {
		mInterval = interval;
	}
}
