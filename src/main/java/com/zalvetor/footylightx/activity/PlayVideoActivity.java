package com.zalvetor.footylightx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.util.FootyLightUtils;

/**
 * Plays one video item. An MP4 content_url plays in a VideoView; anything else shows the item's
 * page (link, or content_url without one) in a WebView. Started with the extras channel, category,
 * content_url, content_type, link, title, thumb and data_instkey; the title goes to the action bar.
 */
public class PlayVideoActivity extends ActivitySuperBase {

	/**
	 * Set once a video has been shown here. VideoListActivity reads and clears it on resume to ask
	 * for an interstitial.
	 */
	public static boolean VideoPlayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String content_url = getIntent().getExtras().getString("content_url");
		String link = getIntent().getExtras().getString("link");

		setContent(R.layout.activity_play_video, this);

		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		WebView webView = (WebView) findViewById(R.id.webView);

		if (FootyLightUtils.isMp4(content_url)) {
			webView.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(Uri.parse(content_url));
			videoView.start();
		} else {
			videoView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			// Home feed items pass an empty link when they have none.
			if (link != null && link.length() > 0)
				webView.loadUrl(link);
			else
				webView.loadUrl(content_url);
		}
		VideoPlayed = true;
	}

	@Override
	protected void onStart() {
		super.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop(this);
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
