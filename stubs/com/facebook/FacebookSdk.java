/* Stand-in for the Facebook SDK's entry point: keeps the application context and restores the
 * signed-in session (see AccessToken) kept from an earlier run. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	private static volatile Context applicationContext;

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
		AccessToken.loadCurrentAccessToken(applicationContext);
	}

	static Context getApplicationContext() {
		return applicationContext;
	}
}
