/*
 * Shows an array of image URLs in a grid, one image per cell, loaded by the supplied ImageLoader
 * with the supplied options. Each cell keeps a ViewHolder in its tag. The loading listener shows
 * the cell's progress bar while a load runs and hides it once the load fails or completes.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvetor.footylightx.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GalleryAdapter extends BaseAdapter {

    private String[] mImageUrls;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    public GalleryAdapter(Context context, String[] imageUrls,
			DisplayImageOptions options, ImageLoader imageLoader) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageUrls = imageUrls;

		mOptions = options;
		mImageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return mImageUrls == null ? 0 : mImageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must index the URL array themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Passing the parent with attachToRoot false lets the grid's layout params apply to
			// the cell without adding it to the parent here.
			view = mInflater.inflate(R.layout.item_grid_image, parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.progress = (ProgressBar) view.findViewById(R.id.loading);
			holder.image = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);

		}
		// Guards the URL lookup; with a null array getCount also reports 0 rows.
		if (mImageUrls != null) {
			final ViewHolder holder = (ViewHolder) view.getTag();

			mImageLoader.displayImage(mImageUrls[position], holder.image,
					mOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progress.setVisibility(View.VISIBLE);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// On failure only the spinner is hidden, and the image view is left as
							// it was.
							holder.progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							holder.progress.setVisibility(View.GONE);
							holder.image.setVisibility(View.VISIBLE);

						}

					});
		}


		return view;
	}

	private class ViewHolder {

		public ProgressBar progress;
		public ImageView image;
	}


}
