/* Stand-in for the RevMob ads SDK: there is no ad network, so no session starts, no ad arrives or
 * shows, and no listener is called. Banners are empty views. */
package com.revmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.internal.RMLog;

import java.util.GregorianCalendar;
import java.util.List;

public class RevMob {

	private RevMob() {
	}

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public static RevMob startWithListener(Activity activity, RevMobAdsListener listener) {
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener) {
		return new RevMobBanner(activity);
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen();
	}

	public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen();
	}

	public RevMobPopup createPopup(Activity activity, RevMobAdsListener listener) {
		return new RevMobPopup();
	}

	public void showBanner(Activity activity, int gravity, ViewGroup.LayoutParams layoutParams, RevMobAdsListener listener) {
	}

	public void hideBanner(Activity activity) {
	}

	public void showFullscreen(Activity activity) {
	}

	public void openLink(Activity activity, RevMobAdsListener listener) {
	}

	public boolean isVideoLoaded() {
		return false;
	}

	public void printEnvironmentInformation(Activity activity) {
		// Logs one fixed line, where the SDK logs details of its setup.
		RMLog.d("No ad network in this build.");
	}

	public void setUserGender(RevMobUserGender gender) {
	}

	public void setUserAgeRangeMin(int age) {
	}

	public void setUserAgeRangeMax(int age) {
	}

	public void setUserBirthday(GregorianCalendar birthday) {
	}

	public void setUserPage(String page) {
	}

	public void setUserInterests(List<String> interests) {
	}
}
