package com.zalvetor.footylightx.element;

/**
 * The full text of one news item; details is HTML. All fields stay null until set.
 */
public class NewsDetails {

	private String type;
	private String image;
	private String title;
	private String subtitle;
	private String details;
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}
	
	public String getDetails() {
		return details;
	}
}
