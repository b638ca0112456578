/*
 * Drives the home activity under Robolectric, tapping its tiles and checking the intents it
 * starts, the dialogs and toasts it shows and the statics it leaves for the editor. Every test
 * builds a fresh activity through open(), which runs what start-up posted to the main looper.
 * setUp grants camera, storage and accounts permissions, marks the network connected, and clears
 * CommonMethods' screen size and MainActivity.bitmapa, which outlive activities and which Home
 * fills. Picks and camera shots come back through receiveResult, after which the test waits for
 * the editor intent, since the editor starts only after the work the result sets off.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.SettingsActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;
import com.evtalor.ezywatermarklite.socialmedia.instagram.InstagramActivity;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, driven from its tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
		setNetworkConnected(true);
		// Zeroed so the start test proves Home wrote the size, and nulled so the pick test sees
		// the bitmap it decoded.
		CommonMethods.fScreenWidth = 0;
		CommonMethods.fScreenHeight = 0;
		MainActivity.bitmapa = null;
	}

	@Test
	public void startWritesMissingDefaultsAndShowsHome() {
		SharedPreferences prefs = app.getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE);
		// A key already present must survive: only missing keys get defaults, which the
		// PenThickness 7 check shows.
		prefs.edit().putInt("PenThickness", 7).commit();
		HomeActivity home = open();
		assertEquals(7, prefs.getInt("PenThickness", 0));
		// These keys were absent, so they now hold the defaults Home writes.
		assertEquals("1", prefs.getString("ImageFormat", null));
		assertEquals(Color.BLACK, prefs.getInt("ShadowColor", 0));
		assertEquals("", prefs.getString("DisableAds", null));
		assertTrue(prefs.getBoolean("HDVideo", false));
		assertEquals(View.VISIBLE, home.findViewById(R.id.HomeScreen_ChooseImage_MainLayout).getVisibility());
		// The editor's canvas size comes from the size Home stores
		assertTrue(CommonMethods.fScreenWidth > 0 && CommonMethods.fScreenHeight > 0);
	}

	@Test
	public void chooseImageTileCollapsesAndExpandsRows() throws Exception {
		HomeActivity home = open();
		int[] rows = { R.id.HomeScreen_CreateTemplate_LinearLayout, R.id.HomeScreen_Settings_LinearLayout,
				R.id.HomeScreen_RateUs_LinearLayout, R.id.HomeScreen_TellAFriend_MainLayout };
		// The first tap hides the four lower rows and shows the camera row; the changes are
		// delayed animations, so runAnimations advances the clock and draws frames until they end.
		click(home, R.id.HomeScreen_ChooseImage_MainLayout);
		runAnimations(home);
		for (int id : rows) {
			assertEquals(View.GONE, home.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.HomeScreen_Camera_MainLayout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.HomeScreen_CameraEmpty_subLayout).getVisibility());

		// A second tap reverses the chain and shows the rows again.
		click(home, R.id.HomeScreen_ChooseImage_MainLayout);
		runAnimations(home);
		for (int id : rows) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		// The chain has ended, so the tiles take taps again
		click(home, R.id.HomeScreen_Settings_MainLayout);
		assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void libraryPickOpensEditorOrSaysNotFound() throws Exception {
		HomeActivity home = open();
		// A 64x48 red JPEG in the cache dir; its width turns up in MainActivity.bitmapa after the
		// pick.
		File photo = writePictureInCache("picked.jpg", 64, 48, Color.RED);
		click(home, R.id.HomeScreen_Library_MainLayout);
		Intent pick = next(home);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The progress bar shows from the tap until the editor starts, when it hides and the
		// forward arrow comes back.
		assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar_library).getVisibility());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent editor = awaitStartedActivity(home, Duration.ZERO);
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), editor.getStringExtra("canvasPicturePath"));
		// The default passed is true, so false here means the extra was set to false.
		assertFalse(editor.getBooleanExtra("isTemplate", true));
		assertEquals(64, MainActivity.bitmapa.getWidth());
		assertTrue(MainActivity.ratioWidth > 0);
		assertEquals(View.GONE, home.findViewById(R.id.progressBar_library).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.HomeScreen_Library_SubLayout_ForwardArrow_ImageView).getVisibility());

		// A text file named .jpg fails to decode, so the same flow ends in the not-found toast and
		// starts no editor.
		File text = writeText(new File(app.getCacheDir(), "notes.jpg"), "not an image");
		click(home, R.id.HomeScreen_Library_MainLayout);
		pick = next(home);
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		// The toast comes after work the result started, so the wait polls until one exists.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(home.getString(R.string.IMAGE_NOT_FOUND), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoOpensEditor() throws Exception {
		registerMediaStore();
		HomeActivity home = open();
		click(home, R.id.HomeScreen_Camera_MainLayout);
		Intent capture = next(home);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = new File(out.getPath());
		// Home names the output file for the camera through EXTRA_OUTPUT, inside its camera-images
		// folder.
		assertEquals(Common.getT_EzyWaterMarCameraImages(home), shot.getParentFile());
		assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar_camera).getVisibility());
		writePicture(shot, 80, 60, Color.RED); // what the camera app writes
		// The camera returns no data intent; Home reads the shot from the file it named.
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		Intent editor = awaitStartedActivity(home, Duration.ZERO);
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(shot.getAbsolutePath(), editor.getStringExtra("canvasPicturePath"));
		assertFalse(editor.getBooleanExtra("isTemplate", true));
		try (FileInputStream in = new FileInputStream(shot)) { // rewritten as a JPEG
			assertEquals(80, BitmapFactory.decodeStream(in).getWidth());
		}
		assertEquals(View.GONE, home.findViewById(R.id.progressBar_camera).getVisibility());
	}

	@Test
	public void facebookAndInstagramOpenPickersOrNeedNetwork() {
		HomeActivity home = open();
		click(home, R.id.HomeScreen_Facebook_MainLayout);
		Intent fb = next(home);
		assertEquals(FacebookAlbumActivity.class.getName(), fb.getComponent().getClassName());
		assertEquals(1, fb.getIntExtra("ImageType", 0));
		click(home, R.id.HomeScreen_Instagram_MainLayout);
		Intent insta = next(home);
		assertEquals(InstagramActivity.class.getName(), insta.getComponent().getClassName());
		assertEquals(1, insta.getIntExtra("ImageType", 0));

		// Offline, each tile starts nothing and shows the no-connection toast; the toast log is
		// reset per tile so the check sees that tile's toast.
		setNetworkConnected(false);
		for (int id : new int[] { R.id.HomeScreen_Facebook_MainLayout, R.id.HomeScreen_Instagram_MainLayout }) {
			ShadowToast.reset();
			click(home, id);
			assertNull(next(home));
			assertEquals(home.getString(R.string.ID_NO_INTERNET_CONNECTION), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void templateAndSettingsTilesOpenTheirScreens() {
		HomeActivity home = open();
		click(home, R.id.HomeScreen_CreateTemplate_MainLayout);
		assertEquals(TemplateActivity.class.getName(), next(home).getComponent().getClassName());
		click(home, R.id.HomeScreen_Settings_MainLayout);
		assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void rateShareLikeAndBack() {
		HomeActivity home = open();
		click(home, R.id.HomeScreen_RateUs_LinearLayout);
		Intent store = next(home);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rate Us opens the store page for the app's package through the market: scheme.
		assertEquals("market://details?id=com.evtalor.ezywatermarklite", store.getDataString());

		click(home, R.id.HomeScreen_TellAFriend_MainLayout);
		// Tell a Friend shows a dialog with share choices, SMS among them; it is dismissed before
		// the next tap.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.img_sms));
		ShadowDialog.getLatestDialog().dismiss();

		// Counted before the tap, so the check reads exactly the one event the like button adds.
		int logged = FlurryAgent.loggedEvents().size();
		click(home, R.id.HomeScreen_Top_Layout_Button);
		Intent page = next(home);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://www.facebook.com/"));
		List<FlurryAgent.Event> events = FlurryAgent.loggedEvents();
		assertEquals(logged + 1, events.size());
		assertEquals(CommonMethods.LIKE_US_ON_FACEBOOK, events.get(logged).name);
		assertEquals("YES", events.get(logged).parameters.get(CommonMethods.FLUURY_EVENT_LIKE_US_ON_FACEBOOK));

		// Back sends a HOME intent to the launcher and finishes.
		home.onBackPressed();
		Intent launcher = next(home);
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	// ------------------------------------------------------------ helpers

	private HomeActivity open() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// idle(0) runs what is already due on the main looper without moving its clock.
		idle(0);
		return home;
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so a tile with no listener
		// fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	private static Intent next(Activity a) {
		// Pops the next started activity, or null when the tap started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the delayed row animations run to their ends, drawing a frame every 16 ms. */
	private static void runAnimations(Activity a) {
		View root = a.getWindow().getDecorView();
		// A bitmap the size of the window, so each draw pass covers the whole view tree; drawing
		// is what moves view animations forward.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// 1500 ms in 16 ms steps, 94 frames, each advancing the clock before drawing.
		for (int t = 0; t < 1500; t += 16) {
			idle(16);
			root.draw(new Canvas(b));
		}
		// A last 100 ms runs anything posted after the final frame.
		idle(100);
	}
}
