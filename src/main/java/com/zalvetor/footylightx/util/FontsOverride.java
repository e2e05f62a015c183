package com.zalvetor.footylightx.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the default typefaces (Typeface.DEFAULT, MONOSPACE, SERIF, SANS_SERIF) with a
 * font from the assets, so views that use it pick up the app font.
 */
public class FontsOverride {

	/**
	 * Loads the asset font and stores it in the static Typeface field of that name. A missing
	 * asset or field is printed and leaves the typeface as it was.
	 */
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		try {
			final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
			Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			staticField.setAccessible(true);
			staticField.set(null, regular);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
