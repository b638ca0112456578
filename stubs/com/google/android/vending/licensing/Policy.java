/* Stand-in for Google Play licensing's Policy: the reasons a check gives. */
package com.google.android.vending.licensing;

public interface Policy {

	/**
	 * The library also defines LICENSED and the methods allowAccess and processServerResponse.
	 */
	int NOT_LICENSED = 0x0231;
	int RETRY = 0x0123;
}
