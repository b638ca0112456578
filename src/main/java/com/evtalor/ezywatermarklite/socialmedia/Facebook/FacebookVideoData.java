/*
 * A plain mutable holder: every field starts null and is filled through its setter, and each
 * getter returns what was last set. No value is parsed or checked, so created_time stays the text
 * it was given.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

/**
 * One Facebook video: id, creation time, thumbnail URL and source URL.
 */
public class FacebookVideoData {

	private String id;
	private String created_time;
	private String picture;
	private String source;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
