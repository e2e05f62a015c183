/*
 * Binds StandingsAndStatistics items into the shared title-and-image rows of
 * AdapterTitleImageList. One class serves both the standings and the statistics lists.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;

import com.zalvetor.footylightx.element.StandingsAndStatistics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List of standings or statistics categories, each row showing the name and the image.
 */
public class AdapterStatisticsStandingsList extends AdapterTitleImageList<StandingsAndStatistics> {

    public AdapterStatisticsStandingsList(Context context, DisplayImageOptions options, ImageLoader imageLoader, List<StandingsAndStatistics> list) {
        super(context, options, imageLoader, list);
    }

    @Override
    protected String getTitle(StandingsAndStatistics item) {
        // Each row shows the item's name and loads its image URL through the ImageLoader held by
        // the base class.
        return item.getName();
    }

    @Override
    protected String getImage(StandingsAndStatistics item) {
        return item.getImage();
    }

}
