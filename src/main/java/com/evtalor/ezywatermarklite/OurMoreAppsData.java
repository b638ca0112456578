/*
 * Pairs a cover bitmap with a display name for one row of the more-apps list; the fields are set
 * only in the constructor and read through the two getters.
 */
package com.evtalor.ezywatermarklite;

import android.graphics.Bitmap;

/**
 * One row of the "our more apps" list: the app's cover picture and name.
 */
public class OurMoreAppsData {

	private Bitmap ourmoreapps_cover_photo;
	private String ourmoreapps_name;

	public OurMoreAppsData(Bitmap ourmoreapps_cover_photo, String ourmoreapps_name) {
		this.ourmoreapps_cover_photo = ourmoreapps_cover_photo;
		this.ourmoreapps_name = ourmoreapps_name;
	}

	public Bitmap getOurmoreapps_cover_photo() {
		return ourmoreapps_cover_photo;
	}

	public String getOurmoreapps_name() {
		return ourmoreapps_name;
	}
}
