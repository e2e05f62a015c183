/*
 * Keeps one shared instance that holds a news category list and a highlights list, so code that
 * sets a list and code that later reads it see the same reference.
 */
package com.zalvetor.footylightx.element;

import java.util.ArrayList;

public class DataContainer {

	private static DataContainer mDataContainer = null;
	private ArrayList<NewsCategory> mNewsCategoryList = null;
	private ArrayList<Highlights> mHighlightsList = null;

	private DataContainer() {

	}

	/**
	 * Creates the instance on the first call only; both lists stay null until their setters run.
	 */
	public static DataContainer getInstance() {

		if (mDataContainer == null) {
			mDataContainer = new DataContainer();
		}

		return mDataContainer;
	}

	public ArrayList<NewsCategory> getNewsCategoryList() {
		return mNewsCategoryList;
	}

	public void setNewsCategoryList(ArrayList<NewsCategory> mNewsCategoryList) {
		this.mNewsCategoryList = mNewsCategoryList;
	}

	public ArrayList<Highlights> getHighlightsList() {
		return mHighlightsList;
	}

	public void setHighlightsList(ArrayList<Highlights> mHighlightsList) {
		this.mHighlightsList = mHighlightsList;
	}



}
