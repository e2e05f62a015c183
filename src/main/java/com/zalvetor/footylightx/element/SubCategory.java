/*
 * Plain holder filled through its setters. AdapterStandingsList uses its name and image as the row
 * title and picture, and the tier values are read back through their getters.
 */
package com.zalvetor.footylightx.element;

/**
 * One standings subcategory; tier1 to tier3 pick its table on the server. All fields stay null
 * until set.
 */
public class SubCategory {

	private String category;
	private String subCategory;
	private String name;
	private String image;
	private String tier1;
	private String tier2;
	private String tier3;
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getImage() {
		return image;
	}
	
	/**
	 * Together with tier2 and tier3, this value selects the subcategory's table; any of the three
	 * stays null if never set.
	 */
	public void setTier1(String tier1) {
		this.tier1 = tier1;
	}
	
	public String getTier1() {
		return tier1;
	}
	
	public void setTier2(String tier2) {
		this.tier2 = tier2;
	}
	
	public String getTier2() {
		return tier2;
	}
	
	public void setTier3(String tier3) {
		this.tier3 = tier3;
	}
	
	public String getTier3() {
		return tier3;
	}
}
