/* Stand-in for Google Play licensing's ServerManagedPolicy: no licence server answers here, so
 * there is nothing to keep. */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
