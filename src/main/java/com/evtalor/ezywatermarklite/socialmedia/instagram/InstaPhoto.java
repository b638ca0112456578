/*
 * Public mutable fields with no constructor: the ints start at 0 and the URLs at null until a
 * caller assigns them.
 */
package com.evtalor.ezywatermarklite.socialmedia.instagram;

/**
 * One Instagram picture: thumbnail and standard-resolution URLs with their sizes.
 */
public class InstaPhoto {

	public int thumb_width;
	public int thumb_height;
	public String thumb_res;

	public int standard_width;
	public int standard_height;
	public String standard_res;
}
