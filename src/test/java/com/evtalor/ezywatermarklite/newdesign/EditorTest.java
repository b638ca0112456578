/*
 * Drives the photo editor through its user jobs, starting it either directly with a picked photo
 * or through Home's gallery pick, and checks the views and files that result. Tests act by
 * clicking menu views and dispatching synthetic touch events, idling the main looper after each
 * step so posted work finishes before the asserts. Static helpers find the photo canvas, the text
 * watermark and the single image watermark on the canvas layout, and measure an image's shown box
 * and turn from its image matrix. Both EditorTest and EditorRulesTest use these helpers. The
 * static editor controller and MainActivity's static watermark state carry across calls, so every
 * test starts with resetEditorState.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;


import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs, started as HomeActivity starts it: a picked photo, isTemplate false. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	@Before
	public void setUp() {
		// The watermark list, saved paths and flags are static in MainActivity and would leak
		// between tests without this reset.
		resetEditorState();
	}

	@Test
	public void photoShowsAsCanvasFittedToTheScreen() throws Exception {
		MainActivity a = open();
		ImageView canvas = canvas(a);
		// The drawable keeps the photo at its decoded width of 400; only the view is scaled.
		assertEquals(400, ((BitmapDrawable) canvas.getDrawable()).getBitmap().getWidth());
		// 400 x 300 fitted to the screen's width
		assertEquals((int) CommonMethods.fScreenWidth, canvas.getWidth());
		// A 400 x 300 photo is three quarters as tall as wide. On a 1000-wide screen the canvas
		// would be 1000 x 750.
		assertEquals((int) (CommonMethods.fScreenWidth * 3 / 4), canvas.getHeight());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		// The loading dialog is expected to exist but be dismissed once the canvas is shown.
		assertFalse(loading.isShowing());
	}

	@Test
	public void textWatermark() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		TextView t = text(a);
		assertEquals("Your Text Here", t.getText().toString());
		assertEquals(Color.WHITE, t.getCurrentTextColor());
		// edit
		clickAndIdle(a, R.id.rlMainTextAddText);
		((EditText) a.findViewById(R.id.etMainTextChangeText)).setText("Hello");
		clickAndIdle(a, R.id.btnMainTextChangeTextDone);
		assertEquals("Hello", t.getText().toString());
		// font: the first row is a bundled font (fonts unlocked while no PurchaseFont is stored)
		clickAndIdle(a, R.id.rlMainTextChangeCase);
		ListView fonts = (ListView) a.findViewById(R.id.lvMainTextApplyFont);
		assertEquals(View.VISIBLE, fonts.getVisibility());
		// Three rows means fonts are unlocked, because setUp stored no PurchaseFont. Picking a row
		// changes the typeface and hides the list.
		assertEquals(3, fonts.getAdapter().getCount());
		android.graphics.Typeface before = t.getTypeface();
		fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
		assertNotSame(before, t.getTypeface());
		assertEquals(View.GONE, fonts.getVisibility());
		// colour: a swatch, then the picker
		clickAndIdle(a, R.id.rlMainTextColor);
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.color3).performClick();
		// The swatch's resource colour is compared with its alpha forced to full, so the text is
		// expected at full opacity whatever alpha the resource holds.
		assertEquals(a.getResources().getColor(R.color.color_diag3) | 0xFF000000, t.getCurrentTextColor());
		clickAndIdle(a, R.id.rlMainTextColor);
		ShadowDialog.getLatestDialog().findViewById(R.id.moreColor).performClick();
		idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.rlDonecolor).performClick();
		// Done in the picker applies whatever colour the picker dialog currently holds.
		assertEquals(com.evtalor.ezywatermarklite.AmbilWarnaDialog.getColors(), t.getCurrentTextColor());
		// opacity down twice, up once
		clickAndIdle(a, R.id.rlMainTextOpecitydecrement);
		clickAndIdle(a, R.id.rlMainTextOpecitydecrement);
		clickAndIdle(a, R.id.rlMainTextOpecityIncrement);
		// Each step is 0.05 from full opacity: 1 - 0.05 - 0.05 + 0.05 = 0.95.
		assertEquals(0.95f, t.getAlpha(), 0.001f);
		// rotation dial
		clickAndIdle(a, R.id.rlMainTextRotateWatermark);
		((com.evtalor.ezywatermarklite.SeekArc) a.findViewById(R.id.seekArc)).setProgress(30);
		// Dial progress 30 gives a view rotation of -30, the opposite sign.
		assertEquals(-30f, t.getRotation(), 0.01f);
		// shadow
		clickAndIdle(a, R.id.rlMainTextTypeface);
		assertEquals(1f, t.getShadowRadius(), 0.001f);
		// alignment menu: bottom-right of the canvas
		clickAndIdle(a, R.id.rlMainText_alignment);
		com.evtalor.arcmenu.ArcMenu arc = (com.evtalor.arcmenu.ArcMenu) a.findViewById(R.id.arcMenuText);
		assertTrue(arc.mArcLayout.isExpanded());
		// Child 4 of the alignment arc is the bottom-right position; the hit rect's right must
		// then meet the canvas photo's right edge.
		arc.mArcLayout.getChildAt(4).performClick();
		idleMainLooper();
		android.graphics.Rect r4 = new android.graphics.Rect();
		t.getHitRect(r4);
		assertEquals(canvas(a).getRight(), r4.right);
		// drag
		View box = (View) t.getParent();
		float cx = t.getX() + t.getWidth() / 2f, cy = t.getY() + t.getHeight() / 2f;
		float x0 = t.getX(), y0 = t.getY();
		touch(box, MotionEvent.ACTION_DOWN, cx, cy);
		// Six moves of (-5, -4) each add up to (-30, -24). The text must move by the same amount,
		// within a pixel.
		for (int i = 1; i <= 6; i++) touch(box, MotionEvent.ACTION_MOVE, cx - 5 * i, cy - 4 * i);
		touch(box, MotionEvent.ACTION_UP, cx - 30, cy - 24);
		assertEquals(x0 - 30, t.getX(), 1f);
		assertEquals(y0 - 24, t.getY(), 1f);
		// pinch 1.5x with a 20 degree turn
		cx = t.getX() + t.getWidth() / 2f; cy = t.getY() + t.getHeight() / 2f;
		float r0 = t.getRotation();
		touch(box, MotionEvent.ACTION_DOWN, cx - 50, cy);
		// POINTER_DOWN with pointer index 1 in the shifted bits adds the second finger. The
		// fingers start 100 apart.
		touch(box, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy);
		touch(box, MotionEvent.ACTION_MOVE, cx - 75, cy, cx + 75, cy);
		double r = Math.toRadians(20);
		// The fingers stay 150 apart, 75 each side of the centre, but the pair turns 20 degrees.
		// Only the angle changes in this step.
		touch(box, MotionEvent.ACTION_MOVE, cx - 75 * (float) Math.cos(r), cy - 75 * (float) Math.sin(r), cx + 75 * (float) Math.cos(r), cy + 75 * (float) Math.sin(r));
		touch(box, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 75, cy, cx + 75, cy);
		touch(box, MotionEvent.ACTION_UP, cx - 75, cy);
		// Spacing grows from 100 to 150, a factor of 1.5, so the expected 120 implies the pinch
		// started from a text size of 80. The turn adds 20 degrees to the earlier rotation.
		assertEquals(120f, t.getTextSize(), 0.5f);
		assertEquals(r0 + 20, t.getRotation(), 1f);
	}

	@Test
	public void imageWatermarkFromGalleryThenCamera() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuLibrary);
		// The gallery is asked with ACTION_PICK. The result below hands back a file Uri of a red
		// 200 x 100 logo.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File logo = writePictureInCache("logo.png", 200, 100, Color.RED);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
		idleMainLooper();
		ImageView iv = image(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llMainImageMenu).getVisibility());
		RectF r0 = box(iv);
		// opacity, dial rotation
		clickAndIdle(a, R.id.rlMainImageOpecitydecrement);
		assertEquals(0.95f, iv.getAlpha(), 0.001f);
		clickAndIdle(a, R.id.rlMainImageRotateWatermark);
		((com.evtalor.ezywatermarklite.SeekArc) a.findViewById(R.id.seekArc)).setProgress(90);
		// The image turns through its matrix, not the view's rotation, so the angle is read back
		// from the matrix.
		assertEquals(90f, angle(iv), 0.5f);
		// alignment: bottom-right of the canvas
		clickAndIdle(a, R.id.rlMainImage_alignment);
		((com.evtalor.arcmenu.ArcMenu) a.findViewById(R.id.arcMenu1)).mArcLayout.getChildAt(4).performClick();
		idleMainLooper();
		assertEquals(canvas(a).getRight(), box(iv).right, 1f);
		// drag, then pinch 1.5x
		RectF r = box(iv);
		float cx = r.centerX(), cy = r.centerY();
		touch(iv, MotionEvent.ACTION_DOWN, cx, cy);
		// Six moves of (-5, -3) add up to (-30, -18), the shift expected for the box's left and
		// top.
		for (int i = 1; i <= 6; i++) touch(iv, MotionEvent.ACTION_MOVE, cx - 5 * i, cy - 3 * i);
		touch(iv, MotionEvent.ACTION_UP, cx - 30, cy - 18);
		assertEquals(r.left - 30, box(iv).left, 1f);
		assertEquals(r.top - 18, box(iv).top, 1f);
		r = box(iv);
		cx = r.centerX(); cy = r.centerY();
		touch(iv, MotionEvent.ACTION_DOWN, cx - 20, cy);
		// Fingers start 40 apart and spread to 60, a factor of 1.5, so the box width must grow by
		// the same factor.
		touch(iv, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy);
		touch(iv, MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy);
		touch(iv, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy);
		touch(iv, MotionEvent.ACTION_UP, cx - 30, cy);
		assertEquals(r.width() * 1.5f, box(iv).width(), 1f);
		// the camera: Lite keeps one image source, so it asks to replace the gallery image
		clickAndIdle(a, R.id.rlMainImageOk);
		clickAndIdle(a, R.id.btnMainMenuAdd);
		clickAndIdle(a, R.id.llMainMenuCamera);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Replace the current image watermark?", ((TextView) ask.findViewById(R.id.msgTXT)).getText().toString());
		ask.findViewById(R.id.btnYes).performClick();
		idleMainLooper();
		Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		// The camera app would write to EXTRA_OUTPUT. The test writes a green 100 x 300 picture
		// there itself, and returns null data because the picture is already in place.
		Uri output = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);
		writePicture(new File(output.getPath()), 100, 300, Color.GREEN);
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
		idleMainLooper();
		ImageView shot = image(a);
		assertNotSame(iv, shot);
		// The replaced gallery image is removed from the canvas and a new view holds the camera
		// shot, whose 3:1 height-to-width ratio proves it is the new picture.
		assertNull(iv.getParent());
		Bitmap photo = ((BitmapDrawable) shot.getDrawable()).getBitmap();
		assertEquals(3f, (float) photo.getHeight() / photo.getWidth(), 0.05f);
	}

	@Test
	public void qrCodeFromTypedText() throws Exception {
		MainActivity a = open();
		EditText field = (EditText) a.findViewById(R.id.etMainTextChangeText);
		clickAndIdle(a, R.id.rlMainMenuQRCode);
		assertEquals("Add QRCode Text....", field.getHint().toString());
		clickAndIdle(a, R.id.btnMainTextChangeTextDone);
		// Done with no text adds nothing and restores the normal text hint.
		assertEquals("Type the watermark text", field.getHint().toString());
		assertEquals(0, MainActivity.listWatermarkImageText.size());
		clickAndIdle(a, R.id.rlMainMenuQRCode);
		field.setText("https://evtalor.example/qr");
		clickAndIdle(a, R.id.btnMainTextChangeTextDone);
		Bitmap qr = ((BitmapDrawable) image(a).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		for (int i = 0; i < px.length; i++) {
			// The QR bitmap may have transparent pixels whose RGB would read as dark. Mapping
			// every mostly transparent pixel to white gives the reader the light background it
			// needs.
			px[i] = Color.alpha(px[i]) < 128 ? Color.WHITE : px[i];
		}
		com.google.zxing.Result read = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
				new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))));
		assertEquals("https://evtalor.example/qr", read.getText());
	}

	@Test
	public void recentWatermarkIsKeptAndAddedAgain() throws Exception {
		MainActivity a = open();
		// a QR code is not kept among the recent watermarks; the next picked image is
		clickAndIdle(a, R.id.rlMainMenuQRCode);
		((EditText) a.findViewById(R.id.etMainTextChangeText)).setText("qr");
		clickAndIdle(a, R.id.btnMainTextChangeTextDone);
		clickAndIdle(a, R.id.rlMainImageCancel);
		addLogo(a);
		// The first kept recent watermark is numbered 1. The QR code added earlier took no slot,
		// so the logo gets number 1.
		File full = new File(com.evtalor.ezyvideowatermarklite.utils.Common.getT_RecentySavedWatermarkImages(a), "RecentySavedWatermarkImages_1.jpg");
		File thumb = new File(com.evtalor.ezyvideowatermarklite.utils.Common.getT_RecentySavedWatermarkImages_Thumbnail(a),
				"RecentySavedWatermarkImages_Thumbnail_1.jpg");
		// both are written on worker threads: wait until both files are there and stop growing
		long size = -1;
		// Polls every 40 ms, up to about ten seconds. It stops once both files are non-empty and
		// their combined size has not changed since the previous round, meaning the writers have
		// finished.
		for (int n = 0; n < 250 && (full.length() == 0 || thumb.length() == 0 || size != full.length() + thumb.length()); n++) {
			size = full.length() + thumb.length();
			Thread.sleep(40);
		}
		assertTrue(full.length() > 0 && thumb.length() > 0);
		clickAndIdle(a, R.id.rlMainImageCancel);
		assertEquals(0, MainActivity.listWatermarkImageText.size());
		clickAndIdle(a, R.id.btnMainMenuAdd);
		AdapterView<?> strip = (AdapterView<?>) a.findViewById(R.id.recent_includehorzontalListview).findViewById(R.id.recent_listview);
		assertEquals(1, strip.getAdapter().getCount());
		// Clicking row 0 must re-add the kept 2:1 logo, marked with the type name Recent.
		strip.performItemClick(null, 0, 0);
		idleMainLooper();
		Bitmap again = ((BitmapDrawable) image(a).getDrawable()).getBitmap();
		assertEquals(2f, (float) again.getWidth() / again.getHeight(), 0.05f);
		assertEquals("Recent", MainActivity.listWatermarkImageText.get(0).getStrWatermarkTypeName());
	}

	@Test
	public void saveOpensExportAndBackLeaves() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		clickAndIdle(a, R.id.rlMainTextOpecitydecrement);
		clickAndIdle(a, R.id.btnMainMenuSave);
		Intent export = shadowOf(a).getNextStartedActivity();
		assertEquals(ExportOrSaveActivity.class.getName(), export.getComponent().getClassName());
		// The export screen receives a watermark extra of 1. No file exists yet; the saved image
		// is written later by the export screen.
		assertEquals(1, export.getIntExtra("watermark", 0));
		File saved = new File(MainActivity.sSavedImagePath);
		assertFalse(saved.exists());
		clickAndIdle(a, R.id.btnMainMenuBack);
		// Back from the main menu finishes the editor.
		assertTrue(a.isFinishing());
	}

	@Test
	public void alignmentPutsTextAndLogoOnThePhotoEdges() throws Exception {
		// Opened the way a user does it, with a 640 x 480 photo fitted to the screen.
		MainActivity a = openFromHomePick(640, 480);
		ImageView photo = canvas(a);
		clickAndIdle(a, R.id.rlMainMenuText);
		TextView t = text(a);
		android.graphics.Rect r = new android.graphics.Rect();
		// top left: the text's left on the photo's left edge, its top no higher than the photo's
		alignText(a, 0);
		t.getHitRect(r);
		assertEquals(photo.getLeft(), r.left);
		// Top-left pins the left edge exactly; the top only has to fall within the photo.
		assertTrue(r.top >= photo.getTop() && r.bottom < photo.getBottom());
		alignText(a, 4);
		t.getHitRect(r);
		assertEquals(photo.getRight(), r.right);
		// Bottom-right allows one pixel on the bottom edge for rounding.
		assertEquals(photo.getBottom(), r.bottom, 1);
		clickAndIdle(a, R.id.rlMainTextOk);
		clickAndIdle(a, R.id.btnMainMenuAdd);
		addLogo(a);
		ImageView logo = image(a);
		// Children 0 and 4 of the image alignment arc are top-left and bottom-right. The logo box
		// must touch the matching photo corner within a pixel.
		for (int corner : new int[] { 0, 4 }) {
			clickAndIdle(a, R.id.rlMainImage_alignment);
			((com.evtalor.arcmenu.ArcMenu) a.findViewById(R.id.arcMenu1)).mArcLayout.getChildAt(corner).performClick();
			idleMainLooper();
			RectF box = box(logo);
			assertEquals(corner == 0 ? photo.getLeft() : photo.getRight(), corner == 0 ? box.left : box.right, 1f);
			assertEquals(corner == 0 ? photo.getTop() : photo.getBottom(), corner == 0 ? box.top : box.bottom, 1f);
		}
	}

	@Test
	public void logoOnATallPhotoKeepsItsShapeAndPlaceInTheSavedFile() throws Exception {
		MainActivity a = openFromHomePick(480, 800);
		ImageView photo = canvas(a);
		addLogo(a);
		RectF shown = box(image(a));
		clickAndIdle(a, R.id.rlMainImageOk);
		clickAndIdle(a, R.id.btnMainMenuSave);
		Intent next = shadowOf(a).getNextStartedActivity();
		ExportOrSaveActivity eos = org.robolectric.Robolectric.buildActivity(ExportOrSaveActivity.class, next).setup().get();
		eos.findViewById(R.id.WM_ExportORSave_SaveinLibrary_RightImageView).performClick();
		// Saving runs in the background; the toast text signals that the file has been written.
		waitUntil(() -> eos.getString(R.string.SAVE_LIBRARY).equals(ShadowToast.getTextOfLatestToast()), Duration.ofMillis(100));
		Bitmap saved = android.graphics.BitmapFactory.decodeFile(MainActivity.sSavedImagePath);
		// the red logo's box in the saved file: the shown box, scaled from the photo as shown to the file
		int left = saved.getWidth(), top = saved.getHeight(), right = -1, bottom = -1;
		for (int y = 0; y < saved.getHeight(); y++) {
			for (int x = 0; x < saved.getWidth(); x++) {
				int c = saved.getPixel(x, y);
				// Only strongly red pixels count, which excludes the blue photo and most blended
				// JPEG edges. This yields the logo's bounding box in the saved file.
				if (Color.red(c) > 180 && Color.blue(c) < 80) {
					left = Math.min(left, x); top = Math.min(top, y); right = Math.max(right, x + 1); bottom = Math.max(bottom, y + 1);
				}
			}
		}
		// Scale factors from the photo as shown to the saved file. Each shown offset from the
		// photo's corner, multiplied by them, must match the found box within 2 pixels.
		float sx = (float) saved.getWidth() / photo.getWidth(), sy = (float) saved.getHeight() / photo.getHeight();
		assertEquals((shown.left - photo.getLeft()) * sx, left, 2f);
		assertEquals((shown.top - photo.getTop()) * sy, top, 2f);
		// The 200 x 100 logo must keep its 2:1 shape in the file.
		assertEquals(2f, (float) (right - left) / (bottom - top), 0.05f);
	}

	@Test
	public void centreAlignmentCentresTextAndLogoOnANarrowPhoto() throws Exception {
		MainActivity a = openFromHomePick(480, 800);
		ImageView photo = canvas(a);
		// A 480 x 800 photo fitted to the screen leaves margins at the sides, so the photo's left
		// is positive and centring must use the photo, not the canvas layout.
		assertTrue(photo.getLeft() > 0);
		clickAndIdle(a, R.id.rlMainMenuText);
		alignText(a, 2);
		android.graphics.Rect r = new android.graphics.Rect();
		text(a).getHitRect(r);
		// Child 2 of the alignment arc is the centre position; the text's centre must match the
		// photo's horizontal centre within a pixel.
		assertEquals((photo.getLeft() + photo.getRight()) / 2f, r.exactCenterX(), 1f);
		clickAndIdle(a, R.id.rlMainTextOk);
		clickAndIdle(a, R.id.btnMainMenuAdd);
		addLogo(a);
		clickAndIdle(a, R.id.rlMainImage_alignment);
		((com.evtalor.arcmenu.ArcMenu) a.findViewById(R.id.arcMenu1)).mArcLayout.getChildAt(2).performClick();
		idleMainLooper();
		assertEquals((photo.getLeft() + photo.getRight()) / 2f, box(image(a)).centerX(), 1f);
	}

	/** Sends one touch event (pointer coordinates x, y, ...) to the view, as the window would. */
	public static void touch(View v, int action, float... xy) {
		// Each pair of values is one pointer, so 4 values give two pointers with ids 0 and 1. An
		// odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Uses the same time for down and event time, with no meta state. Pressure and size are 1
		// so the event looks like a real finger.
		MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		// The event is recycled after dispatch because obtain takes it from a shared pool. Idling
		// then runs anything the touch posted.
		e.recycle();
		idleMainLooper();
	}

	/** The image watermark on the canvas; fails if there is not exactly one. */
	static ImageView image(MainActivity a) {
		ViewGroup canvas = (ViewGroup) a.findViewById(R.id.rlMainCanvas);
		ImageView found = null;
		for (int i = 0; i < canvas.getChildCount(); i++) {
			// Image watermarks are recognised by their image_view tag. Finding a second one fails
			// the assert at once.
			if ("image_view".equals(canvas.getChildAt(i).getTag())) {
				assertNull("one image watermark", found);
				found = (ImageView) canvas.getChildAt(i);
			}
		}
		assertNotNull(found);
		return found;
	}

	/** Where the image watermark shows, in canvas-layout coordinates. */
	static RectF box(ImageView iv) {
		RectF r = new RectF(iv.getDrawable().getBounds());
		// Maps the drawable's bounds through the image matrix, so drag, pinch, turn and alignment
		// all show up in one rectangle.
		iv.getImageMatrix().mapRect(r);
		return r;
	}

	static float angle(ImageView iv) {
		float[] v = new float[9];
		iv.getImageMatrix().getValues(v);
		// For a matrix made by a turn of θ with uniform scale s, MSCALE_X is s·cosθ and MSKEW_X is
		// −s·sinθ. The result is −θ in degrees with the scale cancelled, so 90 means the matrix
		// was turned by −90.
		return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
	}

	/**
	 * Holds the editor's controller from the last open so tests can drive its lifecycle, as the
	 * autograph test does with pause and resume.
	 */
	static ActivityController<MainActivity> editor;

	static MainActivity open() {
		registerBillingService();
		registerMediaStore();
		// The user allows the editor's start-up requests for storage and camera.
		grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// Opens the editor on a blue 400 x 300 photo and waits until its canvas is shown.
		editor = startEditorAndAwaitCanvas(editorIntentForPhoto(writePictureInCache("photo.jpg", 400, 300, Color.BLUE)));
		idleMainLooper();
		return editor.get();
	}

	/** Home's gallery pick of a blue photo of that size, as a user starts the editor; returns the editor showing it. */
	static MainActivity openFromHomePick(int width, int height) {
		registerBillingService();
		registerMediaStore();
		// Read access is granted too, because this path goes through Home's gallery pick before
		// the editor starts.
		grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		HomeActivity home = openHome();
		home.findViewById(R.id.HomeScreen_Library_MainLayout).performClick();
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(writePictureInCache("picked.jpg", width, height, Color.BLUE))));
		// Starts the editor from the intent Home launched after receiving the pick, with no extra
		// wait.
		editor = startEditorAndAwaitCanvas(awaitStartedActivity(home, Duration.ZERO));
		idleMainLooper();
		return editor.get();
	}

	static void alignText(MainActivity a, int corner) {
		clickAndIdle(a, R.id.rlMainText_alignment);
		((com.evtalor.arcmenu.ArcMenu) a.findViewById(R.id.arcMenuText)).mArcLayout.getChildAt(corner).performClick();
		idleMainLooper();
	}

	/** Adds a red 200 x 100 logo from the gallery, through the add menu's Library. */
	static void addLogo(MainActivity a) {
		clickAndIdle(a, R.id.rlMainMenuLibrary);
		// Answers the pending gallery request with a file Uri, as the gallery would.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(writePictureInCache("logo.png", 200, 100, Color.RED))));
		idleMainLooper();
	}

	static ImageView canvas(MainActivity a) {
		// Looks up the photo view as the child of the canvas layout whose id is 1.
		return (ImageView) a.findViewById(R.id.rlMainCanvas).findViewById(1);
	}

	/** The text watermark shown on the canvas (the last one added). */
	static TextView text(MainActivity a) {
		ViewGroup canvas = (ViewGroup) a.findViewById(R.id.rlMainCanvas);
		TextView found = null;
		for (int i = 0; i < canvas.getChildCount(); i++) {
			View c = canvas.getChildAt(i);
			// A text watermark sits alone inside its own wrapper group, which is how it is told
			// apart from other canvas children. The loop keeps the last match and returns null
			// when none is found.
			if (c instanceof ViewGroup && ((ViewGroup) c).getChildCount() == 1 && ((ViewGroup) c).getChildAt(0) instanceof TextView) {
				found = (TextView) ((ViewGroup) c).getChildAt(0);
			}
		}
		return found;
	}
}
