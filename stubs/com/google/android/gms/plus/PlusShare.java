/* Stand-in for Google Play services' PlusShare: the builder gives a plain ACTION_SEND intent
 * whose text is the message followed by the link. */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

	private PlusShare() {
	}

	public static class Builder {

		private String type;
		private String text;
		private Uri contentUrl;

		public Builder(Context context) {
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Intent getIntent() {
			String message = text == null ? "" : text;
			if (contentUrl != null) {
				message = message.isEmpty() ? contentUrl.toString() : message + "\n" + contentUrl;
			}
			// No target package is set, so any app taking ACTION_SEND may answer, while the SDK's
			// intent is aimed at the Google+ app.
			return new Intent(Intent.ACTION_SEND).setType(type != null ? type : "text/plain")
					.putExtra(Intent.EXTRA_TEXT, message);
		}
	}
}
