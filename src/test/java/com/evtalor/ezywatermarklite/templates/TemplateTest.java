/*
 * Robolectric tests that store a template on disk through Template's own helpers, then check that
 * both screens listing templates pick it up. The first test builds the template folder, copies a
 * logo into it and writes template.json from two text entries and one image entry. It then opens
 * the editor on a blank photo and drives the template strip: a click adds the watermarks, a drag
 * moves the logo, and later clicks raise the replace dialog. The second test writes an empty
 * template and expects TemplateActivity's list to show it by its folder path. Both count exactly
 * one stored template, so they rely on each Robolectric test starting with an empty files folder.
 */
package com.evtalor.ezywatermarklite.templates;

import static com.evtalor.ezywatermarklite.TestSupport.*;
import static com.evtalor.ezywatermarklite.newdesign.EditorTest.touch;
import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

	/**
	 * Job 5 on a template stored as the editor's save stores one (a fresh app's first template folder,
	 * template.json from TempCommon entries, the logo copied in): the editor's template strip finds it
	 * and applies it to the photo, and asks before replacing watermarks already on it. Lite applies
	 * only the first text of a template.
	 */
	@Test
	public void templateStripAppliesAStoredTemplateAndAsksBeforeReplacing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File root = Template.getT_T_EzyWatermarkTemplates(app);
		// Only the parent path is fixed here: the folder sits under the app's files folder at
		// .EzyWatermark/Templates, and its own name is whatever getT_T_EzyWatermarkTemplates
		// chose.
		assertEquals(new File(app.getFilesDir(), ".EzyWatermark/Templates/" + root.getName()).getAbsolutePath(), root.getAbsolutePath());
		assertTrue(root.isDirectory());
		File logo = writePictureInCache("logo.png", 120, 80, Color.TRANSPARENT);
		// The image entry below names the copied logo by its file name, logo.png.
		assertTrue(Template.copyWatermarkLogo(app, logo.getAbsolutePath(), root.getAbsolutePath()));
		ArrayList<TempCommon> entries = new ArrayList<>();
		entries.add(text("Strip", Color.RED, 0.5f, 15f));
		// Every asserted field differs from the first entry's (green, full opacity, no rotation),
		// so applying the wrong entry would fail the colour, alpha and rotation checks.
		entries.add(text("Second", Color.GREEN, 1f, 0f));
		TempCommon image = new TempCommon();
		image.KEY_TEMP_VIEW_TYPE = "IMG";
		image.DATE = Template.getCurrentDateStamp();
		image.KEY_TEMP_NAME = "logo.png";
		image.KEY_TEMP_VIEW_waterMarkImgType = "";
		image.KEY_TEMP_OPACITY = 0.6f;
		// Android Matrix order puts translation at indices 2 and 5, so this is a 0.5 scale moved
		// to (30, 40); the applied logo must read back these same nine values.
		image.KEY_TEMP_Matrix = new float[] { 0.5f, 0, 30, 0, 0.5f, 40, 0, 0, 1 };
		image.KEY_TEMP_postMAP_view = new float[] { 30, 90, 40, 80 };
		image.KEY_TEMP_TRANSFORMATION[10] = 1;
		image.KEY_TEMP_PointXY = new float[] { 30, 40 };
		entries.add(image);
		Template.writeJsonTemplate(app, root.getAbsolutePath(), entries, Template.getCurrentDateStamp(), false, null);
		// Entry 2 of "info" is the image entry; its pointxy must survive the write as the integers
		// 30 and 40.
		JSONArray point = new JSONObject(Template.readJSONTemplate(new File(root, "template.json"))).getJSONArray("info")
				.getJSONObject(2).getJSONArray("pointxy");
		assertEquals("30 40", point.getInt(0) + " " + point.getInt(1));

		MainActivity ed = startEditorAndAwaitCanvas(editorIntentForPhoto(writePictureInCache("photo.png", 400, 300, Color.TRANSPARENT))).get();
		idleMainLooper();
		AdapterView<?> strip = ed.findViewById(R.id.template_includehorzontalListview).findViewById(R.id.recent_listview);
		// The strip counts one template because this test wrote only one template folder.
		assertEquals(1, strip.getAdapter().getCount());

		// A null view and id 0 are enough, because performItemClick only hands them to the strip's
		// item-click listener for position 0.
		strip.performItemClick(null, 0, 0);
		idleMainLooper();
		List<TextView> texts = watermarkTexts(ed);
		assertEquals(1, texts.size());
		assertEquals("Strip", texts.get(0).getText().toString());
		assertEquals(Color.RED, texts.get(0).getCurrentTextColor());
		assertEquals(0.5f, texts.get(0).getAlpha(), 0.001f);
		// Zero tolerance: the stored 15 degrees must arrive unchanged.
		assertEquals(15f, texts.get(0).getRotation(), 0f);
		List<ImageView> logos = watermarkLogos(ed);
		assertEquals(1, logos.size());
		assertEquals(0.6f, logos.get(0).getAlpha(), 0.001f);
		float[] m = new float[9];
		logos.get(0).getImageMatrix().getValues(m);
		assertArrayEquals(image.KEY_TEMP_Matrix, m, 0.001f);
		// the logo shows above the editor's dimming view, as an added one does, and a drag moves it
		ViewGroup canvas = ed.findViewById(R.id.rlMainCanvas);
		// The last child of rlMainCanvas is drawn last, so the logo is on top of every other
		// child.
		assertSame(logos.get(0), canvas.getChildAt(canvas.getChildCount() - 1));
		// The logo gets a DOWN at (60, 60), then six MOVEs in steps of (5, 3) that end at (90,
		// 78).
		for (int i = 0; i <= 6; i++) {
			touch(logos.get(0), i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 60 + 5 * i, 60 + 3 * i);
		}
		touch(logos.get(0), MotionEvent.ACTION_UP, 90, 78);
		logos.get(0).getImageMatrix().getValues(m);
		// Translation grows by the drag's total offset: 30 + (90 - 60) = 60 and 40 + (78 - 60) =
		// 58.
		assertEquals(60f, m[2], 0.01f);
		assertEquals(58f, m[5], 0.01f);

		// with watermarks on the photo it asks first; No keeps them, Yes replaces them
		strip.performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The message is WMARK_REPLACE formatted with an empty argument and compared as plain
		// text.
		assertEquals(ed.getString(R.string.WMARK_REPLACE, ""), ((TextView) ask.findViewById(R.id.msgTXT)).getText().toString());
		ask.findViewById(R.id.btnNO).performClick();
		// List equality uses View.equals, which is identity, so No must keep the very same view
		// objects.
		assertEquals(texts, watermarkTexts(ed));
		assertEquals(logos, watermarkLogos(ed));
		strip.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		idleMainLooper();
		assertEquals(1, watermarkTexts(ed).size());
		assertEquals(1, watermarkLogos(ed).size());
		// Yes removes the old views rather than adding to them: there is still one of each, but
		// each is a new object.
		assertNotEquals(texts.get(0), watermarkTexts(ed).get(0));
		assertNotEquals(logos.get(0), watermarkLogos(ed).get(0));
	}

	/** The older template screen lists the stored templates. */
	@Test
	public void olderTemplateScreenListsStoredTemplates() {
		Application app = RuntimeEnvironment.getApplication();
		File root = Template.getT_T_EzyWatermarkTemplates(app);
		Template.writeJsonTemplate(app, root.getAbsolutePath(), new ArrayList<TempCommon>(), Template.getCurrentDateStamp(), false, null);
		// The adapter is set after setup() returns, so the test polls for it instead of reading it
		// at once.
		ListView list = Robolectric.buildActivity(TemplateActivity.class).setup().get().findViewById(R.id.WM_TemplateScreen_listview);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Each list item is a TempBean whose path is the template's folder.
		assertEquals(root.getAbsolutePath(), ((TempBean) list.getAdapter().getItem(0)).path);
	}

	/**
	 * Only content, colour, opacity and rotation vary between callers; size 60 and position (20,
	 * 30) are fixed because no test asserts them.
	 */
	static TempCommon text(String content, int color, float opacity, float rotation) {
		TempCommon t = new TempCommon();
		t.KEY_TEMP_VIEW_TYPE = "TXT";
		t.DATE = Template.getCurrentDateStamp();
		t.KEY_TEMP_TEXT = content;
		t.KEY_TEMP_TXTCOLOR = color;
		t.KEY_TEMP_OPACITY = opacity;
		t.KEY_TEMP_ROTATION = rotation;
		t.KEY_TEMP_TXTSIZE = 60;
		t.KEY_TEMP_X_POSITION = 20;
		t.KEY_TEMP_Y_POSITION = 30;
		return t;
	}
}
