/*
 * Base for the app's action-bar screens that sets up a full-screen window with no title and shows
 * or hides a bottom Appodeal banner according to the application's ad-free flag. It also sizes the
 * ad placeholder view from the banner callbacks. Subclasses call setContent, which sets the
 * layout, runs loadAddView and then setTopView. onResume and onPause pair up registering and
 * removing the application's media router callback, and the options menu gives the cast button the
 * application's route selector. It also keeps at most one progress dialog and applies slide
 * transitions when starting activities and on back.
 */
package com.zalvetor.footylightx.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.zalvetor.footylightx.activity.CastHelpActivity;
import com.zalvetor.footylightx.activity.HomeActivity;
import com.zalvetor.footylightx.activity.SettingsActivity;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.FootylightApplication;
import com.facebook.appevents.AppEventsLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ActivitySuperBase extends ActionBarActivity implements
		BannerCallbacks
{
	public static final int ANIMATION_NO = 0;
	public static final int ANIMATION_LEFT_RIGHT = 1;
	public static final int ANIMATION_RIGHT_LEFT = 2;
	public static final int ANIMATION_UP_DOWN = 3;
	public static final int ANIMATION_DOWN_UP = 4;
	public static final int ANIMATION_CENTER = 5;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ProgressDialog progressDialog = null;

	abstract public void setTopView();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature is requested before super.onCreate and before any content is set,
		// since window features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Order matters: the layout must exist before loadAddView can find adPlaceholderView, and
	 * setTopView runs last so subclasses see the inflated views.
	 */
	public void setContent(int layoutId, Activity activity)
	{
		setContentView(layoutId);

		loadAddView(activity);

		setTopView();
	}

	/**
	 * This is an overload taking an Activity, not the lifecycle callback; the system calls the
	 * no-argument onStart, and this one only forwards to it.
	 */
	protected void onStart(Activity activity)
	{
		super.onStart();
	};

	protected void onStop(Activity activity)
	{
		super.onStop();
	};

	@Override
	protected void onPause()
	{
		// Unregister media route callback unconditionally.
		((FootylightApplication) getApplication()).removeMediaRouterCallback();

		AppEventsLogger.deactivateApp(this);
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Register media route callback while visible.
		((FootylightApplication) getApplication()).addMediaRouterCallback();

		// The banner is resumed only on layouts that have the placeholder, and only when the
		// application is not ad-free, the same test that loadAddView uses.
		View adPlaceholderView = findViewById(R.id.adPlaceholderView);
		if (adPlaceholderView != null)
		{
			if (!((FootylightApplication) getApplication()).isAdFree())
			{
				Appodeal.onResume(this, Appodeal.BANNER);
			}
		}

		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	protected void destroyTopView()
	{
	}

	/**
	 * The placeholder is looked up in the given activity; when ad-free it is set to GONE,
	 * otherwise this activity is registered for banner callbacks before the banner is shown, so
	 * the callbacks below can size it.
	 */
	public void loadAddView(Activity activity)
	{
		View adPlaceholderView = activity
				.findViewById(R.id.adPlaceholderView);
		if (adPlaceholderView != null)
		{
			if (((FootylightApplication) getApplication()).isAdFree())
			{
				adPlaceholderView.setVisibility(View.GONE);
			}
			else
			{
				// add the Banner Callbacks here
				Appodeal.setBannerCallbacks(this);
				Appodeal.show(this, Appodeal.BANNER_BOTTOM);
			}
		}
	}

	@Override
	public void onBannerLoaded(int height, boolean isPrecache)
	{
		try
		{
			// Only heights of 50 and 90 resize the placeholder, each to the pixel size of its
			// matching dimen resource; any other height leaves the layout as it was.
			if (height == 50)
			{
				View adPlaceholderView = findViewById(R.id.adPlaceholderView);
				if (adPlaceholderView != null)
				{
					ViewGroup.LayoutParams adLayout = adPlaceholderView
							.getLayoutParams();
					if (adLayout != null)
					{
						adLayout.height = getResources().getDimensionPixelSize(
								R.dimen.ad_placeholder_height_50);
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
					ViewGroup.LayoutParams adLayout = adPlaceholderView
							.getLayoutParams();
					if (adLayout != null)
					{
						adLayout.height = getResources().getDimensionPixelSize(
								R.dimen.ad_placeholder_height_90);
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
				ViewGroup.LayoutParams adLayout = adPlaceholderView
						.getLayoutParams();
				if (adLayout != null)
				{
					// A failed banner collapses the placeholder to zero height; its visibility is
					// left unchanged.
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

	/**
	 * An interstitial Ad will show and not block the UI thread
	 */
	public void initInterstitialAd()
	{
		if (!((FootylightApplication) getApplication()).isAdFree())
		{
			Appodeal.show(this, Appodeal.INTERSTITIAL);
		}
	}

	public void showProgressDialog(int textMsgId)
	{
		// The message is set only when the dialog is created, so a second call with another
		// textMsgId shows the old message again until dismissProgressDialog clears the field.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(textMsgId));
			progressDialog.show();
		}
		else if (!progressDialog.isShowing())
		{
			progressDialog.show();
		}
	}

	public synchronized void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			try
			{
				progressDialog.dismiss();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				// Ignore dismiss failures to avoid a crash.
			}
			// Clearing the field lets the next showProgressDialog build a fresh dialog with its
			// own message; if the dialog was not showing, the field is kept.
			progressDialog = null;
		}
	}

	// android menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		MenuItem mediaRouteMenuItem = menu
				.findItem(R.id.media_route_menu_item);
		// The cast button's provider gets its selector from the application, the same one behind
		// the router callback registered in onResume.
		MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat
				.getActionProvider(mediaRouteMenuItem);
		// Set the MediaRouteActionProvider selector for device discovery.
		mediaRouteActionProvider
				.setRouteSelector(((FootylightApplication) getApplication())
						.getMediaRouteSelector());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.action_settings:
			Intent settings = new Intent(this, SettingsActivity.class);
			startActivity(settings);
			break;
		case R.id.action_cast_help:
			Intent castHelp = new Intent(this, CastHelpActivity.class);
			startActivity(castHelp);
			break;
		// The cast item is consumed with no action here, because its action provider handles route
		// selection.
		case R.id.media_route_menu_item:
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void showToastMessage(Context context, int msgId, int time)
	{
		Toast msg = Toast.makeText(context, getResources().getString(msgId),
				time);
		msg.show();
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);

		// Every startActivity call on these screens, including the menu items above, gets this
		// enter/exit animation pair.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onBackPressed()
	{
		finish();

		// HomeActivity finishes with the default transition; other screens use the reverse of the
		// pair that startActivity applies.
		if (!(this instanceof HomeActivity))
		{
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}
}
