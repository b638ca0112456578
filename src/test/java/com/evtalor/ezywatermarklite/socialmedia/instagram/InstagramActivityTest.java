/*
 * Robolectric tests of the Instagram picker, run against a local HTTP server that serves a
 * recent-media JSON file and pictures from a temporary folder. A picture tapped in a picker opened
 * from Home's tile (ImageType 1) is saved as a JPEG and opened in the editor as the canvas. One
 * tapped in a picker opened from the editor's menu (ImageType 2) is saved, handed back through
 * EditTemplateActivity's static fields and added as a watermark when the editor resumes. With no
 * media file the picker must show its load error and leave the grid without an adapter.
 */
package com.evtalor.ezywatermarklite.socialmedia.instagram;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.newdesign.HomeActivity;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.stubserver.LocalServer;

import java.io.File;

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
import org.robolectric.shadows.ShadowToast;

/** The Instagram picker against the stand-in server: the media grid and the two uses of a picked picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstagramActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final LocalServer server = new LocalServer();
	private File media;

	@Before
	public void setUp() throws Exception {
		File root = tmp.getRoot();
		// The base URL goes into every image link of the JSON, so thumbnails and full pictures are
		// fetched from the same server.
		String base = startLocalServer(server, root, "ezywatermark.instagram.url");
		media = new File(root, "v1/users/self/media/recent");
		// The third item lacks its standard_resolution: the parse keeps the two before it.
		writeText(media, "{\"data\":[" + item(base, "I1") + "," + item(base, "I2")
				+ ",{\"images\":{\"thumbnail\":{\"url\":\"" + base + "/t/I3.jpg\",\"width\":150,\"height\":150}}}]}");
		// Thumbnails are green and full pictures red, so the two sizes come from different files
		// under t/ and s/.
		for (String id : new String[] {"I1", "I2"}) {
			writePicture(new File(root, "t/" + id + ".jpg"), 40, 30, Color.GREEN);
			writePicture(new File(root, "s/" + id + ".jpg"), 40, 30, Color.RED);
		}
		// These statics are shared with the editor; clearing them keeps an earlier test's hand-off
		// from being read as this one's.
		EditTemplateActivity.bIsInstagramImageSaved = false;
		EditTemplateActivity.sInstagramSavedImagePath = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pictureAsCanvasOpensEditorOnSavedJpeg() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.HomeScreen_Instagram_MainLayout).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(1, pick.getIntExtra("ImageType", 0));
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class, pick).setup().get();
		// The Canvas prefix in the saved file's name marks the canvas use, unlike the Watermark
		// prefix in the next test.
		assertEditorStartedOnSavedJpeg(tapFirstPicture(picker), "EzyWatermarkInstagramImageCanvas_");
	}

	@Test
	public void pictureAsWatermarkIsHandedBackToEditor() throws Exception {
		ActivityController<MainActivity> editor = startEditorAndAwaitCanvas(
				editorIntentForPhoto(writePicture(new File(tmp.getRoot(), "photo.jpg"), 40, 30, Color.WHITE)), PICKER_CLOCK_STEP);
		// The editor's Instagram menu starts the picker with ImageType 2, and the editor is
		// stopped while the picker is in front.
		editor.get().findViewById(R.id.rlMainMenuInstagram).performClick();
		Intent pick = shadowOf(editor.get()).getNextStartedActivity();
		assertEquals(2, pick.getIntExtra("ImageType", 0));
		editor.pause().stop();
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class, pick).setup().get();
		// In watermark mode the tap saves the picture with the Watermark prefix and finishes the
		// picker instead of opening the editor.
		tapFirstPicture(picker);
		assertTrue(picker.isFinishing());
		File saved = new File(EditTemplateActivity.sInstagramSavedImagePath);
		assertTrue(saved.getName().startsWith("EzyWatermarkInstagramImageWatermark_"));
		assertJpeg(saved);
		// Resuming the editor must add exactly one watermark, at index 0 on its canvas, and clear
		// bIsInstagramImageSaved.
		int before = EditTemplateActivity.listWatermarkImageText.size();
		editor.restart().start().resume();
		assertEquals(before + 1, EditTemplateActivity.listWatermarkImageText.size());
		View added = EditTemplateActivity.listWatermarkImageText.get(0).getObjWatermarkImage().getImageviewWater();
		assertSame(editor.get().findViewById(R.id.rlMainCanvas), added.getParent());
		assertFalse(EditTemplateActivity.bIsInstagramImageSaved);
	}

	@Test
	public void noMediaShowsMessage() {
		// Without the media file the server has nothing at that path, so the load fails; this
		// picker is built with no intent at all.
		media.delete();
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class).setup().get();
		String error = picker.getString(R.string.instagram_load_error);
		waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), PICKER_CLOCK_STEP);
		// A failed load must leave the grid with no adapter, not an empty one.
		assertNull(((GridView) picker.findViewById(R.id.gvInstagramPictures)).getAdapter());
	}

	// ---------------------------------------------------------------- helpers

	/** Waits for the grid (the two good items), taps the first; returns the activity started, if any. */
	private static Intent tapFirstPicture(InstagramActivity picker) {
		GridView gv = (GridView) picker.findViewById(R.id.gvInstagramPictures);
		waitUntil(() -> gv.getAdapter() != null, PICKER_CLOCK_STEP);
		// The JSON lists three items, but the one without standard_resolution is dropped, so
		// exactly 2 cells remain.
		assertEquals(2, gv.getAdapter().getCount());
		return tapFirstCell(picker, gv);
	}

	private static String item(String base, String id) {
		// Each item has a thumbnail under t/ and a full picture under s/ on the server, the two
		// links the picker uses for the grid and for the saved picture.
		return "{\"images\":{\"thumbnail\":{\"url\":\"" + base + "/t/" + id + ".jpg\",\"width\":150,\"height\":150},"
				+ "\"standard_resolution\":{\"url\":\"" + base + "/s/" + id + ".jpg\",\"width\":640,\"height\":640}}}";
	}
}
