/*
 * Runs the share as a chain of steps. LoginAndTweet checks for a stored access token and, if
 * present, goes straight to postImage. Otherwise a worker thread fetches a request token,
 * showLoginDialog shows the authorize page on the UI thread, and getAccessToken trades the
 * verifier for an access token on another worker before posting. The twitter and requestToken
 * fields carry state between these steps, so getAccessToken is valid only after the request-token
 * thread has set them.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Posts the exported image to Twitter. Without stored credentials the user first signs in on
 * Twitter's authorize page (OAuth 1.0a, the consumer key and secret come from twitter4j's own
 * configuration); the keys are then stored in PreferencesForTwitter, where PostTweeterImage reads
 * them for the upload. Exactly one TwitterPost callback runs, on the main thread.
 */
public class TwitterShare {

	public interface TwitterPost {
		void onSuccessTweetPost();

		void onFailTweetPost();
	}

	static final String CALLBACK_URL = "ezywatermark-twitter://callback";
	static String TAG = "EVTALOR_LOG";

	Activity activity;
	TwitterPost twitterPost;
	boolean bSaveInLib;
	Twitter twitter;
	RequestToken requestToken;

	public TwitterShare(Activity activity, TwitterPost twitterPost, boolean bSaveInLib) {
		this.activity = activity;
		this.twitterPost = twitterPost;
		this.bSaveInLib = bSaveInLib;
	}

	/**
	 * bKeepImage combines the per-call flag with the constructor's bSaveInLib, so either one being
	 * true passes true on to PostTweeterImage.
	 */
	public void LoginAndTweet(String sImagePath, final boolean bSaveImageInLibrary, final boolean bGoBackToHomeScreen) {
		// PostTweeterImage uploads the file named by the editor's saved path
		EditTemplateActivity.sSavedImagePath = sImagePath;
		final boolean bKeepImage = bSaveImageInLibrary || bSaveInLib;

		String sAccessToken = PreferencesForTwitter.readPreferences(activity, "TWITTER_ACCESS_TOKEN", "");
		if (!sAccessToken.equals("")) {
			postImage(bKeepImage, bGoBackToHomeScreen);
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					twitter = new TwitterFactory().getInstance();
					// The request token is tied to CALLBACK_URL, so the authorize page later
					// redirects there with the verifier.
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoginDialog(requestToken.getAuthenticationURL(), bKeepImage, bGoBackToHomeScreen);
						}
					});
				} catch (Exception e) {
					LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Twitter request token :" + e.getMessage());
					fail();
				}
			}
		}).start();
	}

	/**
	 * Twitter's authorize page in a WebView; its redirect to CALLBACK_URL carries the verifier.
	 */
	private void showLoginDialog(String sAuthenticationURL, final boolean bKeepImage, final boolean bGoBackToHomeScreen) {
		final Dialog dialog = new Dialog(activity);
		// A one-element array is a mutable flag the anonymous listeners can share; it stops the
		// cancel listener from reporting a second failure once the callback has been handled.
		final boolean[] bHandled = {false};
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Ordinary pages of the sign-in flow return false and load in the WebView; only
				// the callback redirect with its custom scheme is intercepted.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				bHandled[0] = true;
				dialog.dismiss();
				String sVerifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (sVerifier == null) {
					// denied by the user
					twitterPost.onFailTweetPost();
				} else {
					getAccessToken(sVerifier, bKeepImage, bGoBackToHomeScreen);
				}
				return true;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (!bHandled[0]) {
					bHandled[0] = true;
					twitterPost.onFailTweetPost();
				}
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(sAuthenticationURL);
	}

	private void getAccessToken(final String sVerifier, final boolean bKeepImage, final boolean bGoBackToHomeScreen) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking network call on the worker thread, using the same twitter instance
					// and requestToken as the sign-in, which is why they are kept in fields.
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, sVerifier);
					// All four values are written before posting, so a later LoginAndTweet finds
					// the access token and skips sign-in.
					PreferencesForTwitter.savePreferences(activity, "TWITTER_CONSUMER_KEY", twitter.getConfiguration().getOAuthConsumerKey());
					PreferencesForTwitter.savePreferences(activity, "TWITTER_CONSUMER_SECRET", twitter.getConfiguration().getOAuthConsumerSecret());
					PreferencesForTwitter.savePreferences(activity, "TWITTER_ACCESS_TOKEN", accessToken.getToken());
					PreferencesForTwitter.savePreferences(activity, "TWITTER_ACCESS_TOKEN_SECRET", accessToken.getTokenSecret());
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postImage(bKeepImage, bGoBackToHomeScreen);
						}
					});
				} catch (Exception e) {
					LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Twitter access token :" + e.getMessage());
					fail();
				}
			}
		}).start();
	}

	private void postImage(boolean bKeepImage, boolean bGoBackToHomeScreen) {
		new PostTweeterImage(activity, bKeepImage, bGoBackToHomeScreen) {
			@Override
			protected void onPostExecute(String returnedUrl) {
				// A non-null returned string counts as success; null means the upload failed.
				super.onPostExecute(returnedUrl);
				if (returnedUrl != null) {
					twitterPost.onSuccessTweetPost();
				} else {
					twitterPost.onFailTweetPost();
				}
			}
		}.execute();
	}

	/**
	 * Called from worker threads, so the failure callback is posted to the UI thread, as the
	 * success path is.
	 */
	private void fail() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				twitterPost.onFailTweetPost();
			}
		});
	}
}
