/*
 * Binds NewsCategory items into the shared title-and-image rows of AdapterTitleImageList, with all
 * view work done by the base class.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;

import com.zalvetor.footylightx.element.NewsCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List of news categories, each row showing the name and the image.
 */
public class AdapterNewsCategory extends AdapterTitleImageList<NewsCategory> {

    public AdapterNewsCategory(Context context, DisplayImageOptions options, ImageLoader imageLoader, ArrayList<NewsCategory> list) {
        super(context, options, imageLoader, list);
    }

    @Override
    protected String getTitle(NewsCategory item) {
        // The row shows the category's name, and the image loads from the category's own image
        // URL.
        return item.getName();
    }

    @Override
    protected String getImage(NewsCategory item) {
        return item.getImage();
    }

}
