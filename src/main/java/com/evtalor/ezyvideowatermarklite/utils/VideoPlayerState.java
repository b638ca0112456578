/*
 * A plain holder: setters store the file name and frame size, and only the file name can be read
 * back, as width and height have no getter.
 */
package com.evtalor.ezyvideowatermarklite.utils;

/**
 * The video being watermarked: its file and frame size.
 */
public class VideoPlayerState {

	private String filename;
	private int videoWidth;
	private int videoHeight;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
}
