/*
 * Sets up process-wide services when the app starts: default fonts, the shared image loader,
 * generic config, the Facebook SDK, Google Analytics and a Cast media router. Casting runs in
 * stages. An activity registers the router callback. Selecting a route stores the device, creates
 * a RemoteMediaPlayer and connects a GoogleApiClient that launches the default media receiver.
 * canCast then reports readiness and castMp4 loads a video. Unselecting the route, an app
 * disconnect and a failed connection all call teardown, which stops the receiver and clears the
 * client and device.
 */
package com.zalvetor.footylightx.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.zalvetor.footylightx.util.FontsOverride;
import com.zalvetor.footylightx.util.GenericConfigHelper;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class FootylightApplication
	extends MultiDexApplication
{
    private static final String LOG_TAG = Application.class.getSimpleName();

    // General
	public static final String ANALYTICS_PROPERTY_ID = "UA-XXXXXXXX-X";

    // Cast related
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;
    private MediaRouter.Callback mMediaRouterCallback;
    
    /**
     * Set when a route is selected and cleared by teardown; canCast checks it before touching the
     * client.
     */
    private CastDevice 					mSelectedDevice;
    /**
     * Built fresh by launchReceiverApp on each route selection and set to null by teardown.
     */
    private GoogleApiClient 			mApiClient;
    private Cast.Listener 				mCastClientListener;
    private GoogleApiClient.ConnectionCallbacks 		mConnectionCallbacks;
    private GoogleApiClient.OnConnectionFailedListener 	mConnectionFailedListener;
    /**
     * Created on route selection and not cleared by teardown.
     */
    private RemoteMediaPlayer 			mRemoteMediaPlayer;
    
    
    
    // Initialization
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // Handle global font change.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/aspergit.regular.otf");
        // All four typeface families are mapped to the same bundled font file.
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/aspergit.regular.otf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/aspergit.regular.otf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/aspergit.regular.otf");
                
        // Image loader
        initImageLoader(getApplicationContext());
        
        // Refresh generic configurations
        GenericConfigHelper.refreshConfig();

        FacebookSdk.sdkInitialize(getApplicationContext());
        
        /*---------------------------------------------------
         * Google analytics
         *---------------------------------------------------
         */
        analytics = GoogleAnalytics.getInstance(this);
        // Queued analytics hits are dispatched every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(ANALYTICS_PROPERTY_ID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
	    tracker.enableAutoActivityTracking(true);
	    
        // Amazon mobile if needed
        initAmazonMobile();
        
        // Media Router
        initMediaRouter();
    }
    
    public boolean isAdFree()
    {
    	// Always false, so every caller treats the user as one who sees ads.
    	return false;
    }

    
    
    /*---------------------------------------------------
     * Google analytics
     *---------------------------------------------------
     */
    public static GoogleAnalytics analytics;
	public static Tracker tracker;

	
    
    /*---------------------------------------------------
     * Amazon mobile ad
     *---------------------------------------------------
     */
	private void initAmazonMobile()
	{
	}
    
	
	
    /*---------------------------------------------------
     * Cast
     *---------------------------------------------------
     */
	
	/* *****  Media Router APIs ***** */

	private class MyMediaRouterCallback
		extends MediaRouter.Callback
	{
		@Override
		public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info)
		{
			// The Cast device is read from the selected route's extras.
			mSelectedDevice = CastDevice.getFromBundle(info.getExtras());
				                        
			// Initialize RemoteMediaPlayer
			initRemoteMediaPlayer();
			
			// The player is created first so it exists before the client connects and castMp4 can
			// use it.
			launchReceiverApp();
		}
	
		@Override
		public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info)
		{
			teardown();
		}
	}
	
	
	
    private void initMediaRouter()
	{
		mMediaRouter = MediaRouter.getInstance(getApplicationContext());
 
		// Only routes that can run the default media receiver match this selector, which
		// addMediaRouterCallback uses for discovery.
		mMediaRouteSelector = new MediaRouteSelector.Builder()
		.addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)).build();
		
		// Built here but registered only when addMediaRouterCallback is called.
		mMediaRouterCallback = new MyMediaRouterCallback();
	}
	
    
    
	/* *****  ImageLoader settings ***** */
    public static void initImageLoader(Context context)
    {
        // Memory cache size is an eighth of the app's memory class.
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
        {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // Integer division by 8 rounds down: a memory class of 64 gives 8 MB, and a memory
            // class of 20 gives 2 MB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        }
        else
            memoryCacheSize = 2 * 1024 * 1024;
         

        // LIFO order loads the most recently requested images first, threads run below normal
        // priority, only one decoded size per image is kept in memory, and disk cache files are
        // named by the MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(memoryCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    
    
    /* *****  Remote media player ***** */
    
    public void initRemoteMediaPlayer()
    {
        mRemoteMediaPlayer = new RemoteMediaPlayer();
    }
    
    
    
    /* *****  RECEIVER API ***** */
    
    public void launchReceiverApp()
    {
        mCastClientListener = new Cast.Listener()
        {
            @Override
            public void onApplicationDisconnected(int errorCode)
            {
                // Any disconnect from the receiver app tears the whole connection down.
                teardown();
            }
        };

        // Connect to cast device.
        mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() 
        {
            @Override
            public void onConnectionSuspended(int cause) { }

            @Override
            public void onConnected(Bundle connectionHint)
            {
                try
                {
                    // Launches the default media receiver once the client connects; the false
                    // argument means an already running receiver is not relaunched.
                    Cast.CastApi.launchApplication(mApiClient, CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, false)
                            .setResultCallback(
                                    new ResultCallback<Cast.ApplicationConnectionResult>()
                                    {
                                        @Override
                                        public void onResult(Cast.ApplicationConnectionResult result)
                                        {
                                            Status status = result.getStatus();
                                            if (status.isSuccess())
                                            {
                                            }
                                        }
                                    }
                    );
                }
                catch (Exception ex)
                {
                	ex.printStackTrace();
                }
            }
        };

        // Stop receiver app.
        mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener()
        {
            @Override
            public void onConnectionFailed(ConnectionResult result)
            {
                // A failed connection also tears down, although teardown acts only while the
                // client reports connected or connecting.
                teardown();
            }
        };
        
        // Build client of cast.
        Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(mSelectedDevice, mCastClientListener);
        mApiClient = new GoogleApiClient.Builder(this)
                .addApi(Cast.API, apiOptionsBuilder.build())
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .build();

        // Connect to cast device.
        mApiClient.connect();
    }
    
    /* *****  Stop receiver app ***** */
    public void teardown() 
    {
        // Only a connected or connecting client is torn down; the receiver app is stopped only on a
        // connected one. The fields are cleared only if both stop and disconnect completed without
        // throwing.
        if(mApiClient != null && (mApiClient.isConnected() || mApiClient.isConnecting()))
        {
            try
            {
                if (mApiClient.isConnected())
                    Cast.CastApi.stopApplication(mApiClient);
            	mApiClient.disconnect();
                mApiClient = null;
                mSelectedDevice =  null;
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            }
        }
    }

    
    /* *****  Cast APIs ***** */
    
    public boolean canCast()
    {
    	// Short-circuit order matters: after teardown the null device ends the check before the
    	// cleared mApiClient is dereferenced.
    	return (mSelectedDevice != null && mRemoteMediaPlayer != null && mApiClient.isConnected());
    }
    
    /**
     * Sends the URL to the receiver as a buffered "video/mp4" stream with the title as metadata
     * and autoplay on; callers check canCast first, as VideoListActivity does.
     */
    public void castMp4(String title, String mp4Url)
    {
		MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);		

		// Play video in cast device
		MediaInfo mediaInfo = new MediaInfo.Builder(mp4Url)
		.setContentType("video/mp4")
		.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
		.setMetadata(mediaMetadata)
		.build();

        // Any failure is only printed, and the caller gets no indication that the cast did not
        // start.
        try
        {
        	// Load and display video in cast player.
			mRemoteMediaPlayer.load(mApiClient, mediaInfo, true).setResultCallback(
			new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() 
			{
				@Override
				public void onResult(RemoteMediaPlayer.MediaChannelResult result) 
				{
					if (result.getStatus().isSuccess()) 
					{
					}
				}
			});
	    }
	    catch(IllegalStateException e)
	    {
	        e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
    }

    
    
    // Media router
    
    public void addMediaRouterCallback()
    {
    	// Discovery runs while the callback stays registered; removeMediaRouterCallback stops it.
    	mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }
    
    public void removeMediaRouterCallback()
    {
    	mMediaRouter.removeCallback(mMediaRouterCallback);
    }
    
    public MediaRouteSelector getMediaRouteSelector()
    {
    	return mMediaRouteSelector;
    }
    
    public MediaRouter getMediaRouter()
    {
    	return mMediaRouter;
    }
    
}
