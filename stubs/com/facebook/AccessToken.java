/* Stand-in for the Facebook SDK's access token: a token made locally by the sign-in stand-in
 * (LoginManager), kept as the current one and in SharedPreferences like a session.
 * The current token is static: tests start from LoginManager.getInstance().logOut(). */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

	private static final String PREFERENCES = "com.facebook.AccessTokenStandIn";
	private static volatile AccessToken current;

	private final String token;
	private final Set<String> permissions;

	public AccessToken(String token, Collection<String> permissions) {
		this.token = token;
		this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/** Sets the signed-in token (null signs out), keeps it, and tells the AccessTokenTrackers. */
	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		Context context = FacebookSdk.getApplicationContext();
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
			if (token == null) {
				editor.clear();
			} else {
				editor.putString("token", token.token).putStringSet("permissions", token.permissions);
			}
			editor.apply();
		}
		AccessTokenTracker.notifyChanged(old, token);
	}

	/** Renews the current token (same string and permissions) on the main thread. */
	public static void refreshCurrentAccessTokenAsync() {
		// No Graph request is made here, unlike the SDK's refresh, which asks Facebook for the
		// token's current state; trackers still hear a change to a new object with the same
		// values.
		new Handler(Looper.getMainLooper()).post(() -> {
			AccessToken token = current;
			if (token != null) {
				setCurrentAccessToken(new AccessToken(token.token, token.permissions));
			}
		});
	}

	static void loadCurrentAccessToken(Context context) {
		if (current == null) {
			SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			String token = preferences.getString("token", null);
			if (token != null) {
				current = new AccessToken(token, preferences.getStringSet("permissions", Collections.<String>emptySet()));
			}
		}
	}

	public String getToken() {
		return token;
	}
}
