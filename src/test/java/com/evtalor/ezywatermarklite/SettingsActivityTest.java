/*
 * Changes format, resolution, pen thickness, shadow colour and autograph colour in
 * SettingsActivity. It then checks that MainActivity's loader copies them into
 * EditTemplateActivity's static fields and that AutographActivity's paint takes them up.
 * Preferences and those fields are cleared before the test, and the default uncaught-exception
 * handler is put back after it.
 */
package com.evtalor.ezywatermarklite;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.SeekBar;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Captured when the test instance is built, before any activity runs, so restoreHandler can
	 * put it back.
	 */
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		// AutographActivity installs the app's crash handler for the whole process
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	@Before
	public void reset() {
		Context c = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so both preference files are empty before any activity
		// reads them.
		c.getSharedPreferences("EzyWatermarkSettingPreferences", Context.MODE_PRIVATE).edit().clear().commit();
		c.getSharedPreferences("AutographColorPreference", Context.MODE_PRIVATE).edit().clear().commit();
		// Blank values, so each assertion proves the loader set the field.
		EditTemplateActivity.sSaveImageFormatValue = "";
		EditTemplateActivity.iSaveImageResolutionWidth = 0;
		EditTemplateActivity.iSaveImageResolutionHeight = 0;
		EditTemplateActivity.iShadowColor = Color.BLACK;
	}

	@Test
	public void changedSettingsReachEditorAndAutograph() throws Exception {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		s.findViewById(R.id.rbSettingsFormatJpg).performClick();
		s.findViewById(R.id.rbSettingsResolution480).performClick();
		((SeekBar) s.findViewById(R.id.sbSettingsPenThickness)).setProgress(7);
		pickWhite(s, R.id.vSettingsShadowColor);
		// the old swatch gives back the colour it shows
		s.findViewById(R.id.vSettingsShadowColor).performClick();
		// Taps the old swatch in the reopened dialog, then confirms, keeping white.
		ShadowDialog.getLatestDialog().findViewById(R.id.ambilwarna_warnaLama).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSettingsColorDone).performClick();
		pickWhite(s, R.id.vSettingsAutographColor);

		// the editor loads them as it starts
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).get();
		editor.setSharedPreferencesForSaveImageFormatAndResolution();
		assertEquals("jpg", EditTemplateActivity.sSaveImageFormatValue);
		assertEquals(480, EditTemplateActivity.iSaveImageResolutionWidth);
		// The 480 option is saved as 480 by 320.
		assertEquals(320, EditTemplateActivity.iSaveImageResolutionHeight);
		assertEquals(Color.WHITE, EditTemplateActivity.iShadowColor);

		// the autograph pen
		AutographActivity a = Robolectric.buildActivity(AutographActivity.class).setup().get();
		// mPaint is private, so reflection reads the pen AutographActivity built from the
		// preferences.
		Field f = AutographActivity.class.getDeclaredField("mPaint");
		f.setAccessible(true);
		Paint pen = (Paint) f.get(a);
		assertEquals(8f, pen.getStrokeWidth(), 0f);
		assertEquals(Color.WHITE, pen.getColor());

		// back to png and the original size
		s.findViewById(R.id.rbSettingsFormatPng).performClick();
		s.findViewById(R.id.rbSettingsResolutionOriginal).performClick();
		editor.setSharedPreferencesForSaveImageFormatAndResolution();
		assertEquals("png", EditTemplateActivity.sSaveImageFormatValue);
		// The Original resolution is stored as width 0.
		assertEquals(0, EditTemplateActivity.iSaveImageResolutionWidth);
	}

	/**
	 * Opens a swatch's colour dialog, picks white, confirms, and checks the dialog closed.
	 */
	private static void pickWhite(SettingsActivity s, int swatch) {
		s.findViewById(swatch).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ambilwarna_warnaWhite).performClick();
		d.findViewById(R.id.btnSettingsColorDone).performClick();
		assertFalse(d.isShowing());
	}
}
