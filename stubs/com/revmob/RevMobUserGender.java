/* Stand-in for the RevMob ads SDK's targeting gender. */
package com.revmob;

public enum RevMobUserGender {
	/**
	 * Only FEMALE is defined here; the SDK also has MALE.
	 */
	FEMALE
}
