/* Stand-in for Twitter Kit's TweetComposer: show() offers the text to any app that takes an
 * ACTION_SEND of plain text. */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TweetComposer {

	private TweetComposer() {
	}

	public static class Builder {

		private final Context context;
		private String text;

		public Builder(Context context) {
			// No null check here; Twitter Kit's builder throws IllegalArgumentException for a null
			// context.
			this.context = context;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public void show() {
			Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
