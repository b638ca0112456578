/* Stand-in for Google Play services' app-indexing Action: what the user views. */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	private Action() {
	}

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		// Every argument is dropped, while the SDK's Action keeps them.
		return new Action();
	}
}
