package com.zalvetor.footylightx.element;

import java.util.ArrayList;

/**
 * One live-score category: a title row with date and time, and the games listed under it. All
 * fields stay null until set.
 */
public class LivescoreCategory {

	private String date;
	private String time;
	private String title;
	private ArrayList<Game> gameList;
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setGameList(ArrayList<Game> gameList) {
		this.gameList = gameList;
	}
	
	public ArrayList<Game> getGameList() {
		return gameList;
	}
}
