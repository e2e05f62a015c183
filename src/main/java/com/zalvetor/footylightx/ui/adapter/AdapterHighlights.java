/*
 * Binds Highlights items into the shared title-and-image rows of AdapterTitleImageList, with all
 * view inflation and image loading done by the base class.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;

import com.zalvetor.footylightx.element.Highlights;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List of highlights categories, each row showing the name and the image.
 */
public class AdapterHighlights extends AdapterTitleImageList<Highlights> {

    public AdapterHighlights(Context context, DisplayImageOptions options, ImageLoader imageLoader, ArrayList<Highlights> list) {
        super(context, options, imageLoader, list);
    }

    @Override
    protected String getTitle(Highlights item) {
        // The row title is the item's name, and its image URL comes from getImage.
        return item.getName();
    }

    @Override
    protected String getImage(Highlights item) {
        return item.getImage();
    }

}
