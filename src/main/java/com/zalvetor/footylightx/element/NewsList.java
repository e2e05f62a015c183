package com.zalvetor.footylightx.element;

/**
 * One headline of a news list: the source type, an optional thumbnail, the title and the link that
 * NewsDetailsActivity posts; all stay null until set.
 */
public class NewsList {

	private String type;
	private String thumb;
	private String title;
	private String link;
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getLink() {
		return link;
	}
}
