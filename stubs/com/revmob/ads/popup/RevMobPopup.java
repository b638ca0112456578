/* Stand-in for the RevMob ads SDK's popup ad: never loaded, shows nothing. */
package com.revmob.ads.popup;

public class RevMobPopup {

	public void show() {
	}
}
