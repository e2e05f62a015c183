/*
 * Shows one news article with its title, HTML body and image, plus a Facebook share button. The
 * article link, news type and title arrive as intent extras; on resume, if online and nothing is
 * loaded yet, GetNewsDetails POSTs type and link in the background, parses the JSON reply into
 * mNewsDetails and then fills the views on the main thread. Every fifth creation of this screen,
 * counted across instances, starts an interstitial ad. encrypt1 turns a string into Base64 AES
 * ciphertext used when building the share data.
 */
package com.zalvetor.footylightx.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.NewsDetails;
import com.zalvetor.footylightx.util.CleanupViews;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.scottyab.aescrypt.AESCrypt;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewsDetailsActivity extends ActivitySuperBase {

	private DisplayImageOptions options;
	private String mUrl;
	private String mNewsType;
	private String mNewsTitle;
	private NewsDetails mNewsDetails;
	private ImageView mImageView;
	/**
	 * Static, so the count is shared by every instance in the process and carries over after one
	 * screen finishes.
	 */
	private static int interstitialImpressionCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getIntent().getExtras().getString("link");
		mNewsType = getIntent().getExtras().getString("type");
		// The title comes from the tapped list row, not from the parsed response, and is what
		// showNewsDetails displays.
		mNewsTitle = getIntent().getExtras().getString("title");		
		setContent(R.layout.activity_news_details, this);

		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving the memory of the
		// article image.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		interstitialImpressionCount++;
		// Example: creations one to four only count up; the fifth resets the count to 0 and calls
		// initInterstitialAd, and the tenth does it again.
		if (interstitialImpressionCount == 5) {
			interstitialImpressionCount = 0;
			initInterstitialAd();
		}		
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
	protected void onResume() {
		super.onResume();

		if (FootyLightUtils.isOnline(this)) {
			if (mNewsDetails == null) {
				showProgressDialog(R.string.loading_text);
				new GetNewsDetails().execute();
			} else
				showNewsDetails();
		} else {
			showToastMessage(this, R.string.connetc_to_internet,
					Toast.LENGTH_SHORT);
		}
	}

	
	@Override
	protected void onDestroy() {
		// mImageView is only set in showNewsDetails, so it is null here if the article never
		// loaded.
		CleanupViews.cleanupView(mImageView);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setTopView() {
		getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));
	}
	
	/**
	 * AsyncTask to load and process the data
	 */
	private class GetNewsDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getNewsDetailsJson();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dismissProgressDialog();
			showNewsDetails();
		}
	}

	
	private void showNewsDetails() {
		
		if (mNewsDetails != null) {
			TextView textView = (TextView) findViewById(R.id.news_title);   
			textView.setText(mNewsTitle);
			
			TextView textView1 = (TextView) findViewById(R.id.news_details);   
			// The body is treated as HTML, so tags in the details string become styled text.
			textView1.setText(Html.fromHtml(mNewsDetails.getDetails()));
			mImageView = (ImageView) findViewById(R.id.imageViewNewsDetails);
			imageLoader.displayImage(mNewsDetails.getImage(), mImageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The image view is made visible only once the bitmap arrives; a
							// failed load leaves it as the layout set it.
							mImageView.setVisibility(View.VISIBLE);
						}
					});
			
			try {				
				ShareButton btnFBShare = (ShareButton) findViewById(R.id.btnFBShare);
				if (null != btnFBShare) {
	                // Both values go through encrypt1 with the same password, giving Base64
	                // strings for the query parameters.
	                String d1 = encrypt1("PASSWORD_PLACEHOLDER", mNewsType);
	                String d2 = encrypt1("PASSWORD_PLACEHOLDER", mUrl);
	                String shareUrl = String.format("http://app.newsshare.example/news.php?d1=%s&d2=%s", d1, d2);
	                
	                // The shared link is the article's own URL, and the image is the one from the
	                // parsed response.
	                ShareLinkContent content = new ShareLinkContent.Builder()
	                .setContentUrl(Uri.parse(mUrl))
	                .setContentTitle(mNewsTitle)
	                .setContentDescription("SportsNews by Example Studio")
	                .setImageUrl(Uri.parse(mNewsDetails.getImage()))
	                .build();
	                btnFBShare.setShareContent(content);
				}
			} catch (Exception ex) {
				// Any failure while building the share content is only logged; the article text
				// and image stay displayed.
				ex.printStackTrace();
			}
		}
	}

	private void getNewsDetailsJson() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>(2);
		postData.add(new BasicNameValuePair(Constants.KEY_TYPE, mNewsType));
		postData.add(new BasicNameValuePair(Constants.KEY_LINK, mUrl));
		try {
			// Sends type and link as form fields; failures are swallowed below, leaving
			// mNewsDetails null so the next resume retries.
			String serverResonse = WebServerOperation
					.sendHTTPPostRequest(Constants.BASE_URL
							+ Constants.GET_NEWS_DETAILS_URL, postData, true);
			parseNewsDetailsJSON(serverResonse);
		} catch (Exception e) {
		}
	}
	
	public static String encrypt1(String password, String message)
            throws GeneralSecurityException {

        String result = null;
        try {
            // Key is the first 16 bytes of the SHA-256 digest of the password;
            // a fixed all-zero IV is used.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = password.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            byte[] key1 = digest.digest();

            byte[] keyb = new byte[16];
            System.arraycopy(key1, 0, keyb, 0, keyb.length);

            byte[] ivBytes = {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

            SecretKeySpec key = new SecretKeySpec(keyb, "AES/CBC/PKCS7Padding");

            // The 16-byte key makes this AES-128; the UTF-8 bytes of the message are encrypted
            // with the given IV.
            byte[] cipherText = AESCrypt.encrypt(key, ivBytes, message.getBytes("UTF-8"));

            // NO_WRAP keeps the Base64 output on a single line so it can sit inside a URL query.
            result = Base64.encodeToString(cipherText, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only when the encoding exception was caught; security errors from the digest or
        // cipher propagate to the caller.
        return result;
    }
	
	private void parseNewsDetailsJSON(String serverResonse) throws Exception {

		// Expects a single JSON object; once it parses, mNewsDetails is non-null even if none of
		// the keys exist, so the screen then counts as loaded.
		JSONObject newsListObject = new JSONObject(serverResonse);
		mNewsDetails = new NewsDetails();
		// Each field is set only when its key is present; absent ones keep the defaults of a new
		// NewsDetails.
		if (newsListObject.has("type"))
			mNewsDetails.setType(newsListObject.getString("type"));
		if (newsListObject.has("image"))
			mNewsDetails.setImage(newsListObject.getString("image"));
		if (newsListObject.has("title"))
			mNewsDetails.setTitle(newsListObject.getString("title"));
		if (newsListObject.has("subtitle"))
			mNewsDetails.setSubtitle(newsListObject.getString("subtitle"));
		if (newsListObject.has("details"))
			mNewsDetails.setDetails(newsListObject.getString("details"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
