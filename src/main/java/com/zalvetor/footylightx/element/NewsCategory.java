package com.zalvetor.footylightx.element;

/**
 * One news source category: its category id, display name, image, and the type and link that
 * NewsListsActivity posts to fetch its headlines; all stay null until set.
 */
public class NewsCategory {

	private String category;
	private String name;
	private String type;
	private String link;
	private String image;
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getImage() {
		return image;
	}
}
