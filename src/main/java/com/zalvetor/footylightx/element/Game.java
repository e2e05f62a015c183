package com.zalvetor.footylightx.element;

/**
 * One game row of a live-score category. scorecard holds both scores joined by "-"; link is
 * null for a game without details.
 */
public class Game {

	private String tick;
	private String team1;
	private String team2;
	private String scorecard;
	private String link;
	
	public void setTick(String tick) {
		this.tick = tick;
	}
	
	public String getTick() {
		return tick;
	}
	
	public void setTeam1(String team1) {
		this.team1 = team1;
	}
	
	public String getTeam1() {
		return team1;
	}
	
	public void setTeam2(String team2) {
		this.team2 = team2;
	}
	
	public String getTeam2() {
		return team2;
	}
	
	public void setScorecard(String scorecard) {
		this.scorecard = scorecard;
	}
	
	public String getScorecard() {
		return scorecard;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getLink() {
		return link;
	}
}
