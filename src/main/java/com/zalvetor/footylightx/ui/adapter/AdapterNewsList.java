package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;

import com.zalvetor.footylightx.element.NewsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of headlines of one news category, each row showing the title and the thumbnail.
 */
public class AdapterNewsList extends AdapterTitleImageList<NewsList> {

    public AdapterNewsList(Context context, DisplayImageOptions options, ImageLoader imageLoader, List<NewsList> list) {
        super(context, options, imageLoader, list);
    }

    @Override
    protected String getTitle(NewsList item) {
        return item.getTitle();
    }

    @Override
    protected String getImage(NewsList item) {
        return item.getThumb();
    }

}
