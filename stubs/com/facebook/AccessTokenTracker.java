/* Stand-in for the Facebook SDK's AccessTokenTracker: tracks from construction until stopTracking()
 * and hears every change of the current AccessToken. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {

	private static final List<AccessTokenTracker> TRACKERS = new ArrayList<AccessTokenTracker>();

	public AccessTokenTracker() {
		synchronized (TRACKERS) {
			TRACKERS.add(this);
		}
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
		synchronized (TRACKERS) {
			TRACKERS.remove(this);
		}
	}

	static void notifyChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		List<AccessTokenTracker> trackers;
		synchronized (TRACKERS) {
			trackers = new ArrayList<AccessTokenTracker>(TRACKERS);
		}
		for (AccessTokenTracker tracker : trackers) {
			// Here trackers hear the change at once on the setter's thread, whereas the SDK
			// delivers it later through a local broadcast on the main thread.
			tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}
