/*
 * Holds one album's values as strings, set all at once by the constructor and read back through
 * getters. No setter exists and nothing is parsed or checked, so the photo count stays text and
 * any argument may be null.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

/**
 * One Facebook photo album: id, cover photo id, photo count, link, name and cover picture URL.
 */
public class FacebookAlbumData {

	/**
	 * Package-private, so classes in this package can also read or overwrite these fields
	 * directly.
	 */
	String album_id;
	String album_cover_photo;
	String album_count;
	String album_link;
	String album_name;
	String album_cover_photo_path;

	public FacebookAlbumData(String album_id, String album_cover_photo, String album_count, String album_link,
			String album_name, String album_cover_photo_path) {
		this.album_id = album_id;
		this.album_cover_photo = album_cover_photo;
		this.album_count = album_count;
		this.album_link = album_link;
		this.album_name = album_name;
		this.album_cover_photo_path = album_cover_photo_path;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public String getAlbum_cover_photo() {
		return album_cover_photo;
	}

	public String getAlbum_count() {
		return album_count;
	}

	public String getAlbum_link() {
		return album_link;
	}

	public String getAlbum_name() {
		return album_name;
	}

	public String getAlbum_cover_photo_path() {
		return album_cover_photo_path;
	}
}
