/*
 * Robolectric tests of the template list screen: the empty notice, the saved templates in order
 * with their thumbnails, the plus button's camera and library choices that open the editor on a
 * new template, deletion by long press, and a full save-and-reopen round trip through
 * MainActivity. Templates are seeded on disk with handMade under templatesDir, so each test
 * controls folder names, dates and modification times. Results of background loads are posted to
 * the main looper, so most steps are followed by idleMainLooper before anything is asserted.
 * Static flags on TemplateActivity and EditTemplateActivity are shared across activities and
 * tests, and setUp resets them.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.SeekArc;
import com.evtalor.ezywatermarklite.templates.TempBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

	@Before
	public void setUp() {
		// The screens' AsyncTasks do their background work at once; results still go through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These static flags are shared by every activity instance and every test in the process,
		// so each test clears them before its activities run.
		EditTemplateActivity.updateTemplateList = false;
		TemplateActivity.UPDATELIST = false;
	}

	@Test
	public void listShowsSavedTemplatesOldestFirstOrTheEmptyNotice() throws Exception {
		TemplateActivity empty = Robolectric.buildActivity(TemplateActivity.class).setup().get();
		// With no template folders on disk, idling delivers the empty load result and the notice
		// must be visible.
		idleMainLooper();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.notemplate_linearlayout).getVisibility());

		// The newer template is written first, so the expected row order cannot come from creation
		// order; only the newer folder gets a thumb.png, which row 1 must then show.
		File newer = handMade("Template_20250102_10_00_00", "02-01-2025", 2000000000000L);
		handMade("Template_20250101_10_00_00", "01-01-2025", 1000000000000L);
		writePicture(new File(newer, "thumb.png"), 60, 40, Color.GREEN);
		TemplateActivity list = Robolectric.buildActivity(TemplateActivity.class).setup().get();
		idleMainLooper();
		ListView lv = list.findViewById(R.id.WM_TemplateScreen_listview);
		assertEquals(View.GONE, list.findViewById(R.id.notemplate_linearlayout).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		// Each row's title is the ID_TEMPLATE text plus a space and its 1-based position, and its
		// subtitle is the date stored in template.json; row 0 is the template dated 01-01-2025.
		String[][] rows = { { " 1", "01-01-2025" }, { " 2", "02-01-2025" } };
		for (int i = 0; i < 2; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(list.getString(R.string.ID_TEMPLATE) + rows[i][0], ((TextView) row.findViewById(R.id.WM_TemplateListViewItems_MiddleTextView)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.WM_TemplateListViewItems_MiddleSubTextView)).getText().toString());
		}
		// the row picture is the template's thumb.png, loaded in the background
		ImageView thumb = lv.getAdapter().getView(1, null, lv).findViewById(R.id.WM_TemplateListViewItems_LeftImageView);
		// The thumbnail is decoded off the test thread, so the test polls for a BitmapDrawable; a
		// width of 60 proves it is the 60 x 40 thumb.png written above.
		waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
		assertEquals(60, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
	}

	/** Job 2's camera choice: it asks for the camera, then a taken photo opens the editor as a new template. */
	@Test
	public void plusCameraAsksPermissionThenOpensThePhotoAsANewTemplate() throws Exception {
		TemplateActivity list = Robolectric.buildActivity(TemplateActivity.class).setup().get();
		idleMainLooper();
		// The plus button opens a choice dialog, and in it restore_purchase_textView leads to the
		// camera path.
		list.findViewById(R.id.WM_TemplateScreen_RightImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.restore_purchase_textView).performClick();
		// Without the camera permission the screen asks for it with request code 100, and whatever
		// it starts next is not the capture; the same code is fed back below.
		assertEquals(100, shadowOf(list).getLastRequestedPermission().requestCode);
		assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(list).getNextStartedActivity().getAction());

		grantPermissions(Manifest.permission.CAMERA);
		// The permission is granted in the shadow package manager first, so the screen's own check
		// also passes when this result callback runs.
		list.onRequestPermissionsResult(100, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent capture = shadowOf(list).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture intent carries the output file URI; the test writes a 400 x 300 picture
		// there, as a camera would, before reporting RESULT_OK with no data intent.
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writePicture(shot, 400, 300, Color.BLUE);
		shadowOf(list).receiveResult(capture, Activity.RESULT_OK, null);
		idleMainLooper();
		Intent edit = shadowOf(list).getNextStartedActivity();
		// The photo path together with newtemp and isTemplate set to true mark a brand-new
		// template on this picture, as opposed to the "old" extras used when a saved one is
		// opened.
		assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(shot.getAbsolutePath(), edit.getStringExtra("canvasPicturePath"));
		assertTrue(edit.getBooleanExtra("newtemp", false));
		assertTrue(edit.getBooleanExtra("isTemplate", false));
		// the loading dialog is gone, so the list is usable on return
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void longPressAsksThenDeletesTheTemplate() throws Exception {
		// Two templates exist so that deleting one leaves a non-empty list, and the empty notice
		// must stay hidden.
		File older = handMade("Template_20250101_10_00_00", "01-01-2025", 1000000000000L);
		File newer = handMade("Template_20250102_10_00_00", "02-01-2025", 2000000000000L);
		TemplateActivity list = Robolectric.buildActivity(TemplateActivity.class).setup().get();
		idleMainLooper();
		ListView lv = list.findViewById(R.id.WM_TemplateScreen_listview);
		// Position 0 is the older template, following the list's oldest-first order.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.DELETE_MESSAGE_iTUNES), ((TextView) ask.findViewById(R.id.msg_textview)).getText().toString());
		// Answering no must leave the folder and its template.json untouched.
		ask.findViewById(R.id.no_btn).performClick();
		assertTrue(new File(older, "template.json").exists());

		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
		// the list drops the row at once, before the reload from disk arrives
		assertEquals(1, lv.getCount());
		// Idling delivers the delete toast and the reload from disk; the older folder still exists
		// but is now empty, and the single remaining row points at the newer folder.
		idleMainLooper();
		assertEquals(list.getString(R.string.ID_TEMPLATE_DELETE), ShadowToast.getTextOfLatestToast());
		assertEquals(0, older.list().length);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(newer.getAbsolutePath(), ((TempBean) lv.getAdapter().getItem(0)).path);
		assertEquals(View.GONE, list.findViewById(R.id.notemplate_linearlayout).getVisibility());
	}

	/** Jobs 2 and 3 and the round trip: what the editor saves comes back the same when the list opens it. */
	@Test
	public void plusLibraryTemplateIsSavedListedAndOpensAsSaved() throws Exception {
		// Storage permission is granted before any editor runs, so the later save needs no
		// permission request.
		grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Photo and logo get different sizes and colours so the canvas and the logo watermark can
		// be told apart; the hand-made earlier template makes the saved one row 1 on return.
		File photo = writePictureInCache("photo.png", 400, 300, Color.BLUE);
		File logo = writePictureInCache("logo.png", 120, 80, Color.RED);
		File earlier = handMade("Template_20250101_10_00_00", "01-01-2025", 1000000000000L);
		ActivityController<TemplateActivity> listCtl = Robolectric.buildActivity(TemplateActivity.class).setup();
		TemplateActivity list = listCtl.get();
		idleMainLooper();

		list.findViewById(R.id.WM_TemplateScreen_RightImageView).performClick();
		// purchase_textView in the same dialog leads to the library path: an ACTION_PICK whose
		// result carries the photo's file URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.purchase_textView).performClick();
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idleMainLooper();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), edit.getStringExtra("canvasPicturePath"));
		assertTrue(edit.getBooleanExtra("newtemp", false));
		assertTrue(edit.getBooleanExtra("isTemplate", false));
		// The list is paused and stopped as it would be under the editor, and restarted later so
		// that its reload on return can be checked.
		listCtl.pause().stop();

		// a text with shadow, 90 % opacity, a palette colour, a font and a rotation
		MainActivity ed = startEditorAndAwaitCanvas(edit).get();
		idleMainLooper();
		clickAndIdle(ed, R.id.rlMainMenuText);
		((EditText) ed.findViewById(R.id.etMainTextChangeText)).setText("Round trip");
		clickAndIdle(ed, R.id.btnMainTextChangeTextDone);
		// rlMainTextTypeface switches the text shadow on here; pressing it again at the end of the
		// test takes the shadow off.
		clickAndIdle(ed, R.id.rlMainTextTypeface);
		clickAndIdle(ed, R.id.rlMainTextOpecitydecrement);
		clickAndIdle(ed, R.id.rlMainTextOpecitydecrement);
		clickAndIdle(ed, R.id.rlMainTextColor);
		ShadowDialog.getLatestDialog().findViewById(R.id.color3).performClick();
		clickAndIdle(ed, R.id.rlMainTextChangeCase);
		ListView fonts = ed.findViewById(R.id.lvMainTextApplyFont);
		// fontRow finds the row by its label, so the test does not depend on the font list order;
		// performItemClick with a null view selects by position alone.
		fonts.performItemClick(null, fontRow(fonts, "DancingScript-Regular.otf"), 0);
		clickAndIdle(ed, R.id.rlMainTextRotateWatermark);
		((SeekArc) ed.findViewById(R.id.seekArc)).setProgress(30);
		clickAndIdle(ed, R.id.rlMainTextOk);
		// a logo from the library, dragged, at 85 % opacity
		clickAndIdle(ed, R.id.rlMainMenuLibrary);
		Intent pickLogo = shadowOf(ed).getNextStartedActivity();
		shadowOf(ed).receiveResult(pickLogo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
		idleMainLooper();
		ImageView iv = watermarkLogos(ed).get(0);
		// The logo's on-screen box is its drawable bounds mapped through the image matrix, so the
		// touches start at the logo's centre and are sure to land on it.
		RectF box = new RectF(0, 0, iv.getDrawable().getBounds().width(), iv.getDrawable().getBounds().height());
		iv.getImageMatrix().mapRect(box);
		// Six moves of 5 px right and 3 px down each end 30 px right and 18 px down of the centre,
		// where ACTION_UP lands, so the x translation must grow by exactly 30.
		for (int i = 0; i <= 6; i++) {
			touch(iv, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, box.centerX() + 5 * i, box.centerY() + 3 * i);
		}
		touch(iv, MotionEvent.ACTION_UP, box.centerX() + 30, box.centerY() + 18);
		for (int i = 0; i < 3; i++) {
			clickAndIdle(ed, R.id.rlMainImageOpecitydecrement);
		}
		clickAndIdle(ed, R.id.rlMainImageOk);
		TextView text = watermarkTexts(ed).get(0);
		Typeface font = Typeface.createFromAsset(ed.getAssets(), "fonts/TextWatermarkFonts/DancingScript-Regular.otf");
		assertEquals(font, text.getTypeface());
		assertEquals(-30f, text.getRotation(), 0f);
		float[] matrix = values(iv);
		// Only the x translation is checked here; the whole matrix is compared after the template
		// is reopened.
		assertEquals(box.left + 30, matrix[2], 0.01f);

		clickAndIdle(ed, R.id.btnMainMenuSave);
		idleMainLooper();
		assertEquals(ed.getString(R.string.ID_SAVED_TEMPLETE), ShadowToast.getTextOfLatestToast());
		// Any folder other than the hand-made one must be the template just saved, named Template_
		// followed by eight digits and an underscore-separated time.
		File[] folders = templatesDir().listFiles((dir, name) -> !name.equals(earlier.getName()));
		assertEquals(1, folders.length);
		File saved = folders[0];
		assertTrue(saved.getName().matches("Template_\\d{8}_\\d\\d_\\d\\d_\\d\\d"));
		// The folder must hold exactly the json, the thumbnail and a byte-for-byte copy of the
		// logo, so the template does not depend on the cache file.
		assertEquals(new HashSet<>(Arrays.asList("template.json", "thumb.png", "logo.png")), new HashSet<>(Arrays.asList(saved.list())));
		assertArrayEquals(Files.readAllBytes(logo.toPath()), Files.readAllBytes(new File(saved, "logo.png").toPath()));

		// back on the list the new template follows the earlier one
		ed.finish();
		// Restarting and resuming the list makes it reload from disk; the saved template becomes
		// row 1, named ID_TEMPLATE plus " 2".
		listCtl.restart().resume();
		idleMainLooper();
		ListView lv = list.findViewById(R.id.WM_TemplateScreen_listview);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(list.getString(R.string.ID_TEMPLATE) + " 2", ((TempBean) lv.getAdapter().getItem(1)).name);
		assertEquals(saved.getAbsolutePath(), ((TempBean) lv.getAdapter().getItem(1)).path);
		// Opening a saved row passes its TempBean with type "old" and newtemp false, the opposite
		// of the new-template extras above.
		shadowOf(lv).performItemClick(1);
		idleMainLooper();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(saved.getAbsolutePath(), ((TempBean) open.getSerializableExtra("TempBean")).path);
		assertEquals("old", open.getStringExtra("type"));
		assertTrue(open.getBooleanExtra("isTemplate", false));
		assertFalse(open.getBooleanExtra("newtemp", true));

		// The reopened editor must rebuild text and logo from template.json alone: the same text,
		// font, colour, size, alpha, rotation, shadow, position, logo size, matrix and opacity.
		MainActivity again = startEditorAndAwaitCanvas(open).get();
		idleMainLooper();
		TextView t2 = watermarkTexts(again).get(0);
		assertEquals("Round trip", t2.getText().toString());
		assertEquals(font, t2.getTypeface());
		assertEquals(text.getCurrentTextColor(), t2.getCurrentTextColor());
		assertEquals(text.getTextSize(), t2.getTextSize(), 0f);
		assertEquals(text.getAlpha(), t2.getAlpha(), 0.001f);
		assertEquals(text.getRotation(), t2.getRotation(), 0f);
		assertEquals(text.getShadowRadius(), t2.getShadowRadius(), 0f);
		assertEquals(text.getX(), t2.getX(), 0f);
		assertEquals(text.getY(), t2.getY(), 0f);
		ImageView iv2 = watermarkLogos(again).get(0);
		assertEquals(iv.getDrawable().getIntrinsicWidth(), iv2.getDrawable().getIntrinsicWidth());
		assertEquals(iv.getDrawable().getIntrinsicHeight(), iv2.getDrawable().getIntrinsicHeight());
		assertArrayEquals(matrix, values(iv2), 0.001f);
		assertEquals(iv.getAlpha(), iv2.getAlpha(), 0.001f);
		// the reopened text keeps its shadow state: the shadow button now takes the shadow off
		clickAndIdle(again, R.id.rlMainTextTypeface);
		assertEquals(0f, t2.getShadowRadius(), 0f);
	}

	/**
	 * Copies the 3 x 3 image matrix in row-major order, so index 2 is the x translation and index
	 * 5 the y translation.
	 */
	static float[] values(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	/**
	 * Builds a single-pointer event with zero down and event times, sends it through the view's
	 * normal touch dispatch, then recycles it because MotionEvent instances are pooled.
	 */
	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Inflates each adapter row fresh and compares its tvMainTextApplyFont label; fails the test
	 * with an AssertionError instead of returning -1 when no row carries the name.
	 */
	static int fontRow(ListView fonts, String name) {
		for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
			TextView t = fonts.getAdapter().getView(i, null, fonts).findViewById(R.id.tvMainTextApplyFont);
			if (t != null && name.contentEquals(t.getText())) {
				return i;
			}
		}
		throw new AssertionError("no font row " + name);
	}

	static File templatesDir() {
		// The templates root under the app's internal files dir, where the saved template appears
		// and where handMade writes.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), ".EzyWatermark/Templates");
	}

	/** A saved template folder with an empty watermark list, its template.json last changed at the given time. */
	static File handMade(String name, String date, long modified) throws Exception {
		// The json records the folder's absolute path, the given date and an empty info list;
		// setLastModified then fixes the file time, which gives the two seeded templates a
		// definite older and newer one.
		File dir = new File(templatesDir(), name);
		File json = writeText(new File(dir, "template.json"),
				"{\"folderpath\":\"" + dir.getAbsolutePath() + "\",\"date\":\"" + date + "\",\"info\":[]}");
		json.setLastModified(modified);
		return dir;
	}
}
