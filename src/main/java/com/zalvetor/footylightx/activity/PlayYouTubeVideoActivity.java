/*
 * Reuses the play-video layout with its VideoView hidden and loads a YouTube embed URL built from
 * the youtube_videoId extra into the WebView, with JavaScript on.
 */
package com.zalvetor.footylightx.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;

/**
 * Plays a YouTube video, given by the extra youtube_videoId, through its embed page in a WebView.
 */
public class PlayYouTubeVideoActivity extends ActivitySuperBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String videoId = getIntent().getExtras().getString("youtube_videoId");

		setContent(R.layout.activity_play_video, this);

		findViewById(R.id.videoView).setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links load inside this WebView instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://www.youtube.com/embed/" + videoId);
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
		// The title is always the highlights string, not the video's own title.
		getSupportActionBar().setTitle(R.string.highlights);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
