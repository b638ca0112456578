/* Stand-in for Google Play licensing's LicenseChecker: it ALWAYS refuses. checkAccess answers
 * dontAllow(Policy.NOT_LICENSED) on the main thread; no key is read or made. */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	/**
	 * Arguments are ignored; the library verifies server replies with this key.
	 */
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.dontAllow(Policy.NOT_LICENSED));
	}
}
