/*
 * Stand-in for support mediarouter-v7's MediaRouter (not served), one per application.
 * Discovery always finds one cast device, "Living Room TV", able to run the default media
 * receiver; its route extras carry the CastDevice. Selecting or unselecting a route (a no-op when
 * already in that state) tells the callbacks whose selector it matches. Adding a callback again
 * replaces its selector; the flags are not kept.
 */
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one router per application context, whose only route is a cast device with its CastDevice
 * in the extras; select and unselect set the shared selected route and tell only the callbacks
 * whose selector matches that route. Unlike the support library, there is no default route, so
 * after unselect no route is selected at all.
 */
public final class MediaRouter
{
	public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

	private static MediaRouter sInstance;

	private final Context mApplicationContext;
	private final List<RouteInfo> mRoutes = new ArrayList<RouteInfo>();
	private final Map<Callback, MediaRouteSelector> mCallbacks = new LinkedHashMap<Callback, MediaRouteSelector>();
	private RouteInfo mSelectedRoute;

	private MediaRouter(Context applicationContext)
	{
		mApplicationContext = applicationContext;

		CastDevice device = new CastDevice("Living Room TV");
		Bundle extras = new Bundle();
		device.putInBundle(extras);
		mRoutes.add(new RouteInfo(this, device.getFriendlyName(),
				CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID), extras));
	}

	public static synchronized MediaRouter getInstance(Context context)
	{
		Context applicationContext = context.getApplicationContext();
		if (sInstance == null || sInstance.mApplicationContext != applicationContext)
		{
			sInstance = new MediaRouter(applicationContext);
		}
		return sInstance;
	}

	public List<RouteInfo> getRoutes()
	{
		return Collections.unmodifiableList(mRoutes);
	}

	/**
	 * The flags are dropped and nulls are stored as given, unlike the support library, which keeps
	 * the flags and rejects a null selector or callback.
	 */
	public void addCallback(MediaRouteSelector selector, Callback callback, int flags)
	{
		mCallbacks.put(callback, selector);
	}

	public void removeCallback(Callback callback)
	{
		mCallbacks.remove(callback);
	}

	private List<Callback> callbacksFor(RouteInfo route)
	{
		List<Callback> callbacks = new ArrayList<Callback>();
		for (Map.Entry<Callback, MediaRouteSelector> entry : mCallbacks.entrySet())
		{
			if (route.matchesSelector(entry.getValue()))
			{
				callbacks.add(entry.getKey());
			}
		}
		return callbacks;
	}

	public abstract static class Callback
	{
		public void onRouteSelected(MediaRouter router, RouteInfo route)
		{
		}

		public void onRouteUnselected(MediaRouter router, RouteInfo route)
		{
		}
	}

	public static class RouteInfo
	{
		private final MediaRouter mRouter;
		private final String mName;
		private final String mControlCategory;
		private final Bundle mExtras;

		RouteInfo(MediaRouter router, String name, String controlCategory, Bundle extras)
		{
			mRouter = router;
			mName = name;
			mControlCategory = controlCategory;
			mExtras = extras;
		}

		public String getName()
		{
			return mName;
		}

		public Bundle getExtras()
		{
			return mExtras;
		}

		public boolean matchesSelector(MediaRouteSelector selector)
		{
			return selector.getControlCategories().contains(mControlCategory);
		}

		public boolean isSelected()
		{
			return mRouter.mSelectedRoute == this;
		}

		public void select()
		{
			if (isSelected())
			{
				return;
			}
			mRouter.mSelectedRoute = this;
			for (Callback callback : mRouter.callbacksFor(this))
			{
				callback.onRouteSelected(mRouter, this);
			}
		}

		public void unselect()
		{
			if (!isSelected())
			{
				return;
			}
			mRouter.mSelectedRoute = null;
			for (Callback callback : mRouter.callbacksFor(this))
			{
				callback.onRouteUnselected(mRouter, this);
			}
		}
	}
}
