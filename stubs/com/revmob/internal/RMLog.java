/* Stand-in for the RevMob ads SDK's logger: writes to the Android log. */
package com.revmob.internal;

import android.util.Log;

public final class RMLog {

	private RMLog() {
	}

	public static void d(String message) {
		Log.d("RevMob", message);
	}
}
