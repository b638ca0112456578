/*
 * Checks editor rules that the job tests in EditorTest rely on: the text's hit test after a turn,
 * the Lite limits on watermark count and kinds, the font purchase gate, font sizing on a dense
 * screen, and the first-start permission request. It reuses EditorTest's static helpers, so each
 * test resets the shared editor state first. Store calls run on a worker thread and answer on the
 * main looper, so storeButton alternates sleeping and idling until the stored purchase flag
 * settles.
 */
package com.evtalor.ezywatermarklite.newdesign;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static com.evtalor.ezywatermarklite.newdesign.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.AutographActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The rules the editor's jobs rest on: hit-testing a rotated text, the Lite limits, the font purchase gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

	@Before
	public void setUp() {
		// MainActivity keeps its watermark list and flags in static fields that outlive a single
		// test, so they are reset before each one.
		resetEditorState();
	}

	@Test
	public void aTapSelectsARotatedTextOnlyInsideItsTurnedBox() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		TextView t = text(a);
		clickAndIdle(a, R.id.rlMainTextRotateWatermark);
		((com.evtalor.ezywatermarklite.SeekArc) a.findViewById(R.id.seekArc)).setProgress(90);
		View box = (View) t.getParent();
		View menu = a.findViewById(R.id.llMainTextMenu);
		float cx = t.getX() + t.getWidth() / 2f, cy = t.getY() + t.getHeight() / 2f;
		float along = t.getWidth() / 2f - 10, across = t.getHeight() / 2f + 10;
		// (5, 5) is near the canvas corner, far from the text, so nothing is selected.
		tap(box, 5, 5);
		assertEquals(View.GONE, menu.getVisibility());
		// inside the unturned box, outside the turned one
		tap(box, cx + along, cy);
		assertEquals(View.GONE, menu.getVisibility());
		// outside the unturned box, inside the turned one
		tap(box, cx, cy + along);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// a tap on the selected text keeps it; a tap beside it lets it go
		tap(box, cx, cy - along);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Half the text height plus 10 to the side lies outside the turned box, whose horizontal
		// half-extent is half the text height. That tap deselects.
		tap(box, cx + across, cy);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void liteKeepsOneTextOneImageAndThreeKinds() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		// Confirming the first text fills the one text slot. Tapping Text again must ask to
		// replace it, and NO must leave the list at one entry.
		clickAndIdle(a, R.id.rlMainTextOk);
		clickAndIdle(a, R.id.rlMainMenuText);
		assertEquals("Replace the current text watermark?", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNO).performClick();
		assertEquals(1, MainActivity.listWatermarkImageText.size());
		addLogo(a);
		clickAndIdle(a, R.id.rlMainImageOk);
		clickAndIdle(a, R.id.btnMainMenuAdd);
		clickAndIdle(a, R.id.rlMainMenuLibrary);
		assertEquals("Replace the current image watermark?", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNO).performClick();
		// an autograph, handed back by the autograph screen as it saves
		clickAndIdle(a, R.id.rlMainMenuAutograph);
		assertEquals(AutographActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Simulates the autograph screen returning: the saved path and flag are set as it would
		// leave them. Pausing and resuming the editor makes it pick them up, adding a third
		// watermark.
		MainActivity.sAutographSavedImagePath = writePictureInCache("sign.png", 120, 60, Color.BLACK).getPath();
		MainActivity.bIsAutographSaved = true;
		editor.pause().resume();
		idleMainLooper();
		assertEquals(3, MainActivity.listWatermarkImageText.size());
		clickAndIdle(a, R.id.rlMainImageOk);
		// a fourth kind is refused with the limit message; Buy Now opens the full version's page
		clickAndIdle(a, R.id.btnMainMenuAdd);
		// Text, image and autograph fill the three kinds, so Add shows the limit message instead
		// of the menu.
		assertEquals(a.getString(R.string.ID_WATERMARK_TEXT_LIMIT_MSG), message());
		Button buy = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnYes);
		assertEquals("Buy Now", buy.getText().toString());
		buy.performClick();
		// Buy Now opens the store page of the Pro package.
		assertEquals(Uri.parse("market://details?id=com.evtalor.ezywatermarkpro"), shadowOf(a).getNextStartedActivity().getData());
	}

	@Test
	public void lockedFontsStayLockedUntilAPurchaseIsRestored() throws Exception {
		// as Home leaves it on a first start: fonts not bought
		RuntimeEnvironment.getApplication().getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE).edit()
				.putString("PurchaseFont", "").commit();
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		clickAndIdle(a, R.id.rlMainTextChangeCase);
		ListView fonts = (ListView) a.findViewById(R.id.lvMainTextApplyFont);
		// While locked the list has a single row, carrying the purchase button.
		assertEquals(1, fonts.getAdapter().getCount());
		fonts.getAdapter().getView(0, null, fonts).findViewById(R.id.btnPurchaseFonts).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		assertEquals("Purchase Fonts", ((TextView) buy.findViewById(R.id.title)).getText().toString());
		// unpaid: Purchase asks the store, which sells nothing; Restore finds nothing
		String alreadyBought = a.getString(R.string.main_text_font_purchase_already_done);
		// An empty expectation means storeButton waits its minimum 25 rounds. The store stub has
		// no purchase yet, so nothing is stored.
		storeButton(buy, R.id.btnPurchase, "");
		assertNotEquals(alreadyBought, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		storeButton(buy, R.id.btnRestore, "");
		assertEquals(1, fonts.getAdapter().getCount());
		assertEquals("", prefs().getString("PurchaseFont", null));
		// a purchase the store knows of: Purchase says so, Restore opens the bundled fonts and the first row applies
		IInAppBillingService.Stub.recordPurchaseForTest("com.evtalor.ezywatermarklite.purchasefont.test");
		storeButton(buy, R.id.btnPurchase, "");
		assertEquals(alreadyBought, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Restore should store YES. storeButton polls until it appears, and the list then shows
		// the three bundled fonts.
		storeButton(buy, R.id.btnRestore, "YES");
		assertEquals("YES", prefs().getString("PurchaseFont", null));
		assertEquals(3, fonts.getAdapter().getCount());
		TextView t = text(a);
		android.graphics.Typeface before = t.getTypeface();
		fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
		assertNotSame(before, t.getTypeface());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "xhdpi")
	public void aNewFontFitsTheTextHeightInPixelsOnADenseScreen() throws Exception {
		MainActivity a = open();
		clickAndIdle(a, R.id.rlMainMenuText);
		clickAndIdle(a, R.id.rlMainTextChangeCase);
		ListView fonts = (ListView) a.findViewById(R.id.lvMainTextApplyFont);
		fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
		idleMainLooper();
		TextView t = text(a);
		android.graphics.Rect glyphs = new android.graphics.Rect();
		t.getPaint().getTextBounds(t.getText().toString(), 0, t.length(), glyphs);
		// At xhdpi one dp is two pixels. The layout height must equal the glyph bounds measured in
		// pixels, so a height set in dp would come out twice as tall.
		assertEquals(glyphs.height(), t.getLayoutParams().height);
	}

	@Test
	public void aFirstStartAsksForStorageAndCameraInOneRequest() throws Exception {
		// No permissions are granted here, unlike open(), so the editor has to ask.
		registerBillingService();
		MainActivity a = startEditorAndAwaitCanvas(editorIntentForPhoto(writePictureInCache("photo.jpg", 400, 300, Color.BLUE))).get();
		// Robolectric records a runtime permission request as an activity started for result. The
		// names appear in that intent's extra, both in a single request.
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA },
				ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
	}

	/** Taps Purchase or Restore; the store is asked on a worker thread, which hands its answer back to the UI thread. */
	static void storeButton(Dialog buy, int button, String expected) throws Exception {
		// Polls at least 25 rounds, about half a second, so an expected value that is already
		// stored does not end the wait early. It then keeps going until PurchaseFont equals
		// expected or 250 rounds, about five seconds, have passed. Each round idles the main
		// looper so the worker's answer is handled.
		buy.findViewById(button).performClick();
		for (int n = 0; n < 250 && (n < 25 || !expected.equals(prefs().getString("PurchaseFont", null))); n++) {
			Thread.sleep(20);
			idleMainLooper();
		}
	}

	static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE);
	}

	static String message() {
		// Reads the message text of the app's own confirmation dialog through its msgTXT view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTXT)).getText().toString();
	}

	/**
	 * A down and an up at the same point, which the editor treats as a tap rather than a drag.
	 */
	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}
}
