/* Stand-in for Google Play services' app indexing: there is no index service here, so start and
 * end record nothing. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Api API = new Api();
	public static final Indexing AppIndexApi = new Indexing();

	private AppIndex() {
	}

	public static final class Indexing {

		private Indexing() {
		}

		/**
		 * Returns nothing, where the SDK returns a PendingResult of Status.
		 */
		public void start(GoogleApiClient client, Action action) {
		}

		public void end(GoogleApiClient client, Action action) {
		}
	}
}
