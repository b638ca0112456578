/*
 * Drives the export screen end to end under Robolectric: every test builds a watermarked photo in
 * the real editor through open(), starts the export activity from the intent the editor's Save
 * produced, taps one of its rows, and checks the result through shadows and a local stub HTTP
 * server. The statics MainActivity keeps, the watermark list and the saved-image path, are reset
 * before each test. The settings preferences fix the export at 1024x768 so assertMerged can check
 * exact sizes. Merging and uploading run off the main thread, so each check after a tap advances
 * the main looper in CLOCK_STEP rounds until a toast or a started activity appears.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.PreferencesForTwitter;
import com.evtalor.ezywatermarklite.templates.Template;
import com.evtalor.stubserver.LocalServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The export screen, opened by the editor's Save after a text watermark was added to a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportOrSaveActivityTest {

	/**
	 * Fresh for each test and handed to the stub server as its root, so a response file written in
	 * one test, like the Twitter status JSON, never answers another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** How far the main looper's clock moves on each round of a wait: the merge and the uploads run on other threads. */
	private static final Duration CLOCK_STEP = Duration.ofMillis(100);

	/**
	 * Started in setUp and stopped in tearDown; received() lists the requests it got, and the
	 * share tests read the first one.
	 */
	private final LocalServer server = new LocalServer();
	private Context app;
	/**
	 * Set only by open(); tap, waitForStarted and the toast checks all read it, so every test
	 * calls open() before anything else.
	 */
	private ExportOrSaveActivity eos;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// These statics outlive the activities of one test, so they are cleared here to keep an
		// earlier test's watermarks or path from reaching this one.
		MainActivity.listWatermarkImageText.clear();
		MainActivity.sSavedImagePath = "";
		// PNG at 1024x768, as Home's first start stores the settings
		app.getSharedPreferences("EzyWatermarkSettingPreferences", 0).edit().putString("ImageFormat", "1")
				.putString("ImageResolution", "").putString("ImageResolutionDimension", "1").commit();
		// Started before any test body, so baseUrl() is ready when a test points the share clients
		// at it.
		server.start(folder.getRoot());
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so a later test in the same JVM does not send its share requests to this test's
		// stopped server.
		for (String p : Arrays.asList("ezywatermark.graph.url", "twitter4j.restBaseURL")) {
			System.clearProperty(p);
		}
	}

	@Test
	public void saveInLibraryWritesMergedImageScansItAndKeepsItOnBack() throws Exception {
		open();
		tap(R.id.WM_ExportORSave_SaveinLibrary_RightImageView);
		// The save runs off the main thread; the success toast is the sign that the file is
		// written.
		waitForToast(eos.getString(R.string.SAVE_LIBRARY));
		File saved = new File(MainActivity.sSavedImagePath);
		assertMerged(Files.readAllBytes(saved.toPath()));
		// The first broadcast is the media-scanner request, whose data must be the saved file's
		// URI so the gallery indexes that exact file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		// After a library save, Back finishes the screen but keeps the file, unlike
		// backDeletesAnUnsavedExport.
		tap(R.id.WM_ExportORSave_LeftImageView);
		assertTrue(eos.isFinishing());
		assertTrue(saved.exists());
	}

	@Test
	public void facebookSharesMergedImageToGraphServer() throws Exception {
		// Set before the tap so the graph upload lands on the stub server.
		System.setProperty("ezywatermark.graph.url", server.baseUrl());
		open();
		// The editor's Save already set this path, though open() showed the file is not yet
		// written; it is kept to check the file is gone after the upload.
		File export = new File(MainActivity.sSavedImagePath);
		tap(R.id.WM_ExportORSave_Facebook_RightImageView);
		waitForToast(eos.getString(R.string.export_shared_successfully) + " via Facebook.");
		LocalServer.Received post = server.received().get(0);
		assertEquals("/me/photos", post.path);
		// The upload's source part must be the merged 1024x768 image, not the 400x300 photo.
		assertMerged(part(post.body, "source"));
		assertFalse(export.exists());
	}

	@Test
	public void twitterUploadsMergedImageThroughTwitter4j() throws Exception {
		System.setProperty("twitter4j.restBaseURL", server.baseUrl() + "/1.1/");
		for (String key : Arrays.asList("TWITTER_CONSUMER_KEY", "TWITTER_CONSUMER_SECRET", "TWITTER_ACCESS_TOKEN",
				"TWITTER_ACCESS_TOKEN_SECRET")) {
			// Each key is saved with its own name in lower case, so the access token is
			// twitter_access_token, the value the Authorization header check looks for.
			PreferencesForTwitter.savePreferences(app, key, key.toLowerCase());
		}
		// the status Twitter answers with
		writeText(new File(folder.getRoot(), "1.1/statuses/update_with_media.json"), "{\"id\":7,\"text\":\"https://t.co/photo\"}");
		open();
		File export = new File(MainActivity.sSavedImagePath);
		tap(R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView);
		waitForToast(eos.getString(R.string.export_shared_successfully) + " via Twitter.");
		LocalServer.Received post = server.received().get(0);
		assertEquals("/1.1/statuses/update_with_media.json", post.path);
		// twitter4j signs the request with OAuth; its oauth_token must be the access token saved
		// through PreferencesForTwitter.
		assertTrue(post.headers.getFirst("Authorization").contains("oauth_token=\"twitter_access_token\""));
		assertMerged(part(post.body, "media[]"));
		// done: the row stays hidden, and the export not saved to the library is deleted
		assertEquals(View.INVISIBLE, eos.findViewById(R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView).getVisibility());
		assertFalse(export.exists());
	}

	@Test
	public void emailOpenWithAndWhatsAppSendTheMergedImage() throws Exception {
		ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		addApp(gmail, Intent.ACTION_SEND, "message/rfc822");
		addApp(new ComponentName("com.android.email", "com.android.email.Compose"), Intent.ACTION_SEND, "message/rfc822");
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Share");
		addApp(viewer, Intent.ACTION_SEND, "image/*");
		addApp(new ComponentName("com.whatsapp", "com.whatsapp.Main"), Intent.ACTION_MAIN, null);
		open();
		Uri image = Uri.parse("file://" + MainActivity.sSavedImagePath);

		// WhatsApp first: it must leave the e-mail row usable
		tap(R.id.WM_ExportORSave_WhatsApp_RightImageView);
		Intent whatsapp = waitForStarted();
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertEquals("image/jpeg", whatsapp.getType());
		assertEquals(image, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
		// Reading the file after the WhatsApp intent shows the merge wrote the image before the
		// intent went out.
		assertMerged(Files.readAllBytes(new File(image.getPath()).toPath()));

		tap(R.id.WM_ExportORSave_Email_RightImageView);
		// E-mail goes through a chooser whose wrapped intent names the gmail component directly,
		// even with two rfc822 apps installed.
		Intent chooser = waitForStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(gmail, mail.getComponent());
		assertEquals(image, mail.getParcelableExtra(Intent.EXTRA_STREAM));

		tap(R.id.WM_ExportORSave_OpenWith_RightImageView);
		// The app list dialog appears only after work on another thread, so the wait polls until
		// it has a list view.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null, CLOCK_STEP);
		ListView apps = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(1, apps.getAdapter().getCount());
		shadowOf(apps).performItemClick(0);
		Intent share = waitForStarted();
		assertEquals(viewer.getPackageName(), share.getPackage());
		assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveAsTemplateAddsTemplateToTheList() throws Exception {
		open();
		tap(R.id.WM_ExportORSave_SaveAsTemplate_RightImageView);
		waitForToast(eos.getString(R.string.ID_SAVED_TEMPLETE));
		ArrayList<File> templates = new ArrayList<File>();
		// getAllTemplateFolders fills the list passed in; one entry means this save made the only
		// template.
		Template.getAllTemplateFolders(app, templates);
		assertEquals(1, templates.size());
		// open() added the text without editing it, so the template JSON holds the default text; a
		// thumbnail is written beside it.
		assertTrue(Template.readJSONTemplate(templates.get(0)).contains(eos.getString(R.string.main_text_default_text)));
		assertTrue(new File(templates.get(0).getParentFile(), "thumb.png").exists());
	}

	@Test
	public void backDeletesAnUnsavedExport() throws Exception {
		open();
		// E-mail is used only to get the export written: once the chooser starts, the file exists.
		tap(R.id.WM_ExportORSave_Email_RightImageView);
		waitForStarted();
		File export = new File(MainActivity.sSavedImagePath);
		assertTrue(export.exists());
		// Back with nothing saved to the library deletes the export and finishes.
		tap(R.id.WM_ExportORSave_LeftImageView);
		assertFalse(export.exists());
		assertTrue(eos.isFinishing());
	}

	@Test
	public void homeAsksFirstWhenNothingWasExported() throws Exception {
		open();
		tap(R.id.WM_ExportORSave_RightImageView);
		// Nothing was exported, so Home asks first; No closes the dialog and starts nothing.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(eos.getString(R.string.export_msg_home),
				((TextView) ask.findViewById(R.id.msg_textview)).getText().toString());
		ask.findViewById(R.id.no_btn).performClick();
		assertFalse(ask.isShowing());
		assertNull(shadowOf(eos).getNextStartedActivity());
		tap(R.id.WM_ExportORSave_RightImageView);
		// On a second ask, Yes returns to Home with bFromNextScreens and CLEAR_TOP set, and this
		// screen finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
		Intent home = shadowOf(eos).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("bFromNextScreens", false));
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(eos.isFinishing());
	}

	@Test
	public void withoutNetworkEachShareShowsTheMessageAndTheScreenStaysUsable() throws Exception {
		// WhatsApp is installed here too, so its row is tried as in the sharing test.
		addApp(new ComponentName("com.whatsapp", "com.whatsapp.Main"), Intent.ACTION_MAIN, null);
		open();
		String offline = eos.getString(R.string.ID_NO_INTERNET_CONNECTION);
		for (int id : new int[] { R.id.WM_ExportORSave_Facebook_RightImageView,
				R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView, R.id.WM_ExportORSave_Email_RightImageView,
				R.id.WM_ExportORSave_OpenWith_RightImageView, R.id.WM_ExportORSave_WhatsApp_RightImageView }) {
			// Each round starts online with the toast log cleared, so the toast awaited is this
			// row's and not the last one's.
			setNetwork(true);
			ShadowToast.reset();
			tap(id);
			// the connection drops while the image is merged
			setNetwork(false);
			waitForToast(offline);
			// After the offline toast the window must take touches again and the row must stay
			// visible, so the user can retry.
			assertEquals(0, eos.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			assertEquals(View.VISIBLE, eos.findViewById(id).getVisibility());
		}
		// No row started an activity while offline.
		assertNull(shadowOf(eos).getNextStartedActivity());
		eos.onBackPressed();
		assertTrue(eos.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	/** A photo opened in the editor as Home opens it, a text watermark added, then Save. */
	private void open() throws Exception {
		// A 400x300 solid blue photo; assertMerged checks its blue at a corner and the 1024x768
		// size, so a merge that skipped the photo or kept its size fails.
		File photo = writePictureInCache("photo.jpg", 400, 300, Color.rgb(20, 40, 160));
		MainActivity editor = startEditorAndAwaitCanvas(editorIntentForPhoto(photo), CLOCK_STEP).get();
		editor.findViewById(R.id.rlMainMenuText).performClick();
		// One clock step lets the text panel open before its OK is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(CLOCK_STEP);
		editor.findViewById(R.id.rlMainTextOk).performClick();
		editor.findViewById(R.id.btnMainMenuSave).performClick();
		// Save only starts the export screen; open() then shows the file at sSavedImagePath is not
		// written yet, since the chosen action writes it.
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(ExportOrSaveActivity.class.getName(), next.getComponent().getClassName());
		// the editor's permission requests
		discardStartedActivities(editor);
		assertFalse(new File(MainActivity.sSavedImagePath).exists());
		// setup() takes the activity through create, start and resume with the editor's intent, so
		// it gets whatever extras Save put there.
		eos = Robolectric.buildActivity(ExportOrSaveActivity.class, next).setup().get();
	}

	/** The canvas size the settings give, the blue photo, and the white text over it. */
	private static void assertMerged(byte[] image) {
		// It decodes bytes, not a file, so the same check fits saved files and upload bodies.
		Bitmap b = BitmapFactory.decodeStream(new ByteArrayInputStream(image));
		assertEquals(1024, b.getWidth());
		assertEquals(768, b.getHeight());
		int white = 0;
		// Every fourth pixel each way is sampled, 256x192 = 49152 samples; a sample counts as
		// white when all three channels exceed 200.
		for (int y = 0; y < b.getHeight(); y += 4) {
			for (int x = 0; x < b.getWidth(); x += 4) {
				int c = b.getPixel(x, y);
				white += Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200 ? 1 : 0;
			}
		}
		// The pixel at (10,10) must still be the photo's rgb(20,40,160), blue above 120 and red
		// below 60, so the text does not cover it and the colour survived encoding.
		assertTrue(Color.blue(b.getPixel(10, 10)) > 120 && Color.red(b.getPixel(10, 10)) < 60);
		// More than 500 white samples, about 1% of 49152, shows the text was drawn; the count goes
		// into the failure message.
		assertTrue("text pixels: " + white, white > 500);
	}

	/** The named part of a multipart/form-data body. */
	private static byte[] part(byte[] body, String name) {
		// ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and the
		// image can be cut from the original array.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		// The body's first line is the boundary line, which, after a CRLF, also ends each part.
		String boundary = text.substring(0, text.indexOf("\r\n"));
		// The data starts after the blank line that follows the part's name header; the +4 skips
		// that CRLFCRLF.
		int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"" + name + "\"")) + 4;
		// The data ends at the CRLF before the next boundary, since that CRLF belongs to the
		// delimiter, not the image.
		int end = text.indexOf("\r\n" + boundary, start);
		return Arrays.copyOfRange(body, start, end);
	}

	private void addApp(ComponentName component, String action, String type) throws Exception {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(action);
		// With a type, the filter matches sends of that MIME type; without one, the activity
		// becomes a launcher entry for the action.
		if (type != null) {
			filter.addDataType(type);
		} else {
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		// Wi-Fi and mobile get the same state, so either network type the app checks gives the
		// same answer.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// Available stays true; only the detailed state and the connected flag follow the
			// argument.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state, type, 0, true, connected));
		}
	}

	private void tap(int id) {
		eos.findViewById(id).performClick();
	}

	private Intent waitForStarted() {
		// Polls in CLOCK_STEP rounds for the next activity the export screen starts.
		return awaitStartedActivity(eos, CLOCK_STEP);
	}

	private void waitForToast(String text) {
		// The match is exact, so ShadowToast.reset() is needed between rounds when the same text
		// repeats.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), CLOCK_STEP);
	}
}
