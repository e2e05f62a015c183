/*
 * Mutable holder for one game: two team strings, a scorecard, a link, a tick string and a list of
 * MatchInfo entries, each set and read through plain accessors with no checks.
 */
package com.zalvetor.footylightx.element;

import java.util.ArrayList;

public class GameDetails {

	private ArrayList <MatchInfo> gameInfo;
	private String team1;
	private String team2;
	private String scorecard;
	private String link; 
	private String tick;
	
	public void setTick(String tick){
		this.tick = tick;
	}
	
	public String getTick(){
		return tick;
	}

	public void setTeam1(String team1){
		this.team1 = team1;
	}
	
	public String getTeam1(){
		return team1;
	}

	public void setTeam2(String team2){
		this.team2 = team2;
	}
	
	public String getTeam2(){
		return team2;
	}

	public void setScorecard(String scorecard){
		this.scorecard = scorecard;
	}
	
	public String getScorecard(){
		return scorecard;
	}

	public void setLink(String link){
		this.link = link;
	}
	
	public String getLink(){
		return link;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show through
	 * getGameInfo.
	 */
	public void setGameInfo(ArrayList <MatchInfo> gameInfo){
		this.gameInfo = gameInfo;
	}
	
	public ArrayList <MatchInfo> getGameInfo(){
		return gameInfo;
	}
}
