/*
 * Binds the settings widgets to the shared settings preferences. showStoredSettings first pushes
 * the stored values into the widgets, then the listeners are attached, and from then on every
 * change is written at once with apply(). Format and resolution are stored as the string codes
 * documented on the keys, the two colours as ARGB ints picked in an AmbilWarna dialog, and pen
 * thickness as an int from 1 upward.
 */
package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;

/**
 * Edits the settings the editor and the autograph screen read from the settings preferences:
 * save format, save resolution, text shadow colour, autograph colour and pen thickness. Each
 * change is stored at once, in the form its readers expect.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * File and key names shared with the screens that read these settings; changing a string
	 * orphans whatever is already stored under the old one.
	 */
	static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	// "1" png, "2" jpg
	static String sSaveImageFormat = "ImageFormat";
	// "" applies the fixed size of ImageResolutionDimension ("1" 1024x768, "2" 960x640,
	// "3" 480x320); any other value keeps the original size
	static String sSaveImageResolution = "ImageResolution";
	static String sSaveImageResolutionDimension = "ImageResolutionDimension";
	static String sShadowColor = "ShadowColor";
	static String sColorAutographScreen = "ColorAutographScreen";
	static String sPenThickness = "PenThickness";

	SharedPreferences sharedpreferences;
	Button btnSettingsBack;
	RadioGroup rgSettingsImageFormat, rgSettingsResolution;
	View vSettingsShadowColor, vSettingsAutographColor;
	SeekBar sbSettingsPenThickness;
	TextView tvSettingsPenThicknessValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);

		btnSettingsBack = (Button) findViewById(R.id.btnSettingsBack);
		rgSettingsImageFormat = (RadioGroup) findViewById(R.id.rgSettingsImageFormat);
		rgSettingsResolution = (RadioGroup) findViewById(R.id.rgSettingsResolution);
		vSettingsShadowColor = findViewById(R.id.vSettingsShadowColor);
		vSettingsAutographColor = findViewById(R.id.vSettingsAutographColor);
		sbSettingsPenThickness = (SeekBar) findViewById(R.id.sbSettingsPenThickness);
		tvSettingsPenThicknessValue = (TextView) findViewById(R.id.tvSettingsPenThicknessValue);

		// Runs before any listener is set, so the check() and setProgress() calls inside only show
		// the stored values and do not write them back.
		showStoredSettings();

		btnSettingsBack.setOnClickListener(this);
		vSettingsShadowColor.setOnClickListener(this);
		vSettingsAutographColor.setOnClickListener(this);
		rgSettingsImageFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than the png button, including -1 from a cleared group, stores "2".
				sharedpreferences.edit().putString(sSaveImageFormat, checkedId == R.id.rbSettingsFormatPng ? "1" : "2").apply();
			}
		});
		rgSettingsResolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferences.Editor editor = sharedpreferences.edit();
				// Original stores a non-empty marker and leaves the dimension code as it was. Each
				// fixed size stores an empty resolution plus its own code, which is how
				// showStoredSettings tells the two cases apart.
				if (checkedId == R.id.rbSettingsResolutionOriginal) {
					editor.putString(sSaveImageResolution, "Original");
				} else {
					editor.putString(sSaveImageResolution, "");
					if (checkedId == R.id.rbSettingsResolution1024) {
						editor.putString(sSaveImageResolutionDimension, "1");
					} else if (checkedId == R.id.rbSettingsResolution960) {
						editor.putString(sSaveImageResolutionDimension, "2");
					} else {
						editor.putString(sSaveImageResolutionDimension, "3");
					}
				}
				editor.apply();
			}
		});
		sbSettingsPenThickness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// the bar starts at 0, the thickness at 1
				sharedpreferences.edit().putInt(sPenThickness, progress + 1).apply();
				// The label shows the stored thickness, not the raw bar position: progress 14
				// displays 15.
				tvSettingsPenThicknessValue.setText(String.valueOf(progress + 1));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * Shows the stored values; the defaults are the ones the home screen seeds.
	 */
	private void showStoredSettings() {
		// A missing key counts as png; any stored value other than "1", compared without case,
		// shows jpg.
		if (sharedpreferences.getString(sSaveImageFormat, "1").equalsIgnoreCase("1")) {
			rgSettingsImageFormat.check(R.id.rbSettingsFormatPng);
		} else {
			rgSettingsImageFormat.check(R.id.rbSettingsFormatJpg);
		}

		String sDimension = sharedpreferences.getString(sSaveImageResolutionDimension, "1");
		// A non-empty resolution wins whatever dimension is stored. With it empty, "2" and "3"
		// pick 960 and 480, and anything else, including a missing code, falls to 1024.
		if (!sharedpreferences.getString(sSaveImageResolution, "").equals("")) {
			rgSettingsResolution.check(R.id.rbSettingsResolutionOriginal);
		} else if (sDimension.equalsIgnoreCase("2")) {
			rgSettingsResolution.check(R.id.rbSettingsResolution960);
		} else if (sDimension.equalsIgnoreCase("3")) {
			rgSettingsResolution.check(R.id.rbSettingsResolution480);
		} else {
			rgSettingsResolution.check(R.id.rbSettingsResolution1024);
		}

		vSettingsShadowColor.setBackgroundColor(sharedpreferences.getInt(sShadowColor, Color.BLACK));
		vSettingsAutographColor.setBackgroundColor(sharedpreferences.getInt(sColorAutographScreen, Color.BLACK));

		// Thickness defaults to 15; the bar sits one lower, so 15 maps to position 14 while the
		// label repeats 15.
		int iPenThickness = sharedpreferences.getInt(sPenThickness, 15);
		sbSettingsPenThickness.setProgress(iPenThickness - 1);
		tvSettingsPenThicknessValue.setText(String.valueOf(iPenThickness));
	}

	/**
	 * The colour picker in a dialog; Done stores the picked colour under sKey.
	 */
	private void showColorDialog(final String sKey, final View vSwatch) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.settings_color_dialog);
		RelativeLayout rlSettingsColorPicker = (RelativeLayout) dialog.findViewById(R.id.rlSettingsColorPicker);
		// The picker is drawn into the dialog's container, starting from the stored colour, or
		// black when nothing is stored.
		new AmbilWarnaDialog(this, sharedpreferences.getInt(sKey, Color.BLACK), null).show(rlSettingsColorPicker);

		dialog.findViewById(R.id.btnSettingsColorDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked colour is read from AmbilWarnaDialog's static getColors only when
				// Done is tapped; closing the dialog any other way stores nothing and leaves the
				// swatch unchanged.
				int iColor = AmbilWarnaDialog.getColors();
				sharedpreferences.edit().putInt(sKey, iColor).apply();
				vSwatch.setBackgroundColor(iColor);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		// Each swatch passes its own key and view, so one dialog method serves both colours.
		switch (view.getId()) {
			case R.id.btnSettingsBack:
				finish();
				break;
			case R.id.vSettingsShadowColor:
				showColorDialog(sShadowColor, vSettingsShadowColor);
				break;
			case R.id.vSettingsAutographColor:
				showColorDialog(sColorAutographScreen, vSettingsAutographColor);
				break;
		}
	}
}
