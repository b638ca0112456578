/* Stand-in for the Facebook SDK's CallbackManager: the object callbacks are registered with.
 * The sign-in stand-in answers without a Facebook screen, so no activity result is for it. */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** No Facebook screen is started, so no result belongs here. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
