/* Stand-in for the RevMob ads SDK's listener: every event does nothing unless overridden. */
package com.revmob;

public abstract class RevMobAdsListener {

	public void onRevMobSessionIsStarted() {
	}

	public void onRevMobSessionNotStarted(String message) {
	}

	public void onRevMobAdReceived() {
	}

	public void onRevMobAdNotReceived(String message) {
	}

	public void onRevMobAdDismissed() {
	}

	public void onRevMobAdClicked() {
	}

	public void onRevMobAdDisplayed() {
	}

	public void onRevMobVideoLoaded() {
	}

	public void onRevMobVideoNotCompletelyLoaded() {
	}

	public void onRevMobVideoStarted() {
	}

	public void onRevMobVideoFinished() {
	}
}
