/*
 * Mutable record for one highlights entry: text fields, image paths, flags and an optional list of
 * child entries of the same type, which lets entries nest as a tree. Fields are set and read
 * through accessors with no validation, and the flags keep their starting defaults until a caller
 * sets them.
 */
package com.zalvetor.footylightx.element;

import java.util.ArrayList;

public class Highlights {

	private String catagory;
	private String channel;
	private String name;
	private String image;
	private String addColony;
	private String logoLocalPath;
	/**
	 * hasAddColony and hasChildren start false and pass starts true; setAddColony and setChildrean
	 * do not touch these flags, so callers must set each flag themselves to match.
	 */
	private boolean hasAddColony = false;
	private boolean pass = true;
	private boolean hasChildren = false;
	private ArrayList <Highlights> childreanList;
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
	 * Returns the value stored by setCatagory; the getter and the setter spell the name
	 * differently.
	 */
	public String getCategory(){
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

	public boolean isHasAddColony() {
		return hasAddColony;
	}

	public void setHasAddColony(boolean hasAddColony) {
		this.hasAddColony = hasAddColony;
	}

	public String getAddColony() {
		return addColony;
	}

	public void setAddColony(String addColony) {
		this.addColony = addColony;
	}

	public boolean isPass() {
		return pass;
	}

	public void setPass(boolean pass) {
		this.pass = pass;
	}

	public ArrayList <Highlights> getChildrean() {
		return childreanList;
	}

	public void setChildrean(ArrayList <Highlights> childrean) {
		this.childreanList = childrean;
	}
	
	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
