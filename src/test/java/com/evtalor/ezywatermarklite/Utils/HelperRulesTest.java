/*
 * Checks the shared helpers that the screens rely on, running under Robolectric with native
 * graphics so bitmaps, canvases and pixels behave as on a device. Each test calls the static
 * helpers in CommonMethods, Common and EncryptionDecryption directly and asserts their results:
 * folder creation, EXIF-aware decoding with sampling, an encrypt and decrypt round trip, build
 * flags chosen from the package name, two-finger touch geometry, and the licence check online and
 * offline. The static screen size and build flags are shared by every test, so setUp resets the
 * screen size before each one.
 */
package com.evtalor.ezywatermarklite.Utils;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EncryptionDecryption;
import com.evtalor.ezywatermarklite.applicense.AppLicensing;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.google.android.vending.licensing.Policy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rules of the shared helpers (CommonMethods, Common) that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperRulesTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// decodeFile samples toward these static sizes. At 1000 x 1000 the 40 x 20 test photo is
		// far smaller than the screen, so it decodes at full size. Tests that shrink these values
		// only affect the test that sets them.
		CommonMethods.fScreenWidth = 1000;
		CommonMethods.fScreenHeight = 1000;
	}

	@Test
	public void folderGettersMakeTheirParents() {
		// The root must not exist yet, so the asserts below show that the getters create their
		// parent folders rather than finding them already there.
		File root = new File(app.getFilesDir(), ".EzyWatermark");
		assertFalse(root.exists());
		File camera = Common.getT_EzyWaterMarCameraImages(app);
		assertTrue(camera.isDirectory());
		assertEquals(root, camera.getParentFile());
		String temp = Common.getT_T_EzyWatermarkTemprory(app);
		// The temporary path is returned as a string ending in a separator, so callers can append
		// a file name directly.
		assertTrue(temp.endsWith(File.separator));
		assertTrue(new File(temp).isDirectory());
		assertTrue(new File(Common.getT_StickersAppPath(app)).isDirectory());
	}

	@Test
	public void decodeFileTurnsByExifSamplesAndFailsWithNull() throws Exception {
		// 40x20: left half red, right half blue, saved with "rotate 90" in its EXIF
		File photo = new File(app.getCacheDir(), "rotated.jpg");
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(b).drawRect(0, 0, 20, 20, red);
		try (FileOutputStream o = new FileOutputStream(photo)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, o);
		}
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		// The orientation is written after compress, which stores no orientation. saveAttributes
		// rewrites the file, so decodeFile reads the tag from disk.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		// The turn is a quarter clockwise, so the 40 x 20 picture comes back as 20 x 40. Original
		// point (x, y) moves to (19 - y, x), so the red left half becomes the top half.
		Bitmap upright = CommonMethods.decodeFile(photo.getAbsolutePath());
		assertEquals(20, upright.getWidth());
		assertEquals(40, upright.getHeight());
		// (10, 5) lies in the top half and must be red. (10, 35) lies in the bottom half and must
		// be blue. The loose thresholds leave room for JPEG colour bleed.
		assertTrue(Color.red(upright.getPixel(10, 5)) > 200 && Color.blue(upright.getPixel(10, 5)) < 60);
		assertTrue(Color.blue(upright.getPixel(10, 35)) > 200 && Color.red(upright.getPixel(10, 35)) < 60);

		// Sampled down towards the screen: never below its longer side
		CommonMethods.fScreenWidth = 10;
		CommonMethods.fScreenHeight = 5;
		// With a 10 x 5 screen the 40 x 20 picture is reduced fourfold to 10 x 5, then turned to 5
		// x 10. Its longer side ends equal to the screen's longer side, not below it.
		Bitmap sampled = CommonMethods.decodeFile(photo.getAbsolutePath());
		assertEquals(5, sampled.getWidth());
		assertEquals(10, sampled.getHeight());

		// Both failures, a missing file and a file that holds no image data, give null rather than
		// an exception.
		assertNull(CommonMethods.decodeFile(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath()));
		File text = writeText(new File(app.getCacheDir(), "text.jpg"), "no image");
		assertNull(CommonMethods.decodeFile(text.getAbsolutePath()));
	}

	@Test
	public void encryptedPictureDecryptsToTheSamePicture() {
		File picture = writePictureInCache("plain.png", 8, 8, Color.RED);
		// The encrypted copy is expected under the root directory with a D_ prefix on the plain
		// file name; decrypting it must give back the red pixels.
		EncryptionDecryption.encrypt(app, picture);
		Bitmap back = EncryptionDecryption.decrypt(app, new File(Common.getRootDirectoryPath(app), "D_plain.png"));
		assertNotNull(back);
		assertEquals(Color.RED, back.getPixel(4, 4));
	}

	@Test
	public void buildFlagsFollowThePackage() {
		// The flags are first set opposite to what this package implies. The asserts then prove
		// the call both sets and clears flags, not just that the defaults happened to match.
		CommonMethods.isImageWatermark = CommonMethods.isImageWatermarkLite = false;
		CommonMethods.isVideoWatermark = CommonMethods.isVideoWatermarkPro = Common.isVideoWatermark = true;
		// The application's own package selects the image Lite build. Both image flags become true
		// and every video and Pro flag becomes false, including Common's copy of the video flag.
		CommonMethods.checkRunningApplicationMudole(app);
		assertTrue(CommonMethods.isImageWatermark && CommonMethods.isImageWatermarkLite);
		assertFalse(CommonMethods.isImageWatermarkPro || CommonMethods.isVideoWatermark
				|| CommonMethods.isVideoWatermarkLite || CommonMethods.isVideoWatermarkPro || Common.isVideoWatermark);

		// An unknown package leaves this build's flags as they are
		CommonMethods.checkRunningApplicationMudole(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "org.example.other";
			}
		});
		// Flags left by the previous call survive an unrecognised package, because the call writes
		// nothing for it.
		assertTrue(CommonMethods.isImageWatermarkLite);
		assertFalse(CommonMethods.isVideoWatermark);
	}

	@Test
	public void touchGeometryOfTwoFingers() {
		// The fingers are 30 apart in x and 40 in y. Spacing is the hypotenuse, 50. The midpoint
		// is (25, 40). The angle is atan2(40, 30), about 53.13 degrees.
		MotionEvent e = twoFingers(10, 20, 40, 60);
		assertEquals(50f, CommonMethods.spacing(e), 0.01f);
		PointF mid = new PointF();
		CommonMethods.midPoint(mid, e);
		assertEquals(25f, mid.x, 0.01f);
		assertEquals(40f, mid.y, 0.01f);
		assertEquals(53.13f, CommonMethods.rotation(e), 0.01f);
		assertEquals(90f, CommonMethods.rotation(twoFingers(10, 10, 10, 50)), 0.01f);
		// A pair pointing straight left can come out as +180 or -180 from atan2, so only the
		// magnitude is checked.
		assertEquals(180f, Math.abs(CommonMethods.rotation(twoFingers(50, 10, 10, 10))), 0.01f);
	}

	@Test
	public void licenceCheckIsRefusedAndNothingPassesOffline() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> got = new ArrayList<>();
		// Message.obtain(msg) keeps a copy, because the looper recycles each message after
		// handling it. Without the copy, the stored references would later read empty or reused
		// data.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(Message.obtain(msg)));
		setNetworkConnected(true);
		// A connected network lets the licence check run. The handler should receive exactly one
		// reply: a refusal with NOT_LICENSED in its data, a false stored preference, and the
		// unlicensed dialog shown.
		Common.appLicensing(screen, handler);
		idleMainLooper();
		assertEquals(1, got.size());
		// The reply's what must not be 1, whatever the other codes are.
		assertNotEquals(1, got.get(0).what);
		assertEquals(Policy.NOT_LICENSED, got.get(0).getData().getInt("policy", 0));
		assertFalse(AppLicensing.getLicensePrefrence(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());

		// Retry (doCheck) asks again and is refused again
		Common.doCheck(screen);
		idleMainLooper();
		// Each retry adds exactly one more reply, so the count goes from 1 to 2.
		assertEquals(2, got.size());
		assertEquals(Policy.NOT_LICENSED, got.get(1).getData().getInt("policy", 0));

		// Offline, a refused app gets no message at all, least of all an allow
		setNetworkConnected(false);
		Common.appLicensing(screen, handler);
		idleMainLooper();
		// The count stays at 2, so an offline check of a refused app posts nothing to the handler.
		assertEquals(2, got.size());
	}

	/**
	 * Builds one ACTION_MOVE event with pointer ids 0 and 1 at the given coordinates. Times, meta
	 * state, precision, device, edge flags, source and flags are fixed at 0 or 1, so only the two
	 * positions matter to the geometry helpers.
	 */
	private static MotionEvent twoFingers(float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[][] xy = { { x0, y0 }, { x1, y1 } };
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i][0];
			coords[i].y = xy[i][1];
		}
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
