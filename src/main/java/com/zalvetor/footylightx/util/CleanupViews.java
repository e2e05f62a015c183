package com.zalvetor.footylightx.util;

import android.view.View;
import android.widget.ImageView;

/**
 * Lets go of what a view holds when its screen goes away.
 */
public class CleanupViews {

	/**
	 * Drops an image view's drawable. Other views and null are left alone.
	 */
	public static void cleanupView(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
	}
}
