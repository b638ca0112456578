/* Stand-in for Google Play licensing's AESObfuscator: nothing is stored, so it holds nothing. */
package com.google.android.vending.licensing;

public class AESObfuscator {

	/**
	 * Arguments are ignored; the library derives its AES key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
