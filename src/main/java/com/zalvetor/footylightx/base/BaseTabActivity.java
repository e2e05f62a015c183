/*
 * Base for TabActivity screens that sets up a full-screen window with no title and shows or hides
 * the bottom Appodeal banner according to the application's ad-free flag. It sizes the ad
 * placeholder from the banner callbacks. setContent sets the layout and then runs loadAddView.
 * addTab builds each tab with a custom IndicatorTab view when it can, and falls back to a plain
 * text label.
 */
package com.zalvetor.footylightx.base;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.FootylightApplication;
import com.zalvetor.footylightx.ui.view.IndicatorTab;
import com.zalvetor.footylightx.util.FootyLightUtils;

import java.lang.reflect.Method;

public class BaseTabActivity extends TabActivity implements BannerCallbacks
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The feature is requested after super.onCreate but before setContent adds any layout,
		// which is when window features must be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	protected void onPause()
	{
			super.onPause();
	}
	@Override
	protected void onResume()
	{
		// The banner is resumed only on layouts with the placeholder and only when the application
		// is not ad-free; this runs before super.onResume.
		View adPlaceholderView = findViewById(R.id.adPlaceholderView);
		if (adPlaceholderView != null)
		{
			if (!((FootylightApplication)getApplication()).isAdFree())
			{
				Appodeal.onResume(this, Appodeal.BANNER);
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	public void setContent(int layoutId)
	{
		setContentView(layoutId);
		
		loadAddView();
	}
	
	/**
	 * When ad-free, the placeholder is set to GONE; otherwise this activity receives banner
	 * callbacks before the banner is shown. Layouts without the placeholder get no banner.
	 */
	public void loadAddView()
	{
		View adPlaceholderView = findViewById(R.id.adPlaceholderView);
		if (adPlaceholderView != null)
		{
			if (((FootylightApplication) getApplication()).isAdFree())
			{
				adPlaceholderView.setVisibility(View.GONE);
			}
			else
			{
				Appodeal.setBannerCallbacks(this);
				Appodeal.show(this, Appodeal.BANNER_BOTTOM);
			}
		}
	}
	
	public void addTab(String tag, String label, Intent content) 
	{
		TabHost tabHost = getTabHost();
        TabHost.TabSpec tabSpec =tabHost.newTabSpec(tag).setContent(content);

		// The flag stays true unless the custom view indicator is installed, so a failed
		// compatibility check or a failed reflective call falls back to the text label.
		boolean isTvIndicator = true;
		if (FootyLightUtils.isCompatible(Build.VERSION_CODES.DONUT))
		{
			//Add custom indicator tab for other sdk versions
			IndicatorTab icTab = new IndicatorTab(BaseTabActivity.this, null);
			icTab.setResources(label);
			try
			{
				// setIndicator(View) is found and invoked by reflection; any exception, such as
				// the method being absent, is swallowed and leaves the label fallback in place.
				Method m = tabSpec.getClass().getDeclaredMethod("setIndicator", View.class);
				m.invoke(tabSpec, icTab);
				isTvIndicator = false;
			}
			catch (Exception e)
			{

			}
		}

		if (isTvIndicator)
		{
			tabSpec.setIndicator(label);
		}
		
        tabHost.addTab(tabSpec);
    }
	
	@Override
	public void onBannerLoaded(int height, boolean isPrecache)
	{
		try
		{
			// Only heights of 50 and 90 resize the placeholder, each to its matching dimen
			// resource; any other height changes nothing.
			if (height == 50)
			{
				View adPlaceholderView = findViewById(R.id.adPlaceholderView);
				if (adPlaceholderView != null)
				{
					ViewGroup.LayoutParams adLayout = adPlaceholderView.getLayoutParams();
					if (adLayout != null)
					{
						adLayout.height = getResources().getDimensionPixelSize(R.dimen.ad_placeholder_height_50);
						adPlaceholderView.setLayoutParams(adLayout);
						adPlaceholderView.requestLayout();
					}
				}
			}
			else if (height == 90)
			{
				View adPlaceholderView = findViewById(R.id.adPlaceholderView);
				if (adPlaceholderView != null)
				{
					ViewGroup.LayoutParams adLayout = adPlaceholderView.getLayoutParams();
					if (adLayout != null)
					{
						adLayout.height = getResources().getDimensionPixelSize(R.dimen.ad_placeholder_height_90);
						adPlaceholderView.setLayoutParams(adLayout);
						adPlaceholderView.requestLayout();
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onBannerFailedToLoad()
	{
		try
		{
			View adPlaceholderView = findViewById(R.id.adPlaceholderView);
			if (adPlaceholderView != null)
			{
				ViewGroup.LayoutParams adLayout = adPlaceholderView.getLayoutParams();
				if (adLayout != null)
				{
					// A failed banner collapses the placeholder to zero height without changing
					// its visibility.
					adLayout.height = 0;
					adPlaceholderView.setLayoutParams(adLayout);
					adPlaceholderView.requestLayout();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	public void onBannerShown()
	{
	}
	@Override
	public void onBannerClicked()
	{
	}

}
