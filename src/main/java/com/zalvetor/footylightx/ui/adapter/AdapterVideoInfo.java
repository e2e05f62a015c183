/*
 * Shows a list of VideoInfo entries as rows with a title, a thumbnail and a badge for videos whose
 * content URL FootyLightUtils.isMp4 accepts. Each row is built once with a ViewHolder in its tag.
 * Every getView call fills the title and badge at once, while the supplied ImageLoader fetches the
 * thumbnail asynchronously with the supplied display options. Rows alternate between the
 * row_dark_bg and row_light_bg colour resources.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.element.VideoInfo;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdapterVideoInfo extends BaseAdapter {



    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    /**
     * Both come from the caller, so caching and display behaviour for thumbnails are set outside
     * this adapter.
     */
    private ImageLoader mImageLoader;

    private ArrayList<VideoInfo> mVideoInfoList;
    Context context;

    public AdapterVideoInfo(Context context, DisplayImageOptions options, ImageLoader imageLoader, ArrayList<VideoInfo> videoInfoList) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOptions = options;
        mImageLoader = imageLoader;
        this.mVideoInfoList = videoInfoList;
    }

    @Override
    public int getCount() {
        return mVideoInfoList != null ? mVideoInfoList.size() : 0;
    }

    /**
     * Returns the position itself, not the VideoInfo; callers that need the entry must read it
     * from the list they passed in.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.video_list_item, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.categoryName);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.categoryImage);
            viewHolder.ivCastReady = (ImageView) view.findViewById(R.id.ivCastReady);

            // Attached once when the row is inflated, so the same listener serves every position
            // the recycled row later shows. It only shows a long toast about the badge.
            viewHolder.ivCastReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        Toast.makeText(context, "This video is Google Cast™ compatible. Connect FootyLight to ChromeCast to play on TV!", Toast.LENGTH_LONG).show();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            view.setTag(viewHolder);
        }


        final VideoInfo videoInfo = this.mVideoInfoList.get(position);
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.textView.setText(videoInfo.getTitle());

        // INVISIBLE rather than GONE keeps the badge's space, so titles line up whether or not a
        // row has the badge.
        if(FootyLightUtils.isMp4(videoInfo.getContentUrl()))
            viewHolder.ivCastReady.setVisibility(View.VISIBLE);
        else
            viewHolder.ivCastReady.setVisibility(View.INVISIBLE);

        if (videoInfo != null) {
            // The listener captures this call's holder. On completion it only makes the image view
            // visible; the start and failure callbacks do nothing.
            mImageLoader.displayImage(videoInfo.getThumb(), viewHolder.imageView, mOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);

                }
            });

        }

        // Even positions use the dark resource and odd positions the light one, so position 0 is
        // dark and position 1 is light.
        if(position%2==0)
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.row_dark_bg));
        else
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.row_light_bg));
        return view;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
        ImageView ivCastReady;

    }

}
