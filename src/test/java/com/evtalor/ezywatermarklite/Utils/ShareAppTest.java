/*
 * Drives the home screen's tell-a-friend popup once per sharing option and checks the intent each
 * option starts, comparing against one shared message built from the app's strings and its store
 * link. SMS is gated on a permission request that the test answers by hand. The remaining options
 * start intents at once. The social post goes over the network to a local stub server, whose
 * address is handed to the app through a system property. The server and the property are torn
 * down after each test.
 */
package com.evtalor.ezywatermarklite.Utils;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.HomeActivity;
import com.evtalor.stubserver.LocalServer;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final LocalServer server = new LocalServer();

	@After
	public void stop() {
		// The property is cleared before the server stops, so a later test never sees an address
		// pointing at a stopped server.
		System.clearProperty("ezywatermark.graph.url");
		server.stop();
	}

	@Test
	public void tellAFriendSharesTextAndLinkEachWay() throws Exception {
		// Starts the stub server on the temporary folder and publishes its address under the
		// property the app reads for its feed posts.
		startLocalServer(server, folder.getRoot(), "ezywatermark.graph.url");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity s = shadowOf(home);
		String link = "https://play.google.com/store/apps/details?id=com.evtalor.ezywatermarklite";
		// Every option is expected to share this exact text: the friend message, the Android store
		// link, then the iOS link, separated by blank lines.
		String text = home.getString(R.string.testX) + "\n\nAndroid : " + link + "\n\nIOS : "
				+ home.getString(R.string.url_ezywatermark_lite_ios);

		// SMS: asks the permission, then opens the SMS app once granted
		tap(home, R.id.img_sms);
		ShadowActivity.PermissionsRequest asked = s.getLastRequestedPermission();
		assertEquals(99, asked.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.SEND_SMS }, asked.requestedPermissions);
		grantPermissions(Manifest.permission.SEND_SMS);
		// The shadow only records the permission request, so the test grants it and delivers the
		// result with the same request code 99 itself. Only then does the SMS intent start.
		home.onRequestPermissionsResult(99, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent sms = s.getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(text, sms.getStringExtra("sms_body"));

		tap(home, R.id.img_email);
		Intent mail = s.getNextStartedActivity();
		assertEquals("message/rfc822", mail.getType());
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));

		tap(home, R.id.img_twitter);
		assertEquals(text, s.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

		tap(home, R.id.img_google_plus);
		String plus = s.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		// This option appends the store link once more after the shared text, so it is checked by
		// prefix and suffix rather than equality.
		assertTrue(plus.startsWith(text) && plus.endsWith(link));

		tap(home, R.id.img_more);
		Intent chooser = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from the
		// inner intent.
		assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Facebook: the link goes to the Graph server's feed
		tap(home, R.id.img_facebook);
		// The post goes out on another thread, so the test polls up to 250 times 20 ms, about five
		// seconds. get(0) below fails if nothing arrived by then.
		for (int n = 0; n < 250 && server.received().isEmpty(); n++) {
			Thread.sleep(20);
		}
		LocalServer.Received post = server.received().get(0);
		assertEquals("/me/feed", post.path);
		// The query is URL-encoded, so it is decoded before searching for the link parameter.
		assertTrue(URLDecoder.decode(post.query, "UTF-8").contains("link=" + link));
	}

	/**
	 * Opens the tell-a-friend popup afresh, clicks one option in it, and requires the popup to
	 * close itself after the click.
	 */
	private static void tap(HomeActivity home, int option) {
		home.findViewById(R.id.HomeScreen_TellAFriend_MainLayout).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(option).performClick();
		assertFalse(popup.isShowing());
	}
}
