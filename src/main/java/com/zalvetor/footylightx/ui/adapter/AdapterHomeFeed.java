/*
 * Renders home feed rows from JSON objects, each with an image, a type label, a title and an icon
 * that appears only for MP4 content. getView sizes the image from the list's current width and
 * branches on itemType. Video, news, app and url rows load their thumb through the shared
 * ImageLoader, while gallery rows show a random entry from Constants.IMAGE_URLS. Any JSON error is
 * logged and leaves the row partly filled.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class AdapterHomeFeed extends BaseAdapter {
	Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private ArrayList<JSONObject> items;
	
	public AdapterHomeFeed(Context context, DisplayImageOptions options, ImageLoader imageLoader, ArrayList<JSONObject> itms) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mOptions = options;
		mImageLoader = imageLoader;
		items = itms;
	}

	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			return this.items.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Width of the parent list in pixels, used below to scale image heights; it is 0 before
		// the parent has been laid out, which makes those heights 0.
		int lvWith = parent.getRight() - parent.getLeft();
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.list_row_home_feed_item, null);
			holder = new ViewHolder();
			holder.ivHomeFeedItemImge = (ImageView) convertView.findViewById(R.id.ivHomeFeedItemImge);
			holder.lblHomeFeedItemType = (TextView) convertView.findViewById(R.id.lblHomeFeedItemType);
			holder.lblHomeFeedItemTitle = (TextView) convertView.findViewById(R.id.lblHomeFeedItemTitle);
			holder.ivCastReady = (ImageView) convertView.findViewById(R.id.ivCastReady);
			// Attached once per inflated view; tapping the icon only shows a long toast and starts
			// nothing.
			holder.ivCastReady.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					try{
						Toast.makeText(AdapterHomeFeed.this.context, "This video is Google Cast™ compatible. Connect FootyLight to ChromeCast to play on TV!", Toast.LENGTH_LONG).show();
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try{
			JSONObject joItem = items.get(position);
			if (joItem != null){
				String itemType = joItem.getString("itemType");
				// Hidden before the type checks, so a recycled row loses the icon unless this
				// item's content_url is an MP4.
				holder.ivCastReady.setVisibility(View.INVISIBLE);
				if (itemType.equals("video") || itemType.equals("news") || itemType.equals("app") || itemType.equals("url")){
					ViewGroup.LayoutParams lp = holder.ivHomeFeedItemImge.getLayoutParams();
	                // Height is 65% of the list width: a 1080-pixel list gives 1080 * 65 / 100 =
	                // 702. The integer multiply happens first, so no precision is lost until the
	                // final division.
	                lp.height = lvWith * 65/100;
	                holder.ivHomeFeedItemImge.setLayoutParams(lp);
					if (!joItem.isNull("thumb"))
						mImageLoader.displayImage(joItem.getString("thumb"), holder.ivHomeFeedItemImge, mOptions, null);
					else
						holder.ivHomeFeedItemImge.setImageResource(R.drawable.default_wallpaper_rectangle);
					holder.lblHomeFeedItemTitle.setText(joItem.getString("title"));
					if (!joItem.isNull("content_url")){
						String url = joItem.getString("content_url");
						if (FootyLightUtils.isMp4(url))
							holder.ivCastReady.setVisibility(View.VISIBLE);
					}
				}
				else if (itemType.equals("gallery")){
					ViewGroup.LayoutParams lp = holder.ivHomeFeedItemImge.getLayoutParams();
	                // Gallery images are 180% of the width, so a 1080-pixel list gives 1944
	                // pixels, taller than wide.
	                lp.height = lvWith * 180/100;
	                holder.ivHomeFeedItemImge.setLayoutParams(lp);
					if (Constants.IMAGE_URLS != null && Constants.IMAGE_URLS.length > 0){
						// A new Random picks on every bind, so a gallery row scrolled away and
						// back can show a different picture.
						Random r = new Random();
						int randmonImageIndex = r.nextInt(Constants.IMAGE_URLS.length);
						mImageLoader.displayImage(Constants.IMAGE_URLS[randmonImageIndex], holder.ivHomeFeedItemImge, mOptions, null);
					}
					else
						holder.ivHomeFeedItemImge.setImageResource(R.drawable.default_wallpaper);
					holder.lblHomeFeedItemTitle.setText("");
				}
				// Set for every item type, including types that match neither branch above.
				holder.lblHomeFeedItemType.setText(joItem.getString("displayType"));
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView ivHomeFeedItemImge;
		ImageView ivCastReady;
		TextView lblHomeFeedItemType;
		TextView lblHomeFeedItemTitle;
	}
}
