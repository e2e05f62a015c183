/*
 * Mutable record of one game event row: a tick string, a scorecard, and a player string and an
 * action string for each of the two teams, set and read through plain accessors.
 */
package com.zalvetor.footylightx.element;

public class MatchInfo {
	
	private String team1_player;
	private String team1_action;
	private String scorecard;
	private String team2_player;
	private String team2_action;
	private String tick; 
	
	
	public void setTick(String tick){
		this.tick = tick;
	}

	public String getTick(){
		return tick;
	}

	
	public void setTeam1_Player(String team1_player){
		this.team1_player = team1_player;
	}
	
	public String getTeam1_Player(){
		return team1_player;
	}

	public void setTeam1_Action(String team1_action){
		this.team1_action = team1_action;
	}
	
	public String getTeam1_Action(){
		return team1_action;
	}

	public void setScorecard(String scorecard){
		this.scorecard = scorecard;
	}
	
	public String getScorecard(){
		return scorecard;
	}

	public void setTeam2_Player(String team2_player){
		this.team2_player = team2_player;
	}
	
	/**
	 * This getter uses a lower-case p, unlike getTeam1_Player and setTeam2_Player, so callers must
	 * use this exact spelling.
	 */
	public String getTeam2_player(){
		return team2_player;
	}

	public void setTeam2_Action(String team2_action){
		this.team2_action = team2_action;
	}
	
	public String getTeam2_Action(){
		return team2_action;
	}

}
