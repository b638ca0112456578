/*
 * Runs the app's start screen: it starts analytics, builds the layout, seeds default settings and
 * routes the screen's buttons to this activity's onClick. Tapping the start button switches
 * between two layouts by animation: the top area slides up, the lower button row slides down, and
 * a hidden row of library, camera and Facebook entries slides in from the right, while
 * stopAnimation plays the same moves backwards. Gallery and camera picks come back through
 * onActivityResult, which passes the image path to MainActivity as "canvasPicturePath". The camera
 * path is chosen before launch and kept in a static field for that return. Other buttons open
 * settings, templates, a more-apps dialog, a Facebook page or the store listing, the online ones
 * only when a network reports connected.
 */
package com.evtalor.ezywatermarklite;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;
import com.evtalor.ezywatermarklite.newdesign.TemplateActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InitialActivity extends FragmentActivity implements
		View.OnClickListener, Animation.AnimationListener {
	/**
	 * Set to the activity itself in onCreate and passed to CommonMethods.getRealPathFromURI when a
	 * gallery pick is resolved.
	 */
	private Context myContext;
	/**
	 * These are the views' own LayoutParams, captured in setLayoutParams. The animations read each
	 * weight to size their moves, and uiInit shifts the home row's margins through them.
	 */
	LinearLayout.LayoutParams lllpInitialNewButtonArea, lllpTopSeparater,
			lllpWatermarkLogo, lllpInitialNewStart, lllpfacebook_settings_rateus,
			lllpSeparaterHome, lllplibrary_camera_shareddirectory_facebook;
	/**
	 * Rebuilt on every startAnimation and stopAnimation call, so each field holds only the last
	 * animator run on its view.
	 */
	ObjectAnimator oaInitialnewbuttonArea, oaTopSeparater, oaWatermarkLogo,
			oaInitialNewStart, oafacebook_settings_rateus, oaSeparaterHome,
			oalibrary_camera_shareddirectory_facebook;

	/**
	 * Diagonal screen size in inches, worked out in setMainContent from pixel counts and dpi.
	 */
	double screenInches;
	Button btnInitialRateUs, btnInitialFacebook, btnInitialNewStart,
			btnInitialSettings, btnInitialTemplate, btnInitialOurMoreApps;
	TextView tvInitialMyPhotoMySignature, tvInitialNewStartText, tvHomeLibrary,
			tvHomeFacebook, tvHomeCamera, tvInitialSettings, tvInitialRateUs;
	LinearLayout llInitialNewButtonArea, llfacebook_settings_rateus,
			lllibrary_camera_shareddirectory_facebook, llWatermarkLogo,
			llHomeFacebook;
	View llTopSeparater, llSeparaterHome;
	RelativeLayout rlInitialNewStart;
	/**
	 * Request code for the gallery picker, matched in onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;
	LinearLayout rlHomeLibrary, rlHomeCamera;

	String TAG = "SAMPLE_LOG";
	/**
	 * Name of the SharedPreferences file that startUpPreferences seeds; the keys below are entries
	 * in it.
	 */
	String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	String sFacebookLogin = "FacebookLogin";
	String sPenThickness = "PenThickness";
	String sSaveImageFormat = "ImageFormat";
	String sSaveImageResolution = "ImageResolution";
	String sShadowColor = "ShadowColor";
	String sDisableAds = "DisableAds";
	String sColorAutographScreen = "ColorAutographScreen";
	String sPurchaseFont = "PurchaseFont";
	/**
	 * Request code for the camera capture; it only has to differ from RESULT_LOAD_IMAGE, since
	 * onActivityResult tells the two results apart by it.
	 */
	private final static int CAMERA_REQUEST = 1888;
	/**
	 * Display size in pixels, stored by uiInit. The slide distances in startAnimation and
	 * stopAnimation are built from these values.
	 */
	private int fScreenWidth;
	private int fScreenHeight;
	/**
	 * Upper bound on the longer image side, used by decodeFile to pick a power-of-two sample size.
	 */
	int IMAGE_MAX_SIZE; // use this for compresing
	/**
	 * Static, so it is one value for the class: it is set when the camera is launched and read
	 * back in onActivityResult and mLoadCameraImage.
	 */
	static String sCameraImagePath;
	/**
	 * Duration in milliseconds for every animator. onClick sets 200, and onResume sets 50 for the
	 * quick slide after returning from a later screen.
	 */
	private int ANIMATION_VALUE = 200;
	/**
	 * Read from the "bFromNextScreens" extra in uiInit and cleared by onResume once it has played
	 * the slide.
	 */
	boolean bLaunchedFromExportScreen = false;

	ProgressDialog progDailog;
	private ProgressDialog progress;
	private Handler handler;
	int IMAGE_HEIGHT_MAX_SIZE;

	int IMAGE_WIDTH_MAX_SIZE;
	Thread thread;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Analytics is initialised before any layout work; the session itself is opened in
		// onStart.
		FlurryAgent.init(this,getResources().getString(R.string.flurry_analytics_Id));
		myContext = this;
		// Passing R.string.allow means the layout is built unless that resource text equals the
		// denial literal tested in setMainContent.
		setMainContent(getString(R.string.allow));

	}

	public void setMainContent(String result) {

		// The comparison ignores case, so only that exact text, in any letter case, skips building
		// the screen.
		if (!result.equalsIgnoreCase("Don't allow the user access")) {
			setContentView(R.layout.activity_initial);
			Common.showScreenSize(this);
			Log.e("ScreenSize: ","Folder Values: "+getResources().getString(R.string.screenSize));
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// widthPixels is an int and xdpi a float, so the division is done in floating point.
			// For 1080 by 1920 pixels at 480 dpi this gives 2.25 and 4 inches, and the square root
			// below yields sqrt(5.0625 + 16) ≈ 4.59 inches.
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);

			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

			screenInches = Math.sqrt(x + y);

			// uiInit must run after setContentView, because every findViewById it calls searches
			// that layout.
			uiInit();
		}
	}

	/**
	 * Binds the views, hooks them to onClick and parks the home row off-screen. The order matters:
	 * assignTypefaceToTextFields and setLayoutParams read the fields bound first, and the margin
	 * step needs the LayoutParams that setLayoutParams captured.
	 */
	private void uiInit() {
		tvInitialMyPhotoMySignature = (TextView) findViewById(R.id.tvInitialMyPhotoMySignature);
		tvInitialNewStartText = (TextView) findViewById(R.id.tvInitialNewStartText);
		tvInitialSettings = (TextView) findViewById(R.id.tvInitialSettings);
		tvInitialRateUs = (TextView) findViewById(R.id.tvInitialRateUs);
		btnInitialNewStart = (Button) findViewById(R.id.btnInitialNewStart);
		btnInitialSettings = (Button) findViewById(R.id.btnInitialSettings);
		llInitialNewButtonArea = (LinearLayout) findViewById(R.id.llInitialNewButtonArea);
		llfacebook_settings_rateus = (LinearLayout) findViewById(R.id.llfacebook_settings_rateus);
		lllibrary_camera_shareddirectory_facebook = (LinearLayout) findViewById(R.id.lllibrary_camera_shareddirectory_facebook);

		rlHomeLibrary = (LinearLayout) findViewById(R.id.rlHomeLibrary);
		rlHomeCamera = (LinearLayout) findViewById(R.id.rlHomeCamera);
		llHomeFacebook = (LinearLayout) findViewById(R.id.llHomeFacebook);

		btnInitialFacebook = (Button) findViewById(R.id.btnInitialFacebook);
		btnInitialRateUs = (Button) findViewById(R.id.btnInitialRateUs);
		llTopSeparater = findViewById(R.id.llTopSeparater);
		llWatermarkLogo = (LinearLayout) findViewById(R.id.llWatermarkLogo);
		rlInitialNewStart = (RelativeLayout) findViewById(R.id.rlInitialNewStart);
		llSeparaterHome = findViewById(R.id.llSeparaterHome);
		tvHomeLibrary = (TextView) findViewById(R.id.tvHomeLibrary);
		tvHomeCamera = (TextView) findViewById(R.id.tvHomeCamera);
		tvHomeFacebook = (TextView) findViewById(R.id.tvHomeFacebook);
		btnInitialOurMoreApps = (Button) findViewById(R.id.btnInitialOurMoreApps);
		btnInitialTemplate = (Button) findViewById(R.id.btnInitialTemplate);

		btnInitialNewStart.setOnClickListener(this);
		btnInitialSettings.setOnClickListener(this);
		rlHomeLibrary.setOnClickListener(this);
		rlHomeCamera.setOnClickListener(this);
		llHomeFacebook.setOnClickListener(this);
		btnInitialFacebook.setOnClickListener(this);
		btnInitialRateUs.setOnClickListener(this);
		btnInitialTemplate.setOnClickListener(this);
		btnInitialOurMoreApps.setOnClickListener(this);

		assignTypefaceToTextFields();
		setLayoutParams();
		startUpPreferences();
		// Extras are optional. Without them the flag stays false and no toast appears.
		if (getIntent().getExtras() != null) {
			bLaunchedFromExportScreen = getIntent().getExtras().getBoolean(
					"bFromNextScreens");
			// getBoolean returns false for a missing key, so the save toast shows only when the
			// caller set "saveImage" to true.
			if (getIntent().getExtras().getBoolean("saveImage")) {

				Toast.makeText(this,
						getResources().getString(R.string.SAVE_LIBRARY),
						Toast.LENGTH_SHORT).show();
			}
		}
		// The size is read from the display, not from the views, so it does not depend on the
		// layout having been measured yet.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		fScreenWidth = size.x;
		fScreenHeight = size.y;

		// Push the home row and its separator off-screen to the right; startAnimation slides them in
		lllpSeparaterHome.setMargins(fScreenWidth, 0, -fScreenWidth, 0);
		lllplibrary_camera_shareddirectory_facebook.setMargins(fScreenWidth, 0,
				-fScreenWidth, 0);
		// Setting the params back onto the views requests a new layout, so the changed margins
		// take effect.
		llSeparaterHome.setLayoutParams(lllpSeparaterHome);
		lllibrary_camera_shareddirectory_facebook
				.setLayoutParams(lllplibrary_camera_shareddirectory_facebook);

		// genericSelector is applied to each clickable view wired above.
		Common.genericSelector(btnInitialNewStart);
		Common.genericSelector(btnInitialSettings);
		Common.genericSelector(rlHomeLibrary);
		Common.genericSelector(rlHomeCamera);
		Common.genericSelector(llHomeFacebook);
		Common.genericSelector(btnInitialFacebook);
		Common.genericSelector(btnInitialRateUs);
		Common.genericSelector(btnInitialTemplate);
		Common.genericSelector(btnInitialOurMoreApps);

	}

	/**
	 * Writes a default only for keys not yet present, so values the user changed in settings
	 * survive every later launch. Each block commits on its own, so a missing key gets its default
	 * even when the other keys already exist.
	 */
	private void startUpPreferences() {
		SharedPreferences sharedpreferences = getSharedPreferences(
				sSettingPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		if (!sharedpreferences.contains(sFacebookLogin)) {
			editor.putString(sFacebookLogin, "");
			editor.commit();
		}
		if (!sharedpreferences.contains(sPenThickness)) {
			editor.putInt(sPenThickness, 15);
			editor.commit();
		}
		if (!sharedpreferences.contains(sSaveImageFormat)) {
			editor.putString(sSaveImageFormat, "1");
			editor.commit();
		}
		if (!sharedpreferences.contains(sSaveImageResolution)) {
			editor.putString(sSaveImageResolution, "");
			// "ImageResolutionDimension" is seeded only together with a missing ImageResolution
			// key. If ImageResolution already exists, this key is left as it is.
			editor.putString("ImageResolutionDimension", "1");
			editor.commit();
		}
		if (!sharedpreferences.contains(sShadowColor)) {
			// Opaque black in ARGB: alpha 0xFF with zero red, green and blue.
			editor.putInt(sShadowColor, 0xFF000000);
			editor.commit();
		}
		if(!sharedpreferences.contains(sColorAutographScreen))
		{
			editor.putInt(sColorAutographScreen, 0xFF000000);
			editor.commit();
		}
		if(!sharedpreferences.contains(sDisableAds))
		{
			editor.putString(sDisableAds, "");
			editor.commit();
		}
		if(!sharedpreferences.contains(sPurchaseFont))
		{
			editor.putString(sPurchaseFont,"");
			editor.commit();
		}
	}

	/**
	 * The handwriting font goes only to the title text view; the thin font goes to the remaining
	 * labels and the Facebook button.
	 */
	private void assignTypefaceToTextFields() {
		Typeface tfInitialMyPhotoMySignature = Typeface.createFromAsset(
				getAssets(), "fonts/LHANDW.TTF");
		Typeface tfInitialText = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueThn.ttf");
		tvInitialMyPhotoMySignature.setTypeface(tfInitialMyPhotoMySignature);
		tvInitialNewStartText.setTypeface(tfInitialText);
		btnInitialFacebook.setTypeface(tfInitialText);
		tvInitialSettings.setTypeface(tfInitialText);
		tvInitialRateUs.setTypeface(tfInitialText);
		tvHomeLibrary.setTypeface(tfInitialText);
		tvHomeCamera.setTypeface(tfInitialText);
		tvHomeFacebook.setTypeface(tfInitialText);

	}

	/**
	 * The casts assume each view sits directly inside a LinearLayout; any other parent type makes
	 * the cast throw ClassCastException.
	 */
	private void setLayoutParams() {
		lllpInitialNewButtonArea = (LinearLayout.LayoutParams) llInitialNewButtonArea
				.getLayoutParams();
		lllpTopSeparater = (LinearLayout.LayoutParams) llTopSeparater
				.getLayoutParams();
		lllpWatermarkLogo = (LinearLayout.LayoutParams) llWatermarkLogo
				.getLayoutParams();
		lllpInitialNewStart = (LinearLayout.LayoutParams) rlInitialNewStart
				.getLayoutParams();
		lllpfacebook_settings_rateus = (LinearLayout.LayoutParams) llfacebook_settings_rateus
				.getLayoutParams();

		lllpSeparaterHome = (LinearLayout.LayoutParams) llSeparaterHome
				.getLayoutParams();
		lllplibrary_camera_shareddirectory_facebook = (LinearLayout.LayoutParams) lllibrary_camera_shareddirectory_facebook
				.getLayoutParams();
	}

	/**
	 * Turns the start screen into the home screen. Each vertical distance is a percentage of
	 * screen height given by the view's layout weight: with height 1920 and weight 30, the top
	 * area moves up 1920 × 30 / 100 = 576 pixels. All seven animators start together with the same
	 * duration.
	 */
	private void startAnimation() {
		// The logo, the top separator and the button area share this distance, so they move up as
		// one block.
		float translateValueUp = (fScreenHeight * lllpInitialNewButtonArea.weight) / 100;
		oaInitialnewbuttonArea = ObjectAnimator.ofFloat(
				llInitialNewButtonArea, "translationY", 0f, -translateValueUp);
		oaInitialnewbuttonArea.setDuration(ANIMATION_VALUE);

		oaTopSeparater = ObjectAnimator.ofFloat(llTopSeparater, "translationY",
				0f, -translateValueUp);
		oaTopSeparater.setDuration(ANIMATION_VALUE);

		oaWatermarkLogo = ObjectAnimator.ofFloat(llWatermarkLogo,
				"translationY", 0f, -translateValueUp);
		oaWatermarkLogo.setDuration(ANIMATION_VALUE);

		float translateValueInitialNewStarts = (fScreenHeight * lllpInitialNewStart.weight) / 100;
		oaInitialNewStart = ObjectAnimator.ofFloat(rlInitialNewStart,
				"translationY", 0f, -translateValueInitialNewStarts);
		oaInitialNewStart.setDuration(ANIMATION_VALUE);

		// This value is positive, so this row moves down while the upper views move up.
		float translateValue_facebook_settings_rateus = (fScreenHeight * lllpfacebook_settings_rateus.weight) / 100;
		oafacebook_settings_rateus = ObjectAnimator.ofFloat(
				llfacebook_settings_rateus, "translationY", 0f,
				translateValue_facebook_settings_rateus);
		oafacebook_settings_rateus.setDuration(ANIMATION_VALUE);

		// uiInit pushed this row fScreenWidth to the right through its margins, so a translation
		// of −fScreenWidth brings it back onto the screen.
		oalibrary_camera_shareddirectory_facebook = ObjectAnimator.ofFloat(
				lllibrary_camera_shareddirectory_facebook, "translationX", 0f,
				-fScreenWidth);
		oalibrary_camera_shareddirectory_facebook.setDuration(ANIMATION_VALUE);

		oaSeparaterHome = ObjectAnimator.ofFloat(llSeparaterHome,
				"translationX", 0f, -fScreenWidth);
		oaSeparaterHome.setDuration(ANIMATION_VALUE);

		oaInitialnewbuttonArea.start();
		oaTopSeparater.start();
		oaWatermarkLogo.start();
		oaInitialNewStart.start();
		oafacebook_settings_rateus.start();
		oaSeparaterHome.start();
		oalibrary_camera_shareddirectory_facebook.start();
	}

	/**
	 * Mirrors startAnimation: each animator runs from that method's end value back to 0, returning
	 * every view to its laid-out spot and sliding the home row off to the right again. The
	 * distances are recomputed the same way, so the two methods stay matched while screen size and
	 * weights are unchanged.
	 */
	private void stopAnimation() {

		oaSeparaterHome = ObjectAnimator.ofFloat(llSeparaterHome,
				"translationX", -fScreenWidth, 0f);
		oaSeparaterHome.setDuration(ANIMATION_VALUE);

		oalibrary_camera_shareddirectory_facebook = ObjectAnimator.ofFloat(
				lllibrary_camera_shareddirectory_facebook, "translationX",
				-fScreenWidth, 0f);
		oalibrary_camera_shareddirectory_facebook.setDuration(ANIMATION_VALUE);

		float translateValueUp = (fScreenHeight * lllpInitialNewButtonArea.weight) / 100;
		oaInitialnewbuttonArea = ObjectAnimator.ofFloat(
				llInitialNewButtonArea, "translationY", -translateValueUp, 0f);
		oaInitialnewbuttonArea.setDuration(ANIMATION_VALUE);

		oaTopSeparater = ObjectAnimator.ofFloat(llTopSeparater, "translationY",
				-translateValueUp, 0f);
		oaTopSeparater.setDuration(ANIMATION_VALUE);

		oaWatermarkLogo = ObjectAnimator.ofFloat(llWatermarkLogo,
				"translationY", -translateValueUp, 0f);
		oaWatermarkLogo.setDuration(ANIMATION_VALUE);

		float translateValueInitialNewStarts = (fScreenHeight * lllpInitialNewStart.weight) / 100;
		oaInitialNewStart = ObjectAnimator.ofFloat(rlInitialNewStart,
				"translationY", -translateValueInitialNewStarts, 0f);
		oaInitialNewStart.setDuration(ANIMATION_VALUE);

		float translateValue_facebook_settings_rateus = (fScreenHeight * lllpfacebook_settings_rateus.weight) / 100;
		oafacebook_settings_rateus = ObjectAnimator.ofFloat(
				llfacebook_settings_rateus, "translationY",
				translateValue_facebook_settings_rateus, 0f);
		oafacebook_settings_rateus.setDuration(ANIMATION_VALUE);

		oaInitialnewbuttonArea.start();
		oaTopSeparater.start();
		oaWatermarkLogo.start();
		oaInitialNewStart.start();
		oafacebook_settings_rateus.start();
		oaSeparaterHome.start();
		oalibrary_camera_shareddirectory_facebook.start();
	}

	@Override
	public void onClick(View v) {
		// Each branch wraps its work in try/catch, so a failing action is only logged and never
		// leaves the click handler.
		int id = v.getId();
		if (id == R.id.btnInitialNewStart) {

			try {
				// The duration is reset on every tap, since onResume may have left it at 50.
				ANIMATION_VALUE = 200;
				// The label text acts as the state flag. When it equals R.string.ID_NEW_LBL the
				// tap animates to the home layout and swaps in the house icon; otherwise it
				// animates back and restores the start label and icon.
				if (tvInitialNewStartText
						.getText()
						.toString()
						.equalsIgnoreCase(
								getResources()
										.getString(R.string.ID_NEW_LBL))) {
					tvInitialNewStartText.setText(getResources().getString(
							R.string.ID_HOME));
					btnInitialNewStart
							.setBackgroundResource(R.drawable.home_house);
					startAnimation();
				} else {
					tvInitialNewStartText.setText(getResources().getString(
							R.string.ID_NEW_LBL));
					btnInitialNewStart
							.setBackgroundResource(R.drawable.initial_new_start);
					stopAnimation();
				}
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialNewStart :" + e.getMessage());
			}

		} else if (id == R.id.btnInitialSettings) {
			try {
				Intent IntSetting = new Intent(InitialActivity.this,
						SettingsActivity.class);
				startActivity(IntSetting);
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialSettings :" + e.getMessage());
			}

		} else if (id == R.id.rlHomeLibrary) {
			try {
				getImagePathFromLibrary();
			} catch (Exception e) {
				Log.e(TAG, "R.id.rlHomeLibrary :" + e.getMessage());
			}
		} else if (id == R.id.rlHomeCamera) {
			File fRecentlySavedCameraImage = null;
			try {
				// Creates the camera folder if needed. mkdir creates only the last path level, so
				// the exists check below decides whether a file name is chosen.
				File fDirectory = Common.getT_EzyWaterMarCameraImages(this);
				if (!fDirectory.exists()) {
					fDirectory.mkdir();
				}
					if (fDirectory.exists()) {
						// Probes numbered names from 1 upward and takes the first one not on disk.
						// With files 1 and 2 present, the new photo goes to
						// EzyWatermarkCameraImages3.jpg.
						int iFileNumber = 1;
						fRecentlySavedCameraImage = new File(fDirectory,
								"EzyWatermarkCameraImages" + iFileNumber
										+ ".jpg");
						while (fRecentlySavedCameraImage.exists()) {
							iFileNumber++;
							fRecentlySavedCameraImage = new File(fDirectory,
									"EzyWatermarkCameraImages" + iFileNumber
											+ ".jpg");
						}
						sCameraImagePath = fRecentlySavedCameraImage.getAbsolutePath();
					} 
				
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is launched only when a target file was chosen; otherwise the tap
				// does nothing.
				if (fRecentlySavedCameraImage != null){
					// EXTRA_OUTPUT asks the camera app to write the full image to this file. That
					// is why the result handler reads sCameraImagePath rather than the returned
					// intent.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fRecentlySavedCameraImage));
					startActivityForResult(cameraIntent, CAMERA_REQUEST);
				}
			} catch (Exception e) {
				Log.e(TAG, "R.id.rlHomeCamera :" + e.getMessage());
			}
		} else if (id == R.id.llHomeFacebook) {
			try {
				// Without a connection only a toast is shown and no screen opens.
				if (checkNetworkStatus()) {
					checkFacebookPreferences();
					Intent intent = new Intent(InitialActivity.this,
							FacebookAlbumActivity.class);
					intent.putExtra("ImageType", 1);
					startActivity(intent);
				} else
					Common.showNetworkToast(getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, "R.id.llHomeFacebook :" + e.getMessage());
			}
		} else if (id == R.id.btnInitialFacebook) {
			try {
				if (checkNetworkStatus()) {
					Uri objUri = Uri.parse("https://www.facebook.com/examplepage");
					Intent objIntent = new Intent(Intent.ACTION_VIEW, objUri);
					startActivity(objIntent);
					// The analytics event is logged only after startActivity returns without
					// throwing.
					addFlurryEventLog();
				} else
					Common.showNetworkToast(getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialFacebook :" + e.getMessage());
			}
		} else if (id == R.id.btnInitialRateUs) {
			try {
				if (checkNetworkStatus()) {
					String appName;
					// Either lite flag picks the lite package name for the store link; otherwise
					// the pro name is used.
					if (CommonMethods.isImageWatermarkLite
							|| CommonMethods.isVideoWatermarkLite)
						appName = CommonMethods.sPackageNameEzyWatermarkLite;
					else
						appName = CommonMethods.sPackageNameEzyWatermarkPro;
					try {
						Intent goToMarket = new Intent(new Intent(
								Intent.ACTION_VIEW, Uri.parse("market://details?id="
										+ appName)));
						// These flags keep the store page out of this app's back stack and let it
						// open as a separate task.
						goToMarket
								.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
										| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appName)));
					}
				} else
					Common.showNetworkToast(getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialRateUs :" + e.getMessage());
			}
		} else if (id == R.id.btnInitialOurMoreApps) {

			try {
				showOurMoreAppsDialog();
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialOurMoreApps :" + e.getMessage());
			}
		} else if (id == R.id.btnInitialTemplate) {
			try {
				startActivity(new Intent(InitialActivity.this, TemplateActivity.class));
			} catch (Exception e) {
				Log.e(TAG, "R.id.btnInitialTemplate :" + e.getMessage());
			}
		}
	}

	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds, reads only width and height;
	 * the second decodes with a power-of-two inSampleSize. The exponent is ceil(log2(longest side
	 * / IMAGE_MAX_SIZE)): with a limit of 1024 and a 3000-pixel side, log2(2.93) ≈ 1.55 rounds up
	 * to 2, giving scale 4 and a 750-pixel side. Images within the limit keep scale 1. The stream
	 * is reopened because the first decode consumes it.
	 */
	private Bitmap decodeFile(File f) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		FileInputStream fis = new FileInputStream(f);
		BitmapFactory.decodeStream(fis, null, o);
		fis.close();

		int scale = 1;
		if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
			scale = (int) Math.pow(
					2,
					(int) Math.ceil(Math.log(IMAGE_MAX_SIZE
							/ (double) Math.max(o.outHeight, o.outWidth))
							/ Math.log(0.5)));
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		fis = new FileInputStream(f);
		Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
		fis.close();

		return b;
	}

	/**
	 * These three callbacks do nothing. The slides use ObjectAnimator, which does not report
	 * through this view Animation interface.
	 */
	@Override
	public void onAnimationEnd(Animation objAnimation) {

	}

	@Override
	public void onAnimationRepeat(Animation objAnimation) {

	}

	@Override
	public void onAnimationStart(Animation objAnimation) {

	}

	/**
	 * The tag passed to show lets the fragment manager find the dialog. Failures are logged and
	 * swallowed, so the button then simply does nothing.
	 */
	private void showOurMoreAppsDialog() {
		try {
			OurMoreAppsDialogFragment objOurMoreAppsDialogFragment = OurMoreAppsDialogFragment
					.newInstance();
			FragmentTransaction objFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			objOurMoreAppsDialogFragment.show(objFragmentTransaction,
					"HintsDialog");
		} catch (Exception e) {
			Log.e(TAG, "showOurMoreAppsDialog() :" + e.getMessage());
		}
	}

	/**
	 * Opens the system picker over the external image store; the result returns to
	 * onActivityResult with RESULT_LOAD_IMAGE. The timestamp printed first goes only to standard
	 * output.
	 */
	private void getImagePathFromLibrary() {
		try {
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			System.out.println("Timer: " + dateFormat.format(cal.getTime()));
			Intent libraryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(libraryIntent, RESULT_LOAD_IMAGE);
		} catch (Exception e) {
			Log.e(TAG, "getImagePathFromLibrary() :" + e.getMessage());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// data is checked because a cancelled pick may return no intent. The content URI is
			// turned into a file path before it is handed to MainActivity.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
					&& data != null) {

				Uri targetUri = data.getData();

				String csTempImagePath = CommonMethods.getRealPathFromURI(
						targetUri, myContext);
				Intent intent = null;
				if (CommonMethods.isVideoWatermark) {

					intent = new Intent(InitialActivity.this,
							MainActivity.class);

				} else {

					intent = new Intent(InitialActivity.this,
							MainActivity.class);

				}

				intent.putExtra("canvasPicturePath", csTempImagePath);
				startActivity(intent);
			}

			// data is not read here: the image location comes from sCameraImagePath, which was set
			// before the camera launched.
			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
				Intent intent = null;				
				if (CommonMethods.isVideoWatermark) {
					
					intent = new Intent(InitialActivity.this,
							MainActivity.class);
					
				} else {
					
					intent = new Intent(InitialActivity.this,
							MainActivity.class);
					
				}

				intent.putExtra("canvasPicturePath", sCameraImagePath);
				startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure in either branch is logged, and the user stays on this screen.
			Log.e(TAG, "onActivityResult() :" + e.getMessage());
		}
	}

	/**
	 * Looks up the MediaStore DATA column in the first row for the URI. If the query or lookup
	 * throws, it falls back to the URI's own path component. managedQuery ties the cursor to this
	 * activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String realPath = "";
		try {

			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(column_index);

		} catch (Exception e) {
			Log.e(TAG, "getRealPathFromURI() :" + e.getMessage());
			realPath = contentUri.getPath();
		}
		return realPath;
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected; no other network
	 * type is checked. getNetworkInfo can return null for a type the device lacks, and the
	 * resulting exception is caught and reported as offline.
	 */
	public boolean checkNetworkStatus() {
		boolean isAvaiable = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wifi.isConnected() || mobile.isConnected()) {
				isAvaiable = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception while checking network status.");
			isAvaiable = false;
		}
		return isAvaiable;
	}

	/**
	 * Reads the Facebook login entry from the settings file; errors are logged and ignored.
	 */
	private void checkFacebookPreferences() {
		try {
			SharedPreferences sharedpreferences = getSharedPreferences(
					sSettingPREFERENCES, Context.MODE_PRIVATE);
			if (sharedpreferences.contains(sFacebookLogin))
				sharedpreferences.getString(sFacebookLogin, "")
						.equalsIgnoreCase("");
		} catch (Exception e) {
			Log.e(TAG, "checkFacebookPreferences() :" + e.getMessage());
		}
	}

	/**
	 * Records one analytics event under LIKE_US_ON_FACEBOOK, with a single parameter set to "YES".
	 */
	private void addFlurryEventLog() {
		Map<String, String> objMap = new HashMap<String, String>();
		objMap.put(CommonMethods.FLUURY_EVENT_LIKE_US_ON_FACEBOOK, "YES");
		CommonMethods.AddFlurryAnalyticsEvent(objMap,
				CommonMethods.LIKE_US_ON_FACEBOOK);
	}

	
	/**
	 * Opens the analytics session that onStop closes, so there is one session per visible period
	 * of this screen. It also turns on the library's verbose logging.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,getResources().getString(R.string.flurry_analytics_Id));
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

		/**
		 * The top of the visible display frame equals the height taken by the status bar. It is
		 * recomputed on each focus change and passed to CommonMethods.setStatusBarHeight.
		 */
		@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		try
		{
	        Rect rectangle = new Rect();
	        Window window = getWindow();
	        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

	        int statusBarHeight = 0;
	        statusBarHeight = rectangle.top;
	        CommonMethods.setStatusBarHeight(statusBarHeight);
		}
		catch(Exception ex)
		{
			Log.e(TAG,"onWindowFocusChanged :" +ex.getMessage());
		}
	
	}
	
	
	/**
	 * Returning from a later screen with "bFromNextScreens" set shows the home layout at once: the
	 * label and icon switch, and the slide plays with a 50 ms duration. The flag is cleared first,
	 * so later resumes keep whatever state the user left.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bLaunchedFromExportScreen) {
			bLaunchedFromExportScreen = false;
			tvInitialNewStartText.setText(getResources().getString(
					R.string.ID_HOME));
			btnInitialNewStart.setBackgroundResource(R.drawable.home_house);
			ANIMATION_VALUE = 50;
			startAnimation();
		}

	}
	
	/**
	 * Shows a blocking progress dialog, then on a worker thread decodes the camera image through
	 * CommonMethods.decodeFile and writes it back over the same path as JPEG at quality 90.
	 * Dismissing the dialog and starting MainActivity are posted with runOnUiThread, because
	 * dialogs and activities must be handled on the main thread.
	 */
	private void mLoadCameraImage() {
		progDailog = new ProgressDialog(this);
		progDailog.setMessage(getResources().getString(
				R.string.initial_prcessing_camera));
		progDailog.setIndeterminate(true);
		progDailog.setCancelable(false);
		progDailog.setCanceledOnTouchOutside(false);
		progDailog.show();

		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = CommonMethods.decodeFile(sCameraImagePath);
			    // The original file is deleted, and the same path is reopened for the re-encoded
			    // image.
			    File objFile = new File(sCameraImagePath);
				objFile.delete();
				try {
					FileOutputStream outStream = new FileOutputStream(objFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
					outStream.flush();
					outStream.close();
				} catch (Exception e) {
					
				}
				runOnUiThread(new Runnable() { 
					public void run() {
						progDailog.dismiss();
						Intent intent = null;				
						if (CommonMethods.isVideoWatermark) {
							
							intent = new Intent(InitialActivity.this,
									MainActivity.class);
							
						} else {
							
							intent = new Intent(InitialActivity.this,
									MainActivity.class);
							
						}

						intent.putExtra("canvasPicturePath", sCameraImagePath);
						startActivity(intent);
					}
				});
			}
		}).start();

	}
}
