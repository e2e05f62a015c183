/*
 * Generic BaseAdapter over a List of T. getView inflates video_list_item only when no recycled
 * view is passed in, and caches the row's text and image views in a ViewHolder stored as the
 * view's tag. On each bind it asks the subclass for the item's title and image URL. Image fetching
 * and caching go to the ImageLoader and options supplied by the caller.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List whose rows each show an item's title and its image, loaded through the given ImageLoader.
 * Subclasses say which fields of their item those are.
 */
public abstract class AdapterTitleImageList<T> extends BaseAdapter {

    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    private List<T> mList;

    public AdapterTitleImageList(Context context, DisplayImageOptions options, ImageLoader imageLoader, List<T> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOptions = options;
        mImageLoader = imageLoader;
        this.mList = list;
    }

    protected abstract String getTitle(T item);

    protected abstract String getImage(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of calling getView.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh view is inflated and tagged; a recycled convertView already carries its
        // ViewHolder from an earlier call.
        if (view == null) {
            // With a null parent the row is inflated without the list's layout params.
            view = mInflater.inflate(R.layout.video_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.categoryName);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.categoryImage);
            view.setTag(viewHolder);
        }

        T item = mList.get(position);
        // Read from the tag for both fresh and recycled views, so the lookups of the text and
        // image views happen only once per row view.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.textView.setText(getTitle(item));
        // Requested on every bind, because a recycled row still shows the previous item's image
        // until this one loads.
        mImageLoader.displayImage(getImage(item), viewHolder.imageView, mOptions);

        return view;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

}
