/*
 * Each test opens the editor on a grey test photo, taps the autograph entry of its add menu and
 * builds AutographActivity from the intent the editor started. Strokes are synthetic touch
 * sequences dispatched to the pad's drawing view. Results are checked by rendering that view into
 * a bitmap and reading pixels. An autograph is handed back through EditTemplateActivity's static
 * fields, which the editor consumes on resume, so setUp resets them before every test.
 */
package com.evtalor.ezywatermarklite;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The autograph pad, opened from the editor's add menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutographActivityTest {

	ActivityController<MainActivity> editor;

	@Before
	public void setUp() {
		// These statics outlive a single test in the same JVM, so without this, stale values from
		// another test would leak in.
		EditTemplateActivity.bIsAutographSaved = false;
		EditTemplateActivity.sAutographSavedImagePath = "";
		EditTemplateActivity.listWatermarkImageText.clear();
		// a pen thickness and autograph colour of the user's, then the rest of the settings Home's first start writes (ads on)
		RuntimeEnvironment.getApplication().getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE)
				.edit().putInt("PenThickness", 12).putInt("ColorAutographScreen", Color.BLUE).commit();
		openHome();
	}

	@Test
	public void penDrawsWithSettingsEraserErasesColourChangesClearEmpties() {
		AutographActivity pad = openPad();
		// The drawing surface is the canvas layout's first child; touches and renders go to it
		// directly.
		View canvas = pad.rlAutographCanvas.getChildAt(0);
		stroke(canvas, 40, 100, 280, 100);
		Bitmap shot = render(canvas);
		// The midpoint of the 40-to-280 stroke, on its line.
		assertEquals(Color.BLUE, shot.getPixel(160, 100));
		// thickness 12 (+2 on the first stroke, +1 when committed): 7 px either side, nothing at 12
		assertEquals(Color.BLUE, shot.getPixel(160, 106));
		assertEquals(0, Color.alpha(shot.getPixel(160, 112)));

		// The first tap turns the pen into an eraser.
		pad.findViewById(R.id.btnAutographMenuErasePen).performClick();
		stroke(canvas, 150, 80, 150, 120);
		shot = render(canvas);
		assertEquals(0, Color.alpha(shot.getPixel(150, 100)));
		// (100, 100) lies outside the vertical erase stroke at x 150, so the blue there survives.
		assertEquals(Color.BLUE, shot.getPixel(100, 100));

		pad.findViewById(R.id.btnAutographMenuColor).performClick();
		Dialog colour = ShadowDialog.getLatestDialog();
		assertTrue(colour.isShowing());
		colour.findViewById(R.id.ambilwarna_warnaWhite).performClick();
		colour.findViewById(R.id.rlDonecolor).performClick();
		assertFalse(colour.isShowing());
		assertEquals(Color.WHITE, pad.getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE)
				.getInt("ColorAutographScreen", 0));
		// A second tap on the same button turns the eraser back into the pen, now white.
		pad.findViewById(R.id.btnAutographMenuErasePen).performClick();
		stroke(canvas, 40, 200, 280, 200);
		shot = render(canvas);
		assertEquals(Color.WHITE, shot.getPixel(160, 200));
		// Changing the colour does not recolour strokes already drawn.
		assertEquals(Color.BLUE, shot.getPixel(100, 100));

		// The erase button clears the whole canvas, both strokes at once.
		pad.findViewById(R.id.btnAutographMenuErase).performClick();
		shot = render(canvas);
		assertEquals(0, Color.alpha(shot.getPixel(160, 200)));
		assertEquals(0, Color.alpha(shot.getPixel(100, 100)));
	}

	@Test
	public void okHandsTrimmedAutographToEditorWhichShowsIt() throws Exception {
		AutographActivity pad = openPad();
		stroke(pad.rlAutographCanvas.getChildAt(0), 40, 100, 280, 100);
		stroke(pad.rlAutographCanvas.getChildAt(0), 40, 140, 280, 140);
		pad.findViewById(R.id.btnAutographMenuOk).performClick();

		assertTrue(pad.isFinishing());
		assertTrue(EditTemplateActivity.bIsAutographSaved);
		File png = new File(EditTemplateActivity.sAutographSavedImagePath);
		// Saved into the temporary autograph folder, not the saved-autographs folder, which the
		// last test checks stays empty.
		assertEquals(Common.getT_AutographTemprory(pad), png.getParentFile());
		byte[] bytes = Files.readAllBytes(png.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// trimmed to the strokes: 240 long plus the round caps, 40 apart plus their thickness
		assertTrue(saved.getWidth() >= 240 && saved.getWidth() <= 260);
		assertTrue(saved.getHeight() >= 52 && saved.getHeight() <= 58);

		// Pausing and resuming the editor makes it pick up the flag, clear it and add the
		// autograph as a watermark.
		editor.pause().resume();
		assertFalse(EditTemplateActivity.bIsAutographSaved);
		// Index 0 is the new entry because setUp emptied the list.
		WatermarkImageText added = EditTemplateActivity.listWatermarkImageText.get(0);
		assertEquals("Autograph", added.getStrWatermarkTypeName());
		assertEquals(png.getPath(), added.getObjWatermarkImage().getStrLogoImagePath());
		// Its image view must hang directly under the editor's main canvas.
		assertSame(editor.get().findViewById(R.id.rlMainCanvas), added.getObjWatermarkImage().getImageviewWater().getParent());
	}

	@Test
	public void okWithNothingDrawnShowsMessageAndStays() {
		AutographActivity pad = openPad();
		pad.findViewById(R.id.btnAutographMenuOk).performClick();
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pad.getString(R.string.ID_DONE_AUTOGRAPH_ERROR), shadowOf(message).getMessage().toString());
		assertFalse(pad.isFinishing());
		// Still the value setUp wrote, so nothing was saved or handed back.
		assertEquals("", EditTemplateActivity.sAutographSavedImagePath);
	}

	@Test
	public void saveAndTimeStampShowUpgradePromptInLite() {
		AutographActivity pad = openPad();
		stroke(pad.rlAutographCanvas.getChildAt(0), 40, 100, 280, 100);
		// The time-stamp layout is hidden both before and after the clock tap, so in lite the
		// prompt replaces the feature.
		assertEquals(View.GONE, pad.findViewById(R.id.TimeStampLayout).getVisibility());
		int[] buttons = { R.id.btnAutographMenuSave, R.id.btnAutographMenuClock };
		int[] titles = { R.string.ID_SAVE_AUTOGRAPH_TITLE, R.string.ID_DATE_TIME_TITLE };
		for (int i = 0; i < 2; i++) {
			pad.findViewById(buttons[i]).performClick();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(pad.getString(titles[i]), shadowOf(prompt).getTitle().toString());
			assertEquals(pad.getString(R.string.ID_BUY_PRO_VERSION),
					((TextView) prompt.findViewById(R.id.msg_textview)).getText().toString());
			// Yes on the prompt sends the user to the pro version's store page.
			prompt.findViewById(R.id.yes_btn).performClick();
			assertEquals("market://details?id=com.evtalor.ezywatermarkpro",
					shadowOf(pad).getNextStartedActivity().getDataString());
			prompt.dismiss();
		}
		assertEquals(View.GONE, pad.findViewById(R.id.TimeStampLayout).getVisibility());
		// The save button wrote no autograph file.
		assertEquals(0, Common.getT_Autograph(pad).list().length);
	}

	/** Opens the editor as Home does, then the autograph pad from its add menu. */
	AutographActivity openPad() {
		editor = Robolectric.buildActivity(MainActivity.class,
				editorIntentForPhoto(writePictureInCache("photo.jpg", 400, 300, Color.GRAY))).setup();
		Intent started = openFromAddMenu(editor, R.id.rlMainMenuAutograph, AutographActivity.class);
		// setup() takes the pad through create, start, resume and visible, so its views are ready
		// for touches.
		return Robolectric.buildActivity(AutographActivity.class, started).setup().get();
	}

	static void stroke(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Four moves at quarter steps: a 40-to-280 stroke passes x 100, 160, 220 and 280, each 1
		// ms apart, before the up.
		for (int s = 1; s <= 4; s++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + s, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * s / 4, y1 + (y2 - y1) * s / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static Bitmap render(View v) {
		// A fresh ARGB bitmap starts fully transparent, so alpha 0 at a pixel means nothing was
		// drawn there.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
