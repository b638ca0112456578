/*
 * Robolectric tests of the Facebook album picker and photo grid, run against a local HTTP server
 * that serves JSON and pictures from a temporary folder: sign-in, album listing without empty
 * albums, cover pictures, following an album's next page, and what a tapped photo becomes. setUp
 * points Common.FB_GRAPH_URL at the server, writes files at the paths the picker requests, signs
 * out and clears the static flags shared by the picker and the editor. A picker started from Home
 * carries ImageType 1 and turns the photo into a new canvas, while one started from the editor
 * carries ImageType 2 and hands the photo back as a watermark. Native graphics mode lets the cover
 * tests read real pixel colours.
 */
package com.evtalor.ezywatermarklite.socialmedia.Facebook;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.newdesign.HomeActivity;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.stubserver.LocalServer;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Facebook picker against the stand-in Graph server: albums, photo pages, and the two uses of a picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookPicturesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Started in setUp on this test's temporary folder and stopped in tearDown, so every test is
	 * served only the files it wrote.
	 */
	private final LocalServer server = new LocalServer();
	private String base;

	@Before
	public void setUp() throws Exception {
		File root = tmp.getRoot();
		// The returned base URL is used both for the graph setting and for the links written into
		// the JSON files.
		base = startLocalServer(server, root, "ezywatermark.graph.url");
		// Common reads the setting once, when the class loads (possibly in an earlier test).
		Common.FB_GRAPH_URL = base + "/";
		// Four albums: A2 has count 0 and A4 has neither count nor cover, and both must be
		// dropped; A3 gives its count as the string "2" and must still be listed, so the list
		// shows Trip and then Pets.
		writeText(new File(root, "me/albums.json"), "{\"data\":["
				+ "{\"id\":\"A1\",\"name\":\"Trip\",\"link\":\"l1\",\"count\":3,\"cover_photo\":{\"id\":\"P1\"}},"
				+ "{\"id\":\"A2\",\"name\":\"Empty\",\"link\":\"l2\",\"count\":0,\"cover_photo\":{\"id\":\"P2\"}},"
				+ "{\"id\":\"A4\",\"name\":\"No count\",\"link\":\"l4\"},"
				+ "{\"id\":\"A3\",\"name\":\"Pets\",\"link\":\"l3\",\"count\":\"2\",\"cover_photo\":{\"id\":\"P3\"}}]}");
		// Each cover is fetched under its cover photo id; red for Trip and green for Pets tell the
		// two rows apart.
		writePicture(new File(root, "P1/picture"), 40, 30, Color.RED);
		writePicture(new File(root, "P3/picture"), 40, 30, Color.GREEN);
		// A1's first page has F1 and F2 and a next link to the second page, which holds only F3
		// and no next link, so the grid stops at 3 photos, matching A1's count.
		writeText(new File(root, "A1/photos.json"), "{\"data\":[" + photo("F1") + "," + photo("F2")
				+ "],\"paging\":{\"cursors\":{\"after\":\"C2\"},\"next\":\"" + base + "/A1/page2?after=C2\"}}");
		writeText(new File(root, "A1/page2.json"), "{\"data\":[" + photo("F3") + "],\"paging\":{\"cursors\":{\"after\":\"C3\"}}}");
		for (String id : new String[] {"F1", "F2", "F3"}) {
			writePicture(new File(root, "img/" + id + ".jpg"), 40, 30, Color.BLUE);
		}
		// Each test starts signed out with no stored token, so every picker goes through sign-in,
		// and the editor's Facebook hand-off flags start cleared.
		LoginManager.getInstance().logOut();
		Common.accessToken = null;
		FacebookAlbumActivity.checkTemp = false;
		EditTemplateActivity.bIsFacebookImageSaved = false;
		EditTemplateActivity.sFacebookSavedImagePath = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signInListsAlbumsWithoutEmptyOnesAndShowsCovers() {
		FacebookAlbumActivity picker = openPicker(homeIntent());
		ListView list = (ListView) picker.findViewById(R.id.lvFacebookAlbums);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Trip", picker.facebookAlbumDataList.get(0).album_name);
		assertEquals("Pets", picker.facebookAlbumDataList.get(1).album_name);
		// cover returns null until a row's progress bar is gone, so the wait ends only when both
		// rows show a decoded picture.
		waitUntil(() -> list.getChildCount() == 2 && cover(list, 0) != null && cover(list, 1) != null, PICKER_CLOCK_STEP);
		// near rounds each channel to 0 or 255, so small colour shifts from decoding or scaling
		// still compare equal to pure red or green.
		assertEquals(Color.RED, near(cover(list, 0).getPixel(cover(list, 0).getWidth() / 2, cover(list, 0).getHeight() / 2)));
		assertEquals(Color.GREEN, near(cover(list, 1).getPixel(cover(list, 1).getWidth() / 2, cover(list, 1).getHeight() / 2)));
	}

	@Test
	public void albumGridFollowsNextPages() throws Exception {
		FacebookAlbumActivity picker = openPicker(homeIntent());
		// the pages load one by one on a background thread this test starts
		List<Runnable> pages = new ArrayList<>();
		// From here AsyncTask work is collected in pages instead of run, so the test decides when
		// each page fetch happens.
		ShadowPausedAsyncTask.overrideExecutor(pages::add);
		FacebookAlbumPicturesActivity grid = openAlbum(picker);
		assertEquals("Trip", ((TextView) grid.findViewById(R.id.tvFacebookAlbumPicturesHeaderText)).getText().toString());
		GridView gv = (GridView) grid.findViewById(R.id.gvFacebookAlbumPictures);
		// The first page runs on its own thread and its result is posted to the main looper, which
		// idleMainLooper then delivers: 2 photos.
		runInBackground(pages.remove(0));
		idleMainLooper();
		assertEquals(2, gv.getAdapter().getCount());
		// the next page reaches the list the grid shows only on the main thread
		runInBackground(pages.remove(0));
		// Checked before any main-looper idling, so the count must not have changed yet.
		assertEquals(2, gv.getAdapter().getCount());
		waitUntil(() -> gv.getAdapter().getCount() == 3, PICKER_CLOCK_STEP);
		// The third photo's link comes from the second page, which proves the grid followed the
		// next link.
		assertEquals(base + "/img/F3.jpg", grid.lAlbumPicturesList.get(2).getAlbum_picture_image_link());
	}

	@Test
	public void photoAsCanvasOpensEditorOnSavedJpeg() throws Exception {
		FacebookAlbumPicturesActivity grid = openAlbum(openPicker(homeIntent()));
		// The file name prefix separates the canvas use from the watermark use tested below.
		assertEditorStartedOnSavedJpeg(tapFirstPhoto(grid), "EzyWatermarkFacebookImageCanvas_");
	}

	@Test
	public void photoThatFailsToLoadLeavesTheGridUsable() {
		// With F1's picture gone, the first cell's download fails while the album JSON still lists
		// all 3 photos.
		assertTrue(new File(tmp.getRoot(), "img/F1.jpg").delete());
		FacebookAlbumPicturesActivity grid = openAlbum(openPicker(homeIntent()));
		GridView gv = (GridView) grid.findViewById(R.id.gvFacebookAlbumPictures);
		waitUntil(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3, PICKER_CLOCK_STEP);
		gv.performItemClick(null, 0, 0);
		Dialog loading = ShadowDialog.getLatestDialog();
		// After the failed load the loading dialog must close, no editor may start and the grid
		// must stay open for another choice.
		waitUntil(() -> !loading.isShowing(), PICKER_CLOCK_STEP);
		assertFalse(grid.isFinishing());
		assertNull(shadowOf(grid).getNextStartedActivity());
	}

	@Test
	public void photoAsWatermarkIsHandedBackAndPickersClose() throws Exception {
		// The editor is opened on a local white photo first, so its Facebook menu starts the
		// picker with ImageType 2.
		ActivityController<MainActivity> editor = startEditorAndAwaitCanvas(
				editorIntentForPhoto(writePicture(new File(tmp.getRoot(), "photo.jpg"), 40, 30, Color.WHITE)), PICKER_CLOCK_STEP);
		editor.get().findViewById(R.id.rlMainMenuFacebook).performClick();
		Intent pick = shadowOf(editor.get()).getNextStartedActivity();
		assertEquals(2, pick.getIntExtra("ImageType", 0));
		// Both the editor and, later, the album picker are stopped while the next screen is in
		// front, and restarted at the end to see how they react to the saved photo.
		editor.pause().stop();
		ActivityController<FacebookAlbumActivity> picker = Robolectric.buildActivity(FacebookAlbumActivity.class, pick).setup();
		waitUntil(() -> ((ListView) picker.get().findViewById(R.id.lvFacebookAlbums)).getAdapter() != null, PICKER_CLOCK_STEP);
		FacebookAlbumPicturesActivity grid = openAlbum(picker.get());
		picker.pause().stop();
		// In watermark mode the tap starts nothing; it saves a JPEG with the Watermark prefix,
		// sets bIsFacebookImageSaved and finishes the grid.
		tapFirstPhoto(grid);
		assertTrue(grid.isFinishing());
		assertTrue(EditTemplateActivity.bIsFacebookImageSaved);
		File saved = new File(EditTemplateActivity.sFacebookSavedImagePath);
		assertTrue(saved.getName().startsWith("EzyWatermarkFacebookImageWatermark_"));
		assertJpeg(saved);
		// Coming back to the album picker after the save must finish it as well.
		picker.restart().start().resume();
		assertTrue(picker.get().isFinishing());
		int before = EditTemplateActivity.listWatermarkImageText.size();
		// On restart the editor must add exactly one watermark, at index 0 of the shared list and
		// inside its canvas, and clear the saved flag.
		editor.restart().start().resume();
		assertEquals(before + 1, EditTemplateActivity.listWatermarkImageText.size());
		View added = EditTemplateActivity.listWatermarkImageText.get(0).getObjWatermarkImage().getImageviewWater();
		assertSame(editor.get().findViewById(R.id.rlMainCanvas), added.getParent());
		assertFalse(EditTemplateActivity.bIsFacebookImageSaved);
	}

	@Test
	public void cancelledSignInClosesPicker() {
		LoginManager.cancelNextLoginForTest();
		// With the next sign-in cancelled, the picker must finish without leaving an access token.
		FacebookAlbumActivity picker = Robolectric.buildActivity(FacebookAlbumActivity.class, homeIntent()).setup().get();
		idleMainLooper();
		assertTrue(picker.isFinishing());
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void signInAgainAfterSignOutIsAnswered() {
		// A finished session followed by a sign-out must not stop a second sign-in from being
		// answered and listing the albums again.
		openPicker(homeIntent()).finish();
		LoginManager.getInstance().logOut();
		FacebookAlbumActivity again = openPicker(homeIntent());
		assertNotNull(AccessToken.getCurrentAccessToken());
		assertEquals(2, ((ListView) again.findViewById(R.id.lvFacebookAlbums)).getAdapter().getCount());
	}

	// ---------------------------------------------------------------- helpers

	/** Home's Facebook tile, with the network up: the picker's intent. */
	private Intent homeIntent() {
		HomeActivity home = openHome();
		home.findViewById(R.id.HomeScreen_Facebook_MainLayout).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(FacebookAlbumActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("ImageType", 0));
		return intent;
	}

	private FacebookAlbumActivity openPicker(Intent intent) {
		// setup runs the whole start-up, sign-in included; the adapter appears only with the
		// loaded albums, so waiting for it marks the list as ready.
		FacebookAlbumActivity picker = Robolectric.buildActivity(FacebookAlbumActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lvFacebookAlbums);
		waitUntil(() -> list.getAdapter() != null, PICKER_CLOCK_STEP);
		return picker;
	}

	/** Taps the first album; opens the photo grid from the intent the picker starts. */
	private FacebookAlbumPicturesActivity openAlbum(FacebookAlbumActivity picker) {
		ListView list = (ListView) picker.findViewById(R.id.lvFacebookAlbums);
		// The row view is passed so the click handler receives a real view; the started intent
		// must carry A1's id and its count as the string "3".
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(picker).getNextStartedActivity();
		assertEquals("A1", intent.getStringExtra("facebook_album_id"));
		assertEquals("3", intent.getStringExtra("facebook_album_count"));
		return Robolectric.buildActivity(FacebookAlbumPicturesActivity.class, intent).setup().get();
	}

	/** Taps the first photo once the grid is filled; returns the activity started, if any. */
	private Intent tapFirstPhoto(FacebookAlbumPicturesActivity grid) {
		GridView gv = (GridView) grid.findViewById(R.id.gvFacebookAlbumPictures);
		// Waiting for all 3 photos from both pages means no page load is still running when the
		// cell is tapped.
		waitUntil(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3, PICKER_CLOCK_STEP);
		return tapFirstCell(grid, gv);
	}

	private static void runInBackground(Runnable task) throws InterruptedException {
		// The task runs on a fresh thread and is joined, so its work happens off the main thread
		// yet is complete when this returns.
		Thread thread = new Thread(task);
		thread.start();
		thread.join();
	}

	private static Bitmap cover(ListView list, int row) {
		View cell = list.getChildAt(row);
		// Null while the row does not exist or its progress bar still shows, which waitUntil
		// treats as not ready yet.
		if (cell == null || cell.findViewById(R.id.progressBarX).getVisibility() != View.GONE) {
			return null;
		}
		return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.ivFacebookAlbumCoverPhoto)).getDrawable()).getBitmap();
	}

	private static int near(int pixel) {
		return Color.rgb(Color.red(pixel) > 128 ? 255 : 0, Color.green(pixel) > 128 ? 255 : 0, Color.blue(pixel) > 128 ? 255 : 0);
	}

	private String photo(String id) {
		// The picture link and the only image source both point at img/<id>.jpg on the server,
		// sized 40 x 30 to match the written pictures.
		return "{\"id\":\"" + id + "\",\"picture\":\"" + base + "/img/" + id + ".jpg\",\"images\":[{\"source\":\""
				+ base + "/img/" + id + ".jpg\",\"width\":40,\"height\":30}]}";
	}
}
