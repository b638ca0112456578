/* Stand-in for the Facebook SDK's LoginManager, a sign-in service: a login always succeeds with
 * a token made here (random UUID, the permissions asked for). On the main thread's next turn,
 * after the caller has had the chance to register its callback, the token becomes
 * AccessToken.getCurrentAccessToken() and the callback last registered through registerCallback
 * gets onSuccess. Each registration answers one login. For tests, cancelNextLoginForTest() makes
 * the next login end as if the user cancelled it: no token, and the callback gets onCancel. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();

	private FacebookCallback<LoginResult> callback;
	private static volatile boolean cancelNextLoginForTest;

	/** Test-only switch: the next login is cancelled by the user. */
	public static void cancelNextLoginForTest() {
		cancelNextLoginForTest = true;
	}

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		// callbackManager is ignored here: this singleton holds the callback and a later
		// registration replaces it, whereas the SDK ties each callback to the CallbackManager
		// passed in.
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	private void logIn(Collection<String> permissions) {
		final AccessToken token = new AccessToken(UUID.randomUUID().toString(), permissions);
		final boolean cancelled = cancelNextLoginForTest;
		cancelNextLoginForTest = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!cancelled) {
				AccessToken.setCurrentAccessToken(token);
			}
			FacebookCallback<LoginResult> registered;
			synchronized (LoginManager.this) {
				registered = callback;
				callback = null;
			}
			if (registered != null && cancelled) {
				registered.onCancel();
			} else if (registered != null) {
				registered.onSuccess(new LoginResult(token));
			}
		});
	}
}
