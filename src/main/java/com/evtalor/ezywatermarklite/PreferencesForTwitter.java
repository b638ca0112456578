/*
 * Static read and write of strings in the private TwitterPreferences file; TwitterShare writes the
 * OAuth keys after sign-in and checks the access token to decide whether sign-in is needed.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Twitter credentials kept in SharedPreferences under the keys TWITTER_CONSUMER_KEY,
 * TWITTER_CONSUMER_SECRET, TWITTER_ACCESS_TOKEN and TWITTER_ACCESS_TOKEN_SECRET.
 */
public class PreferencesForTwitter {

	private static final String sTwitterPreferences = "TwitterPreferences";

	public static String readPreferences(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(sTwitterPreferences, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void savePreferences(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(sTwitterPreferences, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit() writes synchronously, so the value is on disk before the calling worker thread
		// moves on to posting.
		editor.commit();
	}
}
