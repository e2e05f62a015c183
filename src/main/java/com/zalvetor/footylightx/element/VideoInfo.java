/*
 * Plain data holder with one private field, one setter and one getter per value, each null until
 * its setter runs.
 */
package com.zalvetor.footylightx.element;

/**
 * One video of a channel and category. Fields absent from the feed stay null. YouTube videos carry
 * youtube_videoId; other channels carry content_type and content_url, and data_instkey when the
 * feed sends "data-instkey".
 */
public class VideoInfo {

	/**
	 * The name is kept as spelled here, and the accessors follow the same spelling.
	 */
	private String catagory;
	private String channel;
	private String title;
	/**
	 * PlayVideoActivity loads this page in its WebView in place of the content URL when it is
	 * non-empty.
	 */
	private String link;
	private String thumb;
	private String contentType;
	/**
	 * PlayVideoActivity plays this in a VideoView when FootyLightUtils.isMp4 accepts it; otherwise
	 * it falls back to a WebView.
	 */
	private String contentUrl;
	private String data_instkey;
	/**
	 * The value PlayYouTubeVideoActivity expects under its youtube_videoId extra to build the
	 * embed URL.
	 */
	private String youtube_videoId;
	
	public void setCatagory(String catagory) {
		this.catagory = catagory;
	}
	
	public String getCatagory() {
		return catagory;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public String getChannel() {
		return channel;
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
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public String getThumb() {
		return thumb;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public String getContentType() {
		return contentType;
	}
	
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	
	public String getContentUrl() {
		return contentUrl;
	}
	
	public void setData_instkey(String data_instkey) {
		this.data_instkey = data_instkey;
	}
	
	public String getData_instkey() {
		return data_instkey;
	}
	
	public void setYoutube_videoId(String youtube_videoId) {
		this.youtube_videoId = youtube_videoId;
	}
	
	public String getYoutube_videoId() {
		return youtube_videoId;
	}
}
