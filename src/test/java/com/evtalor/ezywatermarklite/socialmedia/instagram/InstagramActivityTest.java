package com.evtalor.ezywatermarklite.socialmedia.instagram;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.newdesign.HomeActivity;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.stubserver.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		server.start(root);
		String base = server.baseUrl();
		System.setProperty("ezywatermark.instagram.url", base);
		media = new File(root, "v1/users/self/media/recent");
		// The third item lacks its standard_resolution: the parse keeps the two before it.
		write(media, "{\"data\":[" + item(base, "I1") + "," + item(base, "I2")
				+ ",{\"images\":{\"thumbnail\":{\"url\":\"" + base + "/t/I3.jpg\",\"width\":150,\"height\":150}}}]}");
		for (String id : new String[] {"I1", "I2"}) {
			jpeg(new File(root, "t/" + id + ".jpg"), Color.GREEN);
			jpeg(new File(root, "s/" + id + ".jpg"), Color.RED);
		}
		EditTemplateActivity.bIsInstagramImageSaved = false;
		EditTemplateActivity.sInstagramSavedImagePath = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pictureAsCanvasOpensEditorOnSavedJpeg() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.HomeScreen_Instagram_MainLayout).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(1, pick.getIntExtra("ImageType", 0));
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class, pick).setup().get();
		Intent editor = tapFirstPicture(picker);
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		assertFalse(editor.getBooleanExtra("isTemplate", true));
		File saved = new File(editor.getStringExtra("canvasPicturePath"));
		assertTrue(saved.getName().startsWith("EzyWatermarkInstagramImageCanvas_"));
		assertJpeg(saved);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
		waitFor(() -> main.findViewById(R.id.rlMainCanvas).findViewById(1) != null);
	}

	@Test
	public void pictureAsWatermarkIsHandedBackToEditor() throws Exception {
		ActivityController<MainActivity> editor = openEditor();
		editor.get().findViewById(R.id.rlMainMenuInstagram).performClick();
		Intent pick = shadowOf(editor.get()).getNextStartedActivity();
		assertEquals(2, pick.getIntExtra("ImageType", 0));
		editor.pause().stop();
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class, pick).setup().get();
		tapFirstPicture(picker);
		assertTrue(picker.isFinishing());
		File saved = new File(EditTemplateActivity.sInstagramSavedImagePath);
		assertTrue(saved.getName().startsWith("EzyWatermarkInstagramImageWatermark_"));
		assertJpeg(saved);
		int before = EditTemplateActivity.listWatermarkImageText.size();
		editor.restart().start().resume();
		assertEquals(before + 1, EditTemplateActivity.listWatermarkImageText.size());
		View added = EditTemplateActivity.listWatermarkImageText.get(0).getObjWatermarkImage().getImageviewWater();
		assertSame(editor.get().findViewById(R.id.rlMainCanvas), added.getParent());
		assertFalse(EditTemplateActivity.bIsInstagramImageSaved);
	}

	@Test
	public void noNetworkOrNoMediaShowsMessage() {
		HomeActivity home = home();
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.HomeScreen_Instagram_MainLayout).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.ID_NO_INTERNET_CONNECTION), ShadowToast.getTextOfLatestToast());

		media.delete();
		InstagramActivity picker = Robolectric.buildActivity(InstagramActivity.class).setup().get();
		String error = picker.getString(R.string.instagram_load_error);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((GridView) picker.findViewById(R.id.gvInstagramPictures)).getAdapter());
	}

	// ---------------------------------------------------------------- helpers

	/** Home, with its start-up permission requests set aside. */
	private static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		return home;
	}

	/** Waits for the grid (the two good items), taps the first; returns the activity started, if any. */
	private static Intent tapFirstPicture(InstagramActivity picker) {
		GridView gv = (GridView) picker.findViewById(R.id.gvInstagramPictures);
		waitFor(() -> gv.getAdapter() != null);
		assertEquals(2, gv.getAdapter().getCount());
		while (shadowOf(picker).getNextStartedActivity() != null) {
		}
		gv.performItemClick(null, 0, 0);
		Intent[] started = new Intent[1];
		waitFor(() -> picker.isFinishing() || started[0] != null || (started[0] = shadowOf(picker).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The editor as Home starts it on a photo. */
	private ActivityController<MainActivity> openEditor() throws Exception {
		File photo = new File(tmp.getRoot(), "photo.jpg");
		jpeg(photo, Color.WHITE);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		i.putExtra("canvasPicturePath", photo.getAbsolutePath());
		i.putExtra("isTemplate", false);
		ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class, i).setup();
		waitFor(() -> editor.get().findViewById(R.id.rlMainCanvas).findViewById(1) != null);
		return editor;
	}

	private static String item(String base, String id) {
		return "{\"images\":{\"thumbnail\":{\"url\":\"" + base + "/t/" + id + ".jpg\",\"width\":150,\"height\":150},"
				+ "\"standard_resolution\":{\"url\":\"" + base + "/s/" + id + ".jpg\",\"width\":640,\"height\":640}}}";
	}

	private static void assertJpeg(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		assertTrue(f.getPath(), b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
	}

	private static void waitFor(BooleanSupplier done) {
		for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static void jpeg(File f, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
	}
}
