/* Stand-in for the Facebook SDK's ShareDialog: with no Facebook app or web dialog to show, show()
 * shares straight through ShareApi and answers the registered callback. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	/** Every kind of content can be shared through the Graph server. */
	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		// The CallbackManager is ignored; in the SDK the dialog registers with it so results
		// reaching onActivityResult get to the callback.
		this.callback = callback;
	}

	public void show(ShareContent content) {
		ShareApi.share(content, callback);
	}
}
