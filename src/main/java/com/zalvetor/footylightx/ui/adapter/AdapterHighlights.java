package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.element.Highlights;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List of highlights categories, each row showing the name and the image.
 */
public class AdapterHighlights extends BaseAdapter {

    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    private ArrayList<Highlights> mHighlightsList;

    public AdapterHighlights(Context context, DisplayImageOptions options, ImageLoader imageLoader, ArrayList<Highlights> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOptions = options;
        mImageLoader = imageLoader;
        this.mHighlightsList = list;
    }

    @Override
    public int getCount() {
        return mHighlightsList != null ? mHighlightsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mHighlightsList.get(position);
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
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.categoryName);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.categoryImage);
            view.setTag(viewHolder);
        }

        Highlights item = mHighlightsList.get(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.textView.setText(item.getName());
        // Requested on every bind, because a recycled row still shows the previous item's image
        // until this one loads.
        mImageLoader.displayImage(item.getImage(), viewHolder.imageView, mOptions);

        return view;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

}
