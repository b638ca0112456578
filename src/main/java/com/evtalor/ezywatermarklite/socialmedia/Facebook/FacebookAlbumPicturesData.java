/*
 * Holds one album picture's values, set once by the constructor. Only the two links have getters;
 * the fields are private, so the picture id cannot be read from outside.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

/**
 * One picture of a Facebook album: id, thumbnail link and full image link.
 */
public class FacebookAlbumPicturesData {

	private String album_picture_id;
	private String album_picture_link;
	private String album_picture_image_link;

	public FacebookAlbumPicturesData(String album_picture_id, String album_picture_link, String album_picture_image_link) {
		this.album_picture_id = album_picture_id;
		this.album_picture_link = album_picture_link;
		this.album_picture_image_link = album_picture_image_link;
	}

	public String getAlbum_picture_link() {
		return album_picture_link;
	}

	public String getAlbum_picture_image_link() {
		return album_picture_image_link;
	}
}
