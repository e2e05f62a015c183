/*
 * Binds SubCategory items into the shared title-and-image rows of AdapterTitleImageList, leaving
 * inflation and loading to the base class.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;

import com.zalvetor.footylightx.element.SubCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of standings subcategories, each row showing the name and the image.
 */
public class AdapterStandingsList extends AdapterTitleImageList<SubCategory> {

    public AdapterStandingsList(Context context, DisplayImageOptions options, ImageLoader imageLoader, List<SubCategory> list) {
        super(context, options, imageLoader, list);
    }

    @Override
    protected String getTitle(SubCategory item) {
        // The row shows the subcategory's name and its image; a null image URL is handed to the
        // image loader as it is.
        return item.getName();
    }

    @Override
    protected String getImage(SubCategory item) {
        return item.getImage();
    }

}
