/*
 * Shows a list of videos for the channel and category passed in the launching intent. The list is
 * fetched from a web endpoint as a JSON array on a background task, then the tapped item is
 * played. onResume starts the fetch only while the list is still null; otherwise it just rebinds
 * the cached list. GetVideoList parses on a worker thread and hands off to showVideoList on the UI
 * thread. A tap stores its row in global_position and either plays at once or shows a rewarded ad
 * first, whose closed or failed-to-load callback then resumes playback through initVideoPlaying.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.FootylightApplication;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.VideoInfo;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.ui.adapter.AdapterVideoInfo;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.VideoThrottle;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity 
	extends ActivitySuperBase
	implements AdapterView.OnItemClickListener, RewardedVideoCallbacks
{
    /**
     * Filled from the intent extras in onCreate and used both to build the request URL and to
     * stamp every parsed item.
     */
    private String mCategory = "";
    private String mChannel  = "";
    
    private ListView	mVideoListView;
    private ArrayList<VideoInfo> mVideoInfoList;
    private AdapterVideoInfo mAdaptarVideoList;
    
    private DisplayImageOptions options;
    /**
     * Index of the last tapped row, kept in a field because initVideoPlaying may run later from an
     * ad callback rather than straight from onItemClick.
     */
    private int global_position;
    
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
		// Fetch data from last activity
        mCategory = getIntent().getExtras().getString("category");
        mChannel  = getIntent().getExtras().getString("channel");
                
        // Set up UI
        setContent(R.layout.activity_highlights_home, this);        
        mVideoListView = (ListView) findViewById(R.id.list_list);
        mVideoListView.setOnItemClickListener(this); 
        
        // Thumbnails that fail to load show the launcher icon, and loaded ones are cached in
        // memory and on disk; these options are handed to the adapter in showVideoList.
        options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
    }
    
    @Override
	protected void onStart()
    {
        super.onStart(this);
    }

    @Override
	protected void onStop()
    {
        super.onStop(this);
    }
    
    @Override
	protected void onPause()
    {
    	super.onPause();
    }
    
    @Override
	protected void onResume()
    {
		super.onResume();
		
    	// Get video list
        if(FootyLightUtils.isOnline(this))
        {
	        // The list stays null until a parse succeeds, so a failed fetch is retried on every
	        // resume, while a loaded list is rebound without a new request.
	        if(mVideoInfoList == null)
	        {
	            showProgressDialog(R.string.loading_text);
	            new GetVideoList().execute();
	        }
	        else
	        	showVideoList();            
        }
        else
			showToastMessage(this, R.string.connetc_to_internet, Toast.LENGTH_SHORT);
        
        // Interstitial Ad handling
        if(PlayVideoActivity.VideoPlayed)
        {
        	// The flag is cleared before checking, so one played video leads to at most one
        	// interstitial attempt.
        	PlayVideoActivity.VideoPlayed = false;        	
        	// The interstitial is started only when the stored "PLAY_VIDEO_ACTIVITY" count is 0,
        	// which is also the value when the setting was never written.
        	int showCount = GeneralSetting.getInt(this, "PLAY_VIDEO_ACTIVITY", 0);
        	if(showCount == 0)
        	{
        		initInterstitialAd();
        	}
        }
    }
    
    @Override
    public void setTopView()
	{		
		getSupportActionBar().setTitle(R.string.highlights);
	}
    
    
    
    // Video list event
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
        global_position = position;
	    
        // Ad-free users play at once; others may get a rewarded video first.
        if(((FootylightApplication)getApplication()).isAdFree())
        	initVideoPlaying();
        else
        {
        	// When Tick returns true, a rewarded video is shown first and playback waits for its
        	// closed or failed-to-load callback; otherwise playback starts right away.
        	if(VideoThrottle.getInstance().Tick())
 	        {        
 	        	// Registering this activity routes the rewarded-video events to the callbacks at
 	        	// the end of this class, which start playback.
 	        	Appodeal.setRewardedVideoCallbacks(this);
 	        	Appodeal.show(this, Appodeal.REWARDED_VIDEO);	        
 	        }
 	        else
 	        	initVideoPlaying(); 
        }        
	}
	
    private void initVideoPlaying()
    {
		// Guards against a tap before any list was parsed; global_position indexes the list that
		// was bound when the row was tapped.
		if(mVideoInfoList != null)
        {
	        // Get parameter for all channels
	        String channel     = mVideoInfoList.get(global_position).getChannel();
	        String content_url = mVideoInfoList.get(global_position).getContentUrl();
	        String content_type = mVideoInfoList.get(global_position).getContentType();
	        String category = mVideoInfoList.get(global_position).getCatagory();
	        String link = mVideoInfoList.get(global_position).getLink();
	        String title = mVideoInfoList.get(global_position).getTitle();   
	        String data_instkey = mVideoInfoList.get(global_position).getData_instkey();
	        String thumb = mVideoInfoList.get(global_position).getThumb();
	        // Live TV or Youtube?
	        if(channel.equals("youtube") || channel.equals("youtube_url"))
	        {
	            // The YouTube player gets only the video id. Every item carries the screen's own
	            // channel, so all rows of one list take the same branch.
	            Intent intent = new Intent(this, PlayYouTubeVideoActivity.class);
	            intent.putExtra("youtube_videoId",  mVideoInfoList.get(global_position).getYoutube_videoId());	            
	            startActivity(intent);
	        }
	        else
	        {
	        	// Mp4 TV video and cast available?
	        	if(content_url != null && FootyLightUtils.isMp4(content_url) && ((FootylightApplication)getApplication()).canCast())
	        	{
	        		((FootylightApplication)getApplication()).castMp4(title, content_url);
	        		// Casting plays on the remote device and PlayVideoActivity is never opened, so
	        		// the interstitial is started here straight away.
	        		initInterstitialAd();	        		
	        	}       
	        	else
	        	{
	        		// Every field is forwarded, including nulls for keys that were absent from the
	        		// JSON, so PlayVideoActivity receives the item in full.
	        		Intent intent = new Intent(this, PlayVideoActivity.class);
	        		intent.putExtra("channel", channel);
	        		intent.putExtra("category", category);
	        		intent.putExtra("content_url", content_url);
	        		intent.putExtra("content_type", content_type);
	        		intent.putExtra("link", link);
	        		intent.putExtra("title", title);   	        
	        		intent.putExtra("thumb", thumb);
	        		intent.putExtra("data_instkey", data_instkey);
                    startActivity(intent);
	        	}
	        }
        }
    }
    
    @Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
    }
    
    
    
    // Video list handling
    
    private class GetVideoList extends AsyncTask<Void, Void, Void>
    {
		@Override	    
	    protected Void doInBackground(Void... params) 
	    {
            // Runs off the UI thread; it only assigns mVideoInfoList, which onPostExecute then
            // binds on the UI thread.
            getVideoListJson();                
	        return null;
	    }

        @Override	    
	    protected void onPostExecute(Void result)
        {
	        super.onPostExecute(result);
	        // Also reached when the fetch failed; showVideoList then does nothing because the list
	        // is still null, and no message is shown.
	        dismissProgressDialog();
	        showVideoList();
	    }
	}
	
	private void showVideoList()
	{	  
		if(mVideoInfoList != null)
        {
	        // Created on the first bind and reused on later resumes.
	        if(mAdaptarVideoList == null)
	        	mAdaptarVideoList = new AdapterVideoInfo(this, options, imageLoader, mVideoInfoList);
	        mVideoListView.setCacheColorHint(Color.TRANSPARENT);
	        mVideoListView.getDrawingCache(false);
	        mVideoListView.setScrollingCacheEnabled(false);
	        mVideoListView.setAdapter(mAdaptarVideoList);
	        mAdaptarVideoList.notifyDataSetChanged();
        }
	}
	
	private void getVideoListJson()
	{
		// Example: channel "news" and category "top" give BASE_URL +
		// "GetVideoItemsV2?channel=news&category=top".
		String url = Constants.BASE_URL + "GetVideoItemsV2" +"?channel=" + mChannel + "&category=" + mCategory;
		
		// The "footylight" channel, matched ignoring case, uses a separate endpoint with the same
		// query string.
		if(mChannel.equalsIgnoreCase("footylight"))
			url = "http://api0.videofeed.example/footylight/api/GetVideoItems.php" +"?channel=" + mChannel + "&category=" + mCategory;

		// Any network or JSON error ends silently. The list then stays unchanged, since it is
		// assigned only after every item has parsed.
		try
		{
			String serverResonse = WebServerOperation.sendHTTPGetPrequest(url);
			parseVideoListJSON(serverResonse);
		}
		catch (Exception e) 
		{
		}

	}
	
	private void parseVideoListJSON(String serverResonse) throws Exception 
	{
		JSONArray videoListJsonArray = new JSONArray(serverResonse);

		// Replaced only after every item has parsed, so a non-array response or a bad item keeps
		// the previous list.
		ArrayList<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
		for (int j = 0; j < videoListJsonArray.length(); j++) 
		{
			// Category and channel come from this screen, not from the JSON item.
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setCatagory(mCategory);
			videoInfo.setChannel(mChannel);
			JSONObject videoObject = videoListJsonArray.getJSONObject(j);

			// YouTube items must hold a nested "video" object. Without it, getJSONObject throws
			// and the whole list is dropped.
			if(mChannel.equals("youtube") || mChannel.equals("youtube_url"))
			{
				JSONObject videoJson = videoObject.getJSONObject("video");
				
				if (videoJson.has("title")) 
				{
					videoInfo.setTitle(videoJson.getString("title"));
					Log.e("VideoTitle",videoInfo.getTitle());
				}
				if (videoJson.has("id")) 
				{
					videoInfo.setYoutube_videoId(videoJson.getString("id"));
					Log.e("YouTubeId",videoInfo.getYoutube_videoId());
				}
				// The YouTube thumbnail is read from the nested thumbnail.sqDefault value.
				if (videoJson.has("thumbnail"))
				{
					videoInfo.setThumb(videoJson.getJSONObject("thumbnail").getString("sqDefault"));
							 
					Log.e("Thumb",videoInfo.getThumb());
				}
			}
			
			// Top-level fields are applied after the nested YouTube ones, so they win when both
			// exist; a missing key leaves that VideoInfo field at its default.
			if (videoObject.has("title")) 
			{
				videoInfo.setTitle(videoObject.getString("title"));
			}
			if (videoObject.has("link")) 
			{
				videoInfo.setLink(videoObject.getString("link"));
			}

			if (videoObject.has("thumb")) 
			{
				videoInfo.setThumb(videoObject.getString("thumb"));
			}
			if (videoObject.has("content_type")) 
			{
				videoInfo.setContentType(videoObject.getString("content_type"));
			}	
			if (videoObject.has("content_url")) 
			{
				videoInfo.setContentUrl(videoObject.getString("content_url"));
			}	
			if (videoObject.has("data-instkey")) 
			{
				videoInfo.setData_instkey(videoObject.getString("data-instkey"));
			}	
			videoInfoList.add(videoInfo);
		}
		mVideoInfoList = videoInfoList;
	}

	
	
	// Appodeal event handling
	
    @Override
	public void onRewardedVideoLoaded() 
	{
	}

	@Override
	public void onRewardedVideoFailedToLoad() 
	{
		// Unregistering stops further rewarded events from reaching this activity until the next
		// tap registers it again.
		Appodeal.setRewardedVideoCallbacks(null);
        
        initVideoPlaying();
	}

	@Override
	public void onRewardedVideoShown() 
	{
	}

	@Override
	public void onRewardedVideoFinished(int amount, String name) 
	{
	}

	@Override
	public void onRewardedVideoClosed(boolean finished) 
	{
        Appodeal.setRewardedVideoCallbacks(null);
        
        // Playback resumes whether or not the rewarded video was watched to the end; the finished
        // flag is ignored.
        initVideoPlaying();
	}
}
