/*
 * Mutable record for one standings or statistics entry, holding category, channel, name, image,
 * local logo path and background image strings. It carries the same text and image fields as
 * Highlights, but it has no flags and no child list.
 */
package com.zalvetor.footylightx.element;

public class StandingsAndStatistics {

	private String catagory;
	private String channel;
	private String name;
	private String image;
	private String logoLocalPath;
	private String backgroundImage;
	
	public void setCatagory(String catagory){
		this.catagory = catagory;
	}
	
	public void setChannel(String channel){
		this.channel = channel;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setImage(String image){
		this.image = image;
	}
	
	/**
	 * Unlike Highlights, this category getter keeps the setter's spelling.
	 */
	public String getCatagory(){
		return catagory;
	}
	
	public String getChannel(){
		return channel;
	}
	
	public String getName(){
		return name;
	}
	
	public String getImage(){
		return image;
	}
	
	public void setLogoLocalPath(String logoLocalPath)
	{
		this.logoLocalPath = logoLocalPath;
	}
	
	public String getLogoLocalPath()
	{
		return logoLocalPath;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}
}
