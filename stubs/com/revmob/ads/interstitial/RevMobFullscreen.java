/* Stand-in for the RevMob ads SDK's fullscreen and video ad: never loaded, shows nothing. */
package com.revmob.ads.interstitial;

public class RevMobFullscreen {

	public void show() {
	}

	public void showVideo() {
	}
}
