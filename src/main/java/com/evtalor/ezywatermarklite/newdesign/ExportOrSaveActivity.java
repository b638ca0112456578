/*
 * Runs the export screen that follows watermark editing. Each row either saves the result to the
 * library, shares it through Facebook, Twitter or YouTube, email, WhatsApp or an app picker, or
 * stores the watermark set as a template. onClick splits on CommonMethods.isVideoWatermark. Image
 * mode runs ProgressDialogForWatermarkImageOverlay to merge the watermarks into
 * MainActivity.sSavedImagePath and then dispatches on iRadioBoxSelectedID. Video mode goes through
 * addVideoWatermark toward onPostExcecuteFFMPEGcommand. TestBtn loads the tapped row's progress
 * views into shared fields that hideProgress and resetButton later use, and the check* flags and
 * SAVEINLIB decide repeat taps and whether leaving deletes the exported file.
 */
package com.evtalor.ezywatermarklite.newdesign;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezyvideowatermarklite.utils.VideoPlayerState;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.MyExceptionHandler;
import com.evtalor.ezywatermarklite.RevmobAds;
import com.evtalor.ezywatermarklite.SplashActivity;
import com.evtalor.ezywatermarklite.TwitterShare;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.custom.AnimTextView;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookVideoPostActivity;
import com.evtalor.ezywatermarklite.socialmedia.youtube.YoutubeUploadVideoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener: init registers this instance on every row button, and
 * onClick routes each tap by view id.
 */
public class ExportOrSaveActivity extends Activity implements View.OnClickListener {

	/**
	 * Promotional row; in both modes a tap opens a store listing chosen by the lite flags in
	 * CommonMethods.
	 */
	private LinearLayout WM_ExportORSave_WaterMarkYourVideos_MainLayout;
	/**
	 * Static, so these references are shared across instances and point at the views of whichever
	 * instance last ran init.
	 */
	public static ImageView WM_ExportORSave_LeftImageView, WM_ExportORSave_RightImageView,WM_ExportORSave_Email_RightImageView,
			WM_ExportORSave_OpenWith_RightImageView,WM_ExportORSave_SaveinLibrary_RightImageView,
			WM_ExportORSave_SaveAsTemplate_RightImageView,WM_ExportORSave_WhatsApp_RightImageView,
			WM_ExportORSave_Facebook_RightImageView,WM_ExportORSave_Twitter_or_Youtube_RightImageView,WM_ExportORSave_WaterMarkYourVideos_LeftImageView;

	/**
	 * In video mode init replaces this icon's background with the YouTube icon, so the same row
	 * serves Twitter for images and YouTube for videos.
	 */
	private ImageView WM_ExportORSave_Twitter_LeftImageView;
	/**
	 * Parent of the share rows; its weight sum is lowered to 0.8 when the WhatsApp row is hidden
	 * in video mode.
	 */
	private LinearLayout WM_ExportORSave_OpenWithFacebookTwitterEmailWhatsapp_MainLayout;
	private RelativeLayout WM_ExportORSave_WhatsApp_MainLayout;
	private LinearLayout watermark_photoadd;
	/**
	 * Loaded from assets in FontsSettingAndImplementation, although only HelveticaNeueLTStd_ThEx
	 * is applied to any view.
	 */
	private Typeface HELVETICANEUELTPRO_LT, HelveticaNeueLTPro_ThEx,
			HelveticaNeueLTStd_ThEx, Lucida_Handwrit;

	/**
	 * Every one of these labels receives the same typeface in FontsSettingAndImplementation.
	 */
	private TextView WM_ExportORSave_TextView, WM_ExportORSave_OpenWith_MiddleTextView,
			WM_ExportORSave_Facebook_MiddleTextView,
			WM_ExportORSave_Twitter_Youtube_MiddleTextView,
			WM_ExportORSave_Email_MiddleTextView,
			WM_ExportORSave_WhatsApp_MiddleTextView,
			WM_ExportORSave_SaveAsTemplate_MiddleTextView,
			WM_ExportORSave_WaterMarkYourVideos_MiddleTextView,
			WM_ExportORSave_WaterMarkYourVideos_Middlew,
            WM_ExportORSave_SaveinLibrary_MiddleTextView;

	static String TAG = "EVTALOR_LOG";
	/**
	 * Reassigned each time setGo_to_Home or getGo_to_home runs, so it holds no state between
	 * calls.
	 */
	SharedPreferences sharedpreferences;
	/**
	 * Preferences file shared by showFullScreenAd and the go-to-home helpers, opened in
	 * MODE_PRIVATE.
	 */
	static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	static String sFacebookLogin = "FacebookLogin";
	/**
	 * The full-screen ad loads only when this key exists and its stored string is empty. A missing
	 * key or any non-empty value skips the ad.
	 */
	static String sDisableAds = "DisableAds";
	/**
	 * True once the export counts as kept in the library. While it is false, the back paths delete
	 * the file at MainActivity.sSavedImagePath. The image save branch and the video save branch
	 * set it, and runFinishUpFunctions and onBackPressed clear it again.
	 */
	private boolean SAVEINLIB = false;
	/**
	 * True while a merge or export is running. onBackPressed does nothing while it is set.
	 * resetButton, hideProgress (except code 2) and the failure path of addVideoWatermark clear
	 * it.
	 */
	Boolean generating = false;
	/**
	 * Read from the "watermark" intent extra: 1 maps watermarkMergeType to "image", 2 maps it to
	 * "text", and any other value leaves it empty.
	 */
	int watermarkMethod = 0;
	String watermarkMergeType = "";
	boolean bSaveInLibrary = true;
	/**
	 * Destination code set on tap: 0 library, 1 Facebook, 2 Twitter or YouTube, 3 email, 4
	 * open-with, 5 WhatsApp. It is read later, after background work, by onPostExecute,
	 * onPostExcecuteFFMPEGcommand and addFlurryEventLog. Only the last tap counts.
	 */
	int iRadioBoxSelectedID = 0;
	/**
	 * Set true only by the image library-save branch. While false, runFinishUpFunctions deletes
	 * the export unless SAVEINLIB is set.
	 */
	boolean bSaveImageInLibrary = false;
	/**
	 * Set false by the library tap in both modes. Together with Social and bSaveImageInLibrary, it
	 * decides whether runFinishUpFunctions shows the saved-to-library toast.
	 */
	boolean bGoBackToHomeScreen = true;
	/**
	 * Cleared by the image library tap and restored to true right after that save's
	 * runFinishUpFunctions call. The toast therefore appears for the save itself but not for later
	 * shares that also call runFinishUpFunctions.
	 */
	boolean Social = true;
	/**
	 * Created anew for each Facebook login. onActivityResult forwards results to it only once it
	 * exists, which is how the login and share callbacks get invoked.
	 */
	CallbackManager callbackManager;
	/**
	 * Kept as a field so the handler's retry can reuse the LoginManager instance set during the
	 * last upload attempt; it is null until then.
	 */
	private LoginManager manager;
	/**
	 * Both flags are raised when an email or WhatsApp-style share activity is launched and lowered
	 * again in onActivityResult.
	 */
	boolean bEmailIntentOpen = false;
	boolean bInstagramIntentOpen = false;
	ShareDialog shareDialog;
	public final static int REQUEST_CODE_MAIL = 1000;
	public final static int REQUEST_CODE_INSTA = 1001;
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

	/**
	 * Completion flags set by hideProgress codes 1 to 7. In image mode a true flag makes further
	 * taps on that row do nothing. Any true flag lets the home button skip the confirmation
	 * dialog.
	 */
	private boolean checkSave = false;
	private boolean checkopenwith = false;
	private boolean checkFB = false;
	private boolean checkTW = false;
	private boolean checkEmail = false;
	private boolean checkwhatsApp = false;
	private boolean checkTemplate = false;
	/**
	 * Point at the spinner and tick layout of the row most recently passed to TestBtn, so
	 * hideProgress and resetButton act on that row regardless of which button they name.
	 */
	public static ProgressBar progressBar;
	/**
	 * rlMagicProgressCircle wraps the circular progress used only in video mode; rlcomplete is the
	 * per-row tick layout loaded by TestBtn.
	 */
	public static RelativeLayout rlcomplete, rlMagicProgressCircle;
	private String prefrence_gotoHome = "go_to_home";
	RevmobAds revmobAds;
	/**
	 * Static handles to this instance, used by toasts and intents built from callbacks and the
	 * video share helpers.
	 */
	public static Activity activty;
	/**
	 * Sliding image inside the last TestBtn row; hideProgress starts the shared animation on it.
	 */
	public static ImageView imganimate;
	/**
	 * Built by TestBtn and started by hideProgress. In the template task, TestBtn runs right after
	 * execute(), but still before onPostExecute, because onPostExecute is delivered on the main
	 * thread only after the current click handler returns.
	 */
	TranslateAnimation animation;
	public static Context context;

	// Retries the Facebook login with read permissions after a failed publish login
	Handler handler = new Handler() {
		boolean check = false;

		@Override
		public void handleMessage(Message message) {
			// Only what == 3 does anything. UploadImageToFacebook's onError posts it while counter
			// is below 3, and counter is reset to 0 at each upload, so one upload triggers at most
			// three read-permission logins.
			switch (message.what) {
				case 3:
					List<String> permissionNeeds = Arrays.asList("user_photos");
					manager.logInWithReadPermissions(ExportOrSaveActivity.this, permissionNeeds);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Static references are set before any setup so later static helpers already see this
	 * instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activty = this;
		context = this;
		// Thread.setDefaultUncaughtExceptionHandler replaces the handler for every thread in the
		// process, not just this screen.
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(
				this, SplashActivity.class));
		CommonMethods.checkRunningApplicationMudole(this);
		// The Facebook SDK is initialised before the layout is built, so the share and login
		// classes are ready when a row is tapped.
		FacebookSdk
				.sdkInitialize(getApplication().getApplicationContext());
		// Passes the "allow" string resource, so the screen is built unless that resource equals
		// the deny text checked in setMainContent.
		setMainContent(this.getString(R.string.allow));
	}

	public void setMainContent(String result) {
		// The comparison ignores case; any other text inflates the layout, resets SAVEINLIB and
		// runs init.
		if (!result.equalsIgnoreCase("Don't allow the user access")) {
			setContentView(R.layout.activity_export);
			SAVEINLIB = false;
			LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
					"On Create Called.");
			init();
		}
	}
	/**
	 * The whole setup sits in one try block, so a failure in any step skips the rest of the setup
	 * and is only logged.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void init() {
		try {
			MainActivity.TemplateDrawable=true;
			// Runs first so watermarkMethod and watermarkMergeType are set before any view is
			// wired.
			getIntentData();
			WM_ExportORSave_LeftImageView = (ImageView) findViewById(R.id.WM_ExportORSave_LeftImageView);
			WM_ExportORSave_SaveinLibrary_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_SaveinLibrary_RightImageView);
			WM_ExportORSave_OpenWith_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_OpenWith_RightImageView);
			WM_ExportORSave_Facebook_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_Facebook_RightImageView);
			WM_ExportORSave_Twitter_or_Youtube_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView);
			WM_ExportORSave_Email_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_Email_RightImageView);
			WM_ExportORSave_WhatsApp_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_WhatsApp_RightImageView);
			WM_ExportORSave_SaveAsTemplate_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_SaveAsTemplate_RightImageView);
			WM_ExportORSave_RightImageView = (ImageView) findViewById(R.id.WM_ExportORSave_RightImageView);
			WM_ExportORSave_TextView = (TextView) findViewById(R.id.WM_ExportORSave_TextView);
			WM_ExportORSave_OpenWith_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_OpenWith_MiddleTextView);
			WM_ExportORSave_Facebook_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_Facebook_MiddleTextView);
			WM_ExportORSave_Twitter_Youtube_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_Twitter_Youtube_MiddleTextView);
			WM_ExportORSave_Email_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_Email_MiddleTextView);
			WM_ExportORSave_WhatsApp_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_WhatsApp_MiddleTextView);
			WM_ExportORSave_SaveAsTemplate_MiddleTextView = (TextView) findViewById(R.id.WM_ExportORSave_SaveAsTemplate_MiddleTextView);
			WM_ExportORSave_WaterMarkYourVideos_MiddleTextView = (TextView)findViewById(R.id.WM_ExportORSave_WaterMarkYourVideos_MiddleTextView);
			WM_ExportORSave_WaterMarkYourVideos_Middlew = (TextView)findViewById(R.id.WM_ExportORSave_WaterMarkYourVideos_Middlew);
			WM_ExportORSave_SaveinLibrary_MiddleTextView = (TextView)findViewById(R.id.WM_ExportORSave_SaveinLibrary_MiddleTextView);

			WM_ExportORSave_WhatsApp_MainLayout = (RelativeLayout) findViewById(R.id.WM_ExportORSave_WhatsApp_MainLayout);
			WM_ExportORSave_OpenWithFacebookTwitterEmailWhatsapp_MainLayout = (LinearLayout) findViewById(R.id.WM_ExportORSave_OpenWithFacebookTwitterEmailWhatsapp_MainLayout);
		    WM_ExportORSave_WaterMarkYourVideos_MainLayout = (LinearLayout)findViewById(R.id.WM_ExportORSave_WaterMarkYourVideos_MainLayout);
		    watermark_photoadd = (LinearLayout)findViewById(R.id.watermark_photoadd);
		    
			WM_ExportORSave_WaterMarkYourVideos_LeftImageView = (ImageView)findViewById(R.id.WM_ExportORSave_WaterMarkYourVideos_LeftImageView);
			
			WM_ExportORSave_Twitter_LeftImageView = (ImageView) findViewById(R.id.WM_ExportORSave_Twitter_LeftImageView);
			magicProgressCircle = (MagicProgressCircle)findViewById(R.id.magicProgressCircle);
			prog_Text1=(AnimTextView)findViewById(R.id.animTextView1);
			prog_Text2=(AnimTextView)findViewById(R.id.animTextView2);
			animTextView=(LinearLayout)findViewById(R.id.animTextView);
			rlMagicProgressCircle=(RelativeLayout)findViewById(R.id.rlMagicProgressCircle);
			if (CommonMethods.isVideoWatermark) {
				// setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable for the same YouTube icon.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

					WM_ExportORSave_Twitter_LeftImageView
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.wm_export_youtube_icon));

				} else {
					WM_ExportORSave_Twitter_LeftImageView.setBackground(getResources()
							.getDrawable(R.drawable.wm_export_youtube_icon));
				}
				WM_ExportORSave_Twitter_Youtube_MiddleTextView.setText(getResources().getString(R.string.YOUTUBE));

				// In video mode the WhatsApp row is removed, and the weight sum drops to 0.8 so
				// the remaining rows' weights are measured against the smaller total.
				WM_ExportORSave_WhatsApp_MainLayout.setVisibility(View.GONE);
				WM_ExportORSave_OpenWithFacebookTwitterEmailWhatsapp_MainLayout
						.setWeightSum((float) 0.8);

			}

			ListenersSettings();
			FontsSettingAndImplementation();
			
			WM_ExportORSave_LeftImageView.setOnClickListener(this);
			WM_ExportORSave_SaveinLibrary_RightImageView.setOnClickListener(this);
			WM_ExportORSave_OpenWith_RightImageView.setOnClickListener(this);
			WM_ExportORSave_Facebook_RightImageView.setOnClickListener(this);
			WM_ExportORSave_Twitter_or_Youtube_RightImageView.setOnClickListener(this);
			WM_ExportORSave_Email_RightImageView.setOnClickListener(this);
			WM_ExportORSave_WhatsApp_RightImageView.setOnClickListener(this);
			WM_ExportORSave_SaveAsTemplate_RightImageView.setOnClickListener(this);
			WM_ExportORSave_RightImageView.setOnClickListener(this);
			WM_ExportORSave_WaterMarkYourVideos_MainLayout.setOnClickListener(this);
			watermark_photoadd.setOnClickListener(this);
			Common.genericSelector(WM_ExportORSave_LeftImageView);
			Common.genericSelector(WM_ExportORSave_SaveinLibrary_RightImageView);
			Common.genericSelector(WM_ExportORSave_OpenWith_RightImageView);
			Common.genericSelector(WM_ExportORSave_Facebook_RightImageView);
			Common.genericSelector(WM_ExportORSave_Twitter_or_Youtube_RightImageView);
			Common.genericSelector(WM_ExportORSave_Email_RightImageView);
			Common.genericSelector(WM_ExportORSave_WhatsApp_RightImageView);
			Common.genericSelector(WM_ExportORSave_SaveAsTemplate_RightImageView);
			Common.genericSelector(WM_ExportORSave_RightImageView);
			
			
			if (CommonMethods.isImageWatermarkLite ||
					CommonMethods.isVideoWatermarkLite) {
				WM_ExportORSave_WaterMarkYourVideos_LeftImageView.setImageResource(R.drawable.autograph_ad);
				
			}else {
				WM_ExportORSave_WaterMarkYourVideos_LeftImageView.setImageResource(R.drawable.autograph_ad);
			}
			// The photo-watermark promo is shown only in video mode.
			if (!CommonMethods.isVideoWatermark) {
				watermark_photoadd.setVisibility(View.GONE);
			}
			// Runs last, after every view exists. Whether an ad appears depends only on the
			// package, the lite flag and the stored preference.
			showFullScreenAd();

		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"uiInit() :" + e.getMessage());
		}
	}

	/**
	 * Failures while reading the intent are logged, and the defaults stay at 0 and "".
	 */
	private void getIntentData() {
		try {
			watermarkMethod = getIntent().getIntExtra("watermark", 0);
			if (watermarkMethod == 1) {
				watermarkMergeType = "image";
			}
			if (watermarkMethod == 2) {
				watermarkMergeType = "text";
			}
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"getIntentData() :" + e.getMessage());
		}

	}

	public void ListenersSettings() {
		WM_ExportORSave_LeftImageView.setOnClickListener(this);

	}

	/**
	 * Typeface.createFromAsset throws when a font file is missing; the catch in init then logs it
	 * and the rest of init is skipped.
	 */
	public void FontsSettingAndImplementation() {

		HELVETICANEUELTPRO_LT = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-LT.OTF");

		HelveticaNeueLTPro_ThEx = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTPro-ThEx.otf");

		HelveticaNeueLTStd_ThEx = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTStd-ThEx.otf");

		Lucida_Handwrit = Typeface.createFromAsset(getAssets(),
				"fonts/Lucida Handwrit.ttf");

		WM_ExportORSave_TextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_OpenWith_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_Facebook_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_Twitter_Youtube_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_Email_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_WhatsApp_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_SaveAsTemplate_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_WaterMarkYourVideos_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_WaterMarkYourVideos_Middlew.setTypeface(HelveticaNeueLTStd_ThEx);
		WM_ExportORSave_SaveinLibrary_MiddleTextView.setTypeface(HelveticaNeueLTStd_ThEx);
		

	}

	@Override
		public void onClick(View v) {
		// Video mode is handled entirely by onClickForVideoWatermark; the switch below serves
		// image mode only.
		if (CommonMethods.isVideoWatermark) {
			onClickForVideoWatermark(v);
		} else {
			switch (v.getId()) {

			case R.id.WM_ExportORSave_LeftImageView:
				try {
					// An export that was not kept in the library is deleted before leaving.
					// Clearing the shared path tells other screens that no export is pending.
					if (!SAVEINLIB) {
						File delImage = new File(MainActivity.sSavedImagePath);
						delImage.delete();
					}
					MainActivity.sSavedImagePath = "";
					this.finish();
				} catch (Exception e) {
					LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
							"R.id.btnExportHeaderBack :" + e.getMessage());
				}

				break;
			case R.id.WM_ExportORSave_RightImageView:
				// If no row has completed, the user is asked to confirm leaving through
				// showDialog; otherwise the user goes straight home.
				if (
						!checkTemplate &&
						!checkopenwith &&
						!checkwhatsApp &&
						!checkEmail &&
						!checkFB &&
						!checkTW &&
						!checkSave
						) {
					showDialog();
				}else {
					MainActivity.sSavedImagePath = "";
					Intent intHomeActivity = new Intent(this, HomeActivity.class);
					intHomeActivity.putExtra("bFromNextScreens", true);
					intHomeActivity.putExtra("saveImage", true);
					// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
					// HomeActivity in the task, so pressing back from home does not return here.
					intHomeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intHomeActivity);
					finish();
					MainActivity.bIsTextviewAddedonScreen = false;
				}


				break;
			// Opens the store page matching the lite or pro video flag; with neither flag set, the
			// tap does nothing.
			case R.id.watermark_photoadd:
				
				if(CommonMethods.isVideoWatermarkLite)
				{
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.ezywatermarklite"));
					startActivity(intent);
				}
				else if(CommonMethods.isVideoWatermarkPro)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.ezywatermarkpro"));
					startActivity(intent);
				}
				break;
			// With either lite flag set, this opens the lite listing; otherwise it opens the pro
			// listing.
			case R.id.WM_ExportORSave_WaterMarkYourVideos_MainLayout:
				if (CommonMethods.isImageWatermarkLite ||
						CommonMethods.isVideoWatermarkLite) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.autograph"));
					startActivity(intent);
				}else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.autographpro"));
					startActivity(intent);
				}

				break;
			case R.id.WM_ExportORSave_SaveinLibrary_RightImageView:
				try {
					// The library save runs once per screen: checkSave becomes true in
					// hideProgress(1). bGoBackToHomeScreen and Social are cleared so
					// runFinishUpFunctions shows the saved-to-library toast.
					if (!checkSave) {
						iRadioBoxSelectedID = 0;
						bGoBackToHomeScreen = false;
						Social = false;
						ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
						objProgressDialogForWatermarkImageOverlay.execute();

						// Called after execute(), yet it finishes before the task's onPostExecute
						// reads progressBar and rlcomplete, because both run on the main thread in
						// that order.
						TestBtn(
								WM_ExportORSave_SaveinLibrary_RightImageView,
								R.id.SaveinLibrary);

					}
				} catch (Exception e) {
					LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
							"R.id.btnExportHeaderOk :" + e.getMessage());
				}
				break;

				// Code 1 makes onPostExecute call UploadImageToFacebook after the merge; the
				// checkFB guard ignores taps once a share has succeeded.
				case R.id.WM_ExportORSave_Facebook_RightImageView:
					try {
					if (!checkFB) {
						iRadioBoxSelectedID = 1;

						ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
						objProgressDialogForWatermarkImageOverlay.execute();

						TestBtn(
								WM_ExportORSave_Facebook_RightImageView,
								R.id.Facebook);
					}
					} catch (Exception e) {
						LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
								"R.id.btnExportHeaderOk :" + e.getMessage());
					}
					break;

				// Code 2 routes the merged image to UploadImageToTwitter; checkTW is set by that
				// upload's success callback.
				case R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView:
					if (!checkTW) {
						iRadioBoxSelectedID = 2;

						ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
						objProgressDialogForWatermarkImageOverlay.execute();

						TestBtn(
								WM_ExportORSave_Twitter_or_Youtube_RightImageView,
								R.id.Twitter_or_Youtube);

					}
					break;

				// Code 3 leads to EmailImage once the merged file exists.
				case R.id.WM_ExportORSave_Email_RightImageView:
						if (!checkEmail) {
							iRadioBoxSelectedID = 3;

							ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
							objProgressDialogForWatermarkImageOverlay.execute();

							TestBtn(
									WM_ExportORSave_Email_RightImageView,
									R.id.Save_Email);

						}
						break;

				// Code 4 leads to the app picker in customize. hideProgress(2) never sets
				// checkopenwith, so this row can be used again.
				case R.id.WM_ExportORSave_OpenWith_RightImageView:

					if (!checkopenwith) {
						iRadioBoxSelectedID = 4;

						ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
						objProgressDialogForWatermarkImageOverlay.execute();

						TestBtn(
								WM_ExportORSave_OpenWith_RightImageView,
								R.id.OpenWith);

					}
					break;

				// Without a network nothing happens and no toast is shown. With a network but no
				// WhatsApp package, a toast appears and no merge starts.
				case R.id.WM_ExportORSave_WhatsApp_RightImageView:
					if (!checkwhatsApp) {
						if (checkNetworkStatus()) {
							boolean installed = appInstalledOrNot("com.whatsapp");

							if (!installed && !CommonMethods.isVideoWatermark)
							{
								Toast.makeText(this, getResources().getString(R.string.export_whats_error), Toast.LENGTH_SHORT)
										.show();
							}
							else {

									iRadioBoxSelectedID = 5;

									ProgressDialogForWatermarkImageOverlay objProgressDialogForWatermarkImageOverlay = new ProgressDialogForWatermarkImageOverlay();
									objProgressDialogForWatermarkImageOverlay.execute();

									TestBtn(
											WM_ExportORSave_WhatsApp_RightImageView,
											R.id.WhatsApp);

							}
						}
					}

				break;

			// Templates need at least one watermark in MainActivity.listWatermarkImageText.
			// saveTemplate runs off the main thread, and its exceptions are only logged, so the
			// success toast still appears.
			case R.id.WM_ExportORSave_SaveAsTemplate_RightImageView:
				if (MainActivity.listWatermarkImageText.size() > 0) {
					if (!checkTemplate) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						protected Void doInBackground(Void... arg0) {
							try {
								MainActivity.saveTemplate(false, null);
							} catch (Exception e) {
								e.printStackTrace();
								LogMaintain
										.ShowLog(
												LogMaintain.LogType.Error,
												TAG,
												"R.id.ivExportMenuGoToHomeToggle :"
														+ e.getMessage());
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Code 7 marks checkTemplate, so later taps on this row are ignored.
							hideProgress(
									animation, 7);

							Toast.makeText(
									ExportOrSaveActivity.this,
									getResources().getString(
											R.string.ID_SAVED_TEMPLETE),
									Toast.LENGTH_SHORT).show();
							super.onPostExecute(result);
						}

					}.execute();

					TestBtn(WM_ExportORSave_SaveAsTemplate_RightImageView, R.id.SaveAsTemplate);
					}
				}
				break;
				
			}
		}
		
		
	}

	/**
	 * Ads are considered only for the lite image package name or when the video lite flag is set.
	 */
	private void showFullScreenAd() {

		if (getApplicationContext().getPackageName().equalsIgnoreCase(
				"com.evtalor.ezywatermarklite") ||
				CommonMethods.isVideoWatermarkLite) {
			SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);

			// Worked cases: key absent means no ad; key stored as "" means initAds runs; key
			// stored with any other text means no ad.
			if (sharedpreferences.contains(sDisableAds)) {
				if (sharedpreferences.getString(sDisableAds, "").equalsIgnoreCase(
						"")) {
					initAds();

				}
			}
		}

	}

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for MainActivity.fRecentlySavedImage so the media
     * store indexes the new file. Any exception, such as a null file, is only logged.
     */
    private void runScannerForViewingLastImageInGallery() {

        try {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(MainActivity.fRecentlySavedImage);
            intent.setData(contentUri);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "runScannerForViewingLastImageInGallery() :" + e.getMessage());
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogMaintain.ShowLog(LogMaintain.LogType.Warning, "EmailCode",
                "EmailCode: " + requestCode+": "+resultCode);
		// Only the email chooser's request code clears bEmailIntentOpen, while
		// bInstagramIntentOpen is cleared on any result.
		if (requestCode == REQUEST_CODE_MAIL && bEmailIntentOpen) {
			bEmailIntentOpen = false;
		}
		if (bInstagramIntentOpen){
			bInstagramIntentOpen = false;
		}

		LogMaintain.ShowLog(LogMaintain.LogType.Error, "bSaveInLibrary",
				"bSaveInLibrary : " + bSaveInLibrary);

		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding to the CallbackManager delivers Facebook login and share-dialog results to
		// the callbacks registered in the upload methods. Before the first Facebook attempt there
		// is no manager, and results pass through untouched.
		if (callbackManager != null) {
			try {
				callbackManager.onActivityResult(requestCode, resultCode, data);
			} catch (NullPointerException e) {

			}
		}
	}

    /**
     * Shared tail of every finished or failed export: gallery scan, analytics, then cleanup
     * decided by the save flags.
     */
    private void runFinishUpFunctions() {

        runScannerForViewingLastImageInGallery();
        addFlurryEventLog();

        if (!bSaveImageInLibrary) {

            // Example: a Facebook share without a library save leaves bSaveImageInLibrary and
            // SAVEINLIB false, so the merged file is deleted. A video library save sets SAVEINLIB
            // true with bSaveImageInLibrary false, so the flag and path are cleared instead.
            if (!SAVEINLIB) {

                File objFile = new File(MainActivity.sSavedImagePath);
                objFile.delete();
            } else {

				SAVEINLIB =false;
                MainActivity.sSavedImagePath = "";
            }
        } else if (!bGoBackToHomeScreen && !Social) {
            // Reached only after an image library save. The Social flag keeps this toast to the
            // save itself.
            Toast.makeText(this, this.getResources().getString(R.string.SAVE_LIBRARY), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports true when either Wi-Fi or mobile data is connected.
     */
    public boolean checkNetworkStatus() {
        boolean isAvaiable = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // When Wi-Fi is connected, || skips the mobile check. Any exception, for example a
            // null NetworkInfo on a device without that network type, makes the result false.
            if (wifi.isConnected() || mobile.isConnected()) {
                isAvaiable = true;
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "Exception while checking network status.");
            isAvaiable = false;
        }
        return isAvaiable;
    }

    /**
     * Records whether the image was kept and which destination code was chosen. Codes 0 and 5 both
     * produce an empty save type.
     */
    private void addFlurryEventLog() {
        Map<String, String> objMap = new HashMap<String, String>();
        if (bSaveImageInLibrary) {

            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TO_LIBRARY, "YES");
        } else {

            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TO_LIBRARY, "NO");
        }

        if (iRadioBoxSelectedID == 1) {
            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TYPE, "facebook_save");
        } else if (iRadioBoxSelectedID == 2) {
            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TYPE, "twitter_save");
        } else if (iRadioBoxSelectedID == 3) {
            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TYPE, "email_save");
        } else if (iRadioBoxSelectedID == 4) {
            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TYPE, "instagram_save");
        } else {
            objMap.put(CommonMethods.FLURRY_EVENT_SAVE_TYPE, "");
        }
        CommonMethods.AddFlurryAnalyticsEvent(objMap,
                CommonMethods.SAVE_IMAGE_CONTROLLER);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                "On Stop Called.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                "On Pause Called.");
    }

    @Override
    protected void onDestroy() {
        // Dropping the overlay path forces the next addVideoWatermark run to rebuild it through
        // MainActivity.createImageForMerging.
        MainActivity.sSavedImagePaths=null;
        super.onDestroy();
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                "On Destroy Called.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                "On Resume Called.");
    }

    /**
     * Delegates to customize, which builds the app picker for the merged file.
     */
    public void OpenWithInstagram() {

        customize();

        }

    /**
     * Lists every activity that accepts ACTION_SEND for the export file, leaves out this app's own
     * package variants, and shows the rest in an icon list dialog.
     */
    private void customize() {

        final List<Item>
                items = new ArrayList<Item>();
        final	Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (CommonMethods.isVideoWatermark){
            sendIntent.setDataAndType(Uri.parse("file://" + MainActivity.sSavedImagePath), "video/*");
        }
        else {
            sendIntent.setDataAndType(Uri.parse("file://" + MainActivity.sSavedImagePath), "image/*");
        }
        final List<ResolveInfo> sendTargets = getPackageManager().queryIntentActivities(sendIntent, 0);

        for (ResolveInfo ri : sendTargets) {
            String label = ri.loadLabel(getPackageManager()).toString();
            Drawable icon = ri.loadIcon(getPackageManager());
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            final Item item = new Item(label , packageName , icon );
            // skip this app's own variants
            if (ri.activityInfo.packageName.equalsIgnoreCase("com.evtalor.ezywatermarkpro") ||
                    ri.activityInfo.packageName.equalsIgnoreCase("com.evtalor.ezywatermarklite") ||
                    ri.activityInfo.packageName.equalsIgnoreCase("com.evtalor.ezyvideowatermarkpro") ||
                    ri.activityInfo.packageName.equalsIgnoreCase("com.evtalor.ezyvideowatermarklite")) {

            }else{
                // Items keep the query's order, so the dialog position passed to onClick indexes
                // this list directly.
                items.add(item);
            }
        }

        // ArrayAdapter fills android.R.id.text1 from Item.toString. getView below only adds the
        // icon and colour to the view that the superclass builds.
        ListAdapter adapter = new ArrayAdapter<Item>(this,
                android.R.layout.select_dialog_item,android.R.id.text1, items){

            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView)v.findViewById(android.R.id.text1);

                //Put the image on the TextView
                tv.setCompoundDrawablesWithIntrinsicBounds(items.get(position).icon, null, null, null);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                // Worked number: at density 2.0 this is (int)(10 + 0.5) = 10 px of padding; the
                // +0.5 rounds to the nearest pixel.
                tv.setCompoundDrawablePadding(dp5);
                tv.setTextColor(ContextCompat.getColor(ExportOrSaveActivity.this, R.color.black));

                return v;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light);
        builder.setTitle("Share Image")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setPackage(items.get(item).packagename);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + MainActivity.sSavedImagePath));
                        startActivity(share);
                    }
                }).show();

    }

    /**
     * One picker entry: visible label, target package and icon. toString returns the label for
     * ArrayAdapter.
     */
    public static class Item{
        public final String text;
        public final Drawable icon;
        public final String packagename;


        public Item(String text, String pkg, Drawable icon) {
            this.text = text;
            this.icon = icon;
            this.packagename = pkg;

        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Takes a package name. getPackageInfo throws NameNotFoundException when it is absent, which
     * becomes false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Needs a network and an installed WhatsApp package. Both failure paths restore the row
     * through resetButton and show a toast.
     */
    public void WhatsAPPShare() {
        try {
            if (checkNetworkStatus()) {
            boolean installed = appInstalledOrNot("com.whatsapp");

            if (installed) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(
                        "com.whatsapp");
                // A null launch intent is treated as not launchable, and nothing further happens.
                if (intent != null) {
                    // Code 6 marks checkwhatsApp before the share screen opens, so the row counts
                    // as done even if the user backs out of WhatsApp.
                    hideProgress(animation, 6);
                    bInstagramIntentOpen = true;
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(
                            Intent.EXTRA_STREAM,Uri.parse("file://" + MainActivity.sSavedImagePath));
                    shareIntent.setType("image/jpeg");
                    startActivityForResult(shareIntent, 0);
                }
            }
            else{
                resetButton(WM_ExportORSave_WhatsApp_RightImageView);
                Toast.makeText(this, getResources().getString(R.string.export_whats_error), Toast.LENGTH_SHORT)
                        .show();
            }}else{
                resetButton(WM_ExportORSave_WhatsApp_RightImageView);
                Common.showNetworkToast(getApplicationContext());
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "OpenWithInstagram() :" + e.getMessage());
        }
    }

    /**
     * Copies the bytes of sourceLocation into "temp." plus the current save format in the app's
     * temporary folder, and returns that path.
     */
    public String copyDirectory(File sourceLocation) throws IOException {

        File targetLocation = new File(Common.getT_T_EzyWatermarkTemprory(
                this) + "temp." + MainActivity.sSaveImageFormatValue);

        try {

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read returns -1. IOExceptions are printed, and the
            // target path is returned whether or not the copy finished.
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            System.out.println("File is copied successful!");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return targetLocation.getPath();

    }

    /**
     * Builds a mail intent carrying the merged image and an HTML body with a store link made from
     * a string resource plus this package name.
     */
    public void EmailImage() {

		try {
			if (checkNetworkStatus()) {
			bEmailIntentOpen = true;

                Uri uri = Uri.parse("file://" + new File(MainActivity.sSavedImagePath));
				String link_val = getResources().getString(
						R.string.url_ezywatermark_lite_android) +
						getApplicationContext().getPackageName();
				String csMessageBody =  Common.getHyperLink(
						getResources().getString(R.string.newEmailtxt),
						link_val);
				
				LogMaintain.ShowLog(LogMaintain.LogType.Warning, "HyperLink",
	                    csMessageBody);

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("png/image");
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml(csMessageBody));
				// Recipient list holds one empty string, leaving the To field for the user.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });

				emailIntent
						.putExtra(
								Intent.EXTRA_SUBJECT,
								"eZy Watermark : watermark your photos with ease.");
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				// setType replaces the earlier "png/image", so the query and chooser see
				// message/rfc822, which only mail apps handle.
				emailIntent.setType("message/rfc822");

				PackageManager pm = getPackageManager();
				List<ResolveInfo> matches = pm.queryIntentActivities(
						emailIntent, 0);
				ResolveInfo best = null;
				// The last match whose package ends in ".gm" or whose activity name contains
				// "gmail" wins.
				for (final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail"))
						best = info;
				// When such an activity is found, the intent is pinned to that component before
				// being wrapped in the chooser. The result comes back to onActivityResult with
				// REQUEST_CODE_MAIL.
				if (best != null)
					emailIntent.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				startActivityForResult(Intent.createChooser(emailIntent,
						"Send mail..."), REQUEST_CODE_MAIL);
			}else{
                Common.showNetworkToast(getApplicationContext());
            }
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"EmailImage() :" + e.getMessage());
		}
	}

        /**
         * Hands the merged image to TwitterShare along with the save flags. Success and failure
         * arrive through the TwitterPost callbacks below.
         */
        public void UploadImageToTwitter() {

        try {
            TwitterShare objTwitterShare = new TwitterShare(
                    this,
                    new TwitterShare.TwitterPost() {

                        // Code 4 sets checkTW. The button is hidden so the finished row shows only
                        // its tick.
                        @Override
                        public void onSuccessTweetPost() {
                            hideProgress(animation, 4);
                            WM_ExportORSave_Twitter_or_Youtube_RightImageView.setVisibility(
                                    View.INVISIBLE);
                            Toast.makeText(
                                    context,
                                    context.getResources().getString(R.string.export_shared_successfully)+" via Twitter.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Restores the row so the user can try again.
                        @Override
                        public void onFailTweetPost() {
                            resetButton(
                                    WM_ExportORSave_Twitter_or_Youtube_RightImageView);
                            Toast.makeText(
                                    context,
                                    context.getResources().getString(R.string.export_posting_image_twitter_error),Toast.LENGTH_SHORT).show();
                        }
                    }, SAVEINLIB);
            // Login and the tweet run inside TwitterShare; this method returns before either
            // finishes.
            objTwitterShare.LoginAndTweet(MainActivity.sSavedImagePath,
                    bSaveImageInLibrary, bGoBackToHomeScreen);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "UploadImageToTwitter() :" + e.getMessage());
        }
    }

    /**
     * Reads the merged image, logs in with publish permission, then shares it through
     * publish_FBphoto_Dialog. When the file is missing, only a log entry is written.
     */
    private void UploadImageToFacebook() {

        LogMaintain.ShowLog(LogMaintain.LogType.Error, "Path",
                "Path: " + MainActivity.sSavedImagePath);
        if (!(new File(MainActivity.sSavedImagePath).exists())){
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "Path",
                    "Path: File Not Exists FB");
        }else {
            counter = 0;

            // BitmapFactory.decodeFile returns null when the file cannot be decoded. compress on
            // that null throws the NullPointerException caught below, leaving data as an empty
            // array.
            final Bitmap bitmap = BitmapFactory
                    .decodeFile(MainActivity.sSavedImagePath);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            final byte[] data = baos.toByteArray();

            // Without the Facebook app, the current session is logged out first, so the login
            // below starts from no session.
            if (!Common.check_FB_is_Install(this)) {
                LoginManager.getInstance().logOut();

                LogMaintain.ShowLog(LogMaintain.LogType.Warning,
                        "APPFB", "Fb is not Install");
            }

            // A new CallbackManager is made for each attempt, and onActivityResult forwards to it.
            callbackManager = CallbackManager.Factory.create();

            List<String> permissionNeeds = Arrays.asList("publish_actions");

            manager = LoginManager.getInstance();

            manager.logInWithPublishPermissions(this, permissionNeeds);

            // Registering after logInWithPublishPermissions still works, because the login result
            // only arrives later through onActivityResult.
            manager.registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {

                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            publish_FBphoto_Dialog(bitmap, data);

                        }

                        @Override
                        public void onCancel() {
                            resetButton(WM_ExportORSave_Facebook_RightImageView);
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            resetButton(
                                    WM_ExportORSave_Facebook_RightImageView);
                            System.out.println("onError");
                            // Posts handler message 3, which retries login with "user_photos" read
                            // permission; counter stops this after three posts.
                            if (counter < 3) {
                                handler.sendEmptyMessage(3);
                                counter++;
                            }
                            // An authorization failure with a live token logs the session out, so
                            // the next attempt asks again.
                            if (exception instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();

                                }
                            }
                        }
                    });
        }
    }


    /**
     * Fallback upload through the Graph API: posts the JPEG bytes to "me/photos" with the current
     * access token and reports through the callback.
     */
    private void publish_GraphFB(final byte[] data) {
        // Success marks checkFB and runs runFinishUpFunctions; any error restores the row and
        // shows a retry toast.
        GraphRequest request = GraphRequest.newPostRequest(
                AccessToken.getCurrentAccessToken(), "me/photos", null,
                new GraphRequest.Callback() {

                    @Override
                    public void onCompleted(GraphResponse response) {

                        if (response.getError() == null) {
                            hideProgress(animation, 3);

                            Toast.makeText(
                                    ExportOrSaveActivity.this,
                                    ExportOrSaveActivity.this.getResources()
                                            .getString(R.string.FACEBOOK_SUCCESS),
                                    Toast.LENGTH_SHORT).show();

                            runFinishUpFunctions();
                        } else {
                            resetButton(WM_ExportORSave_Facebook_RightImageView);
                            LogMaintain.ShowLog(
                                    LogMaintain.LogType.Error, "Error",
                                    response.getError().toString());

                            Toast.makeText(
                                    ExportOrSaveActivity.this,
                                    "Facebook: There was an error, Please Try Again",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        // The request's parameter bundle is read, extended with the picture bytes and an empty
        // caption, and set back before executeAsync.
        Bundle postParams = request.getParameters();
        postParams.putByteArray("picture", data);
        postParams.putString("caption", "");

        request.setParameters(postParams);

        request.executeAsync();

    }

    /**
     * Registers a share callback on callbackManager, which UploadImageToFacebook has already
     * created, then shows the share dialog with the bitmap as photo content.
     */
    private void publish_FBphoto_Dialog(final Bitmap bitmap, final byte[] data) {
        shareDialog = new ShareDialog(ExportOrSaveActivity.this);
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        WM_ExportORSave_Facebook_RightImageView.setVisibility(View.INVISIBLE);
                        hideProgress(animation, 3);

                        Toast.makeText(
                                ExportOrSaveActivity.this,
                                ExportOrSaveActivity.this
                                        .getResources()
                                        .getString(
                                                R.string.export_shared_successfully)+" via Facebook.", Toast.LENGTH_SHORT)
                                .show();

                        runFinishUpFunctions();
                    }

                    @Override
                    public void onCancel() {
                        resetButton(
                                WM_ExportORSave_Facebook_RightImageView);
                    }

                    @Override
                    public void onError(FacebookException e) {


                        LogMaintain.ShowLog(
                                LogMaintain.LogType.Error,
                                "FB error", e.getMessage());
                        e.printStackTrace();
                        // An error message containing "starting API 14" leads to a headless
                        // ShareApi share of the same bitmap. Any other error falls back to
                        // publish_GraphFB with the JPEG bytes.
                        if (e.getMessage().contains(
                                "starting API 14")) {

                            Toast.makeText(
                                    ExportOrSaveActivity.this,
                                    ExportOrSaveActivity.this
                                            .getResources()
                                            .getString(
                                                    R.string.export_facebook_picture_uploading)
                                            + "\n Please Update your Facebook.",
                                    Toast.LENGTH_SHORT).show();

                            SharePhoto photo = new SharePhoto.Builder()
                                    .setBitmap(bitmap).setCaption("")
                                    .build();
                            SharePhotoContent content = new SharePhotoContent.Builder()
                                    .addPhoto(photo).build();
                            // Only success is handled here: it hides the button, marks checkFB and
                            // runs runFinishUpFunctions.
                            ShareApi.share(
                                    content,
                                    new FacebookCallback<Sharer.Result>() {

                                        @Override
                                        public void onSuccess(
                                                Sharer.Result result) {
                                            WM_ExportORSave_Facebook_RightImageView.setVisibility(View.INVISIBLE);
                                            hideProgress(animation, 3);

                                            Toast.makeText(
                                                    ExportOrSaveActivity.this,
                                                    ExportOrSaveActivity.this
                                                            .getResources()
                                                            .getString(
                                                                    R.string.export_shared_successfully)+" via Facebook.",
                                                    Toast.LENGTH_SHORT)
                                                    .show();

                                            runFinishUpFunctions();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onError(
                                                FacebookException e) {

                                        }
                                    });

                        } else {
                            publish_GraphFB(data);
                        }

                    }
                });

        // The dialog appears only when ShareDialog.canShow(ShareLinkContent.class) reports true.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap)
                    .setCaption("").build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo).build();
            shareDialog.show(content);


        }
    }

    /**
     * Headless photo share through ShareApi with an empty caption. Success shows a toast and runs
     * runFinishUpFunctions, without touching the row's progress.
     */
    private void publishImage(final Bitmap share) {

        SharePhoto photo = new SharePhoto.Builder().setBitmap(share)
                .setCaption("").build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo).build();
        ShareApi.share(content, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {

                Toast.makeText(
                        ExportOrSaveActivity.this,
                        ExportOrSaveActivity.this.getResources()
                                .getString(R.string.export_shared_successfully)+" via Facebook.",
                        Toast.LENGTH_SHORT).show();

                runFinishUpFunctions();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
    }




    /**
     * Counts read-permission retries posted by the Facebook login error callback; it is reset to 0
     * at the start of each image upload.
     */
    int counter = 0;

	/**
	 * Stores the go-home choice under prefrence_gotoHome. commit() writes synchronously.
	 */
	private void setGo_to_Home(boolean Home) {
		
		sharedpreferences = getSharedPreferences(
				sSettingPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences
				.edit();
		editor.putBoolean(prefrence_gotoHome, Home);
		editor.commit();

	}

	/**
	 * Returns false when the key has never been written.
	 */
	private boolean getGo_to_home() {
		
		sharedpreferences = getSharedPreferences(
				sSettingPREFERENCES, Context.MODE_PRIVATE);
		return sharedpreferences.getBoolean(
				prefrence_gotoHome, false);
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while a merge runs, so the activity is not closed mid-merge.
		if (!generating) {
			WaterMarkVideoPath = "";
			MainActivity.sSavedImagePaths=null;
			// Unsaved exports are deleted. File.delete just returns false when the file is already
			// gone.
			if(!SAVEINLIB)
			{
				File del = new File(
						MainActivity.sSavedImagePath);
				if (del.exists())
				{
					
					SAVEINLIB = false;
					
				}
				del.delete();
			}
			else
			{
				// A kept export stays on disk; only the flag and the shared path are reset.
				SAVEINLIB = false;
				MainActivity.sSavedImagePath="";
			}
			super.onBackPressed();
		}
	}

	/**
	 * Hides the banner, then shows the full-screen ad that RevmobAds has loaded.
	 */
	private void initAds(){
		revmobAds = new RevmobAds(this);

		revmobAds.revmob.hideBanner(this);

		revmobAds.showLoadedFullscreen();

	}
	/**
	 * Video-mode progress widgets, assigned in init. They are static so the static show and hide
	 * helpers can reach them.
	 */
	public static MagicProgressCircle magicProgressCircle = null;
	public static AnimTextView prog_Text1=null;
	public static AnimTextView prog_Text2=null;
	public static LinearLayout animTextView=null;
	public static LinearLayout animTextView2=null;
	/**
	 * Shows the container, the circle and the labels, then moves the circle to the given value.
	 * Every call in this class passes 0.
	 */
	public static void showMagicProgressBar(float progress) {
		rlMagicProgressCircle.setVisibility(View.VISIBLE);
		magicProgressCircle.setVisibility(View.VISIBLE);
		animTextView.setVisibility(View.VISIBLE);

		magicProgressCircle.setSmoothPercent(progress);

	}

	/**
	 * Method to hide progress bar
	 */
	public static void hideMagicProgressBar() {
		magicProgressCircle.setVisibility(View.GONE);
		animTextView.setVisibility(View.GONE);
		rlMagicProgressCircle.setVisibility(View.GONE);
	}

	/**
	 * onClickForVideoWatermark ignores every tap while the circle is visible, so a second merge
	 * cannot start.
	 */
	public boolean isProgressBarVisibility() {
		if (magicProgressCircle.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}

	}
	/*************************************************
	 *  	VIDEO
	 *************************************************/


	public void VideoShareOnWhatsAPP(String videoPath) {
		// A launch intent from the package manager serves as the installed check; otherwise a
		// toast reports the app is missing.
		try {
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
			if(intent !=null)
			{
				Uri uri = Uri.parse("file://"+videoPath);
				bInstagramIntentOpen = true;
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "EXTRA_TEXT");
				shareIntent.setType("video/*");
				shareIntent.setPackage("com.whatsapp");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivityForResult(shareIntent, 0);
			}else {
				Common.showToast("Application not Install", activty);
			}
		} catch (Exception e) {
			Log.e(TAG, "OpenWithInstagram() :" + e.getMessage());
		}
	}

	public void VideoShareOnEmail(String videoPath) {

		try {
			if (checkNetworkStatus()) {
				bEmailIntentOpen = true;

				Uri uri = Uri.parse("file://" + new File(videoPath));
				String link_val = getResources().getString(
						R.string.url_ezyvideowatermark_lite_android) +
						getApplicationContext().getPackageName();
				String csMessageBody =  Common.getHyperLink(
						getResources().getString(R.string.newSharetxt),
						link_val);

				Log.w("HyperLink",
						csMessageBody);
				// Targeted intents collected here become the chooser: the first is its base and
				// the rest go in EXTRA_INITIAL_INTENTS.
				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("video/*");
				List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
						targetedShare.setType("video/*");
						String packageName = info.activityInfo.packageName.toLowerCase();
						String name = info.activityInfo.name.toLowerCase();
						if (packageName.contains(Common.Gmail_Package_name) ||
								name.contains(Common.Android_Email_Package_name)){
							targetedShare.setType("video*//*");
							targetedShare.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
							targetedShare.putExtra(Intent.EXTRA_SUBJECT, "");
							targetedShare.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(csMessageBody));
							targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
							targetedShare.setPackage(info.activityInfo.packageName);
							targetedShareIntents.add(targetedShare);
						}

					}
					// If no activity matched, remove(0) throws IndexOutOfBoundsException. The
					// catch logs it, and the row updates below are skipped.
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
					context.startActivity(chooserIntent);
				}
				// Video mode never calls TestBtn on tap, so it runs here to load this row's views
				// before hideProgress(5) marks checkEmail.
				TestBtn(WM_ExportORSave_Email_RightImageView, R.id.Save_Email);
				hideProgress(animation, 5);

			}else{
				Common.showNetworkToast(getApplicationContext());
			}
		} catch (Exception e) {
			Log.e(TAG,
					"EmailImage() :" + e.getMessage());
		}
	}

	/**
	 * Builds the overlay for the video. It scales the watermark image to the video's frame size,
	 * accounting for its rotation tag, saves it, and starts the merge toward WaterMarkVideoPath.
	 */
	public void addVideoWatermark(){
		try {
			// A null overlay path means no overlay image exists yet, so MainActivity builds one
			// first.
			if (MainActivity.sSavedImagePaths == null) {
				MainActivity.createImageForMerging();
			}

			// When the canvas has not changed, the merge is skipped and the previous output is
			// handed straight to the share step.
			if (MainActivity.isCanvasUpdate()) {

				VideoPlayerState videoPlayerState = new VideoPlayerState();
				videoPlayerState.setFilename(MainActivity.strVideoPath);

				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoPlayerState.getFilename());
				// Integer.valueOf throws NumberFormatException when a metadata key is missing. The
				// catch then hides the progress circle and re-enables touch.
				int width = Integer.valueOf(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				int height = Integer.valueOf(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				int rotation = Integer.valueOf(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)); //API Level 17
				// METADATA_KEY_DURATION is in milliseconds.
				VIDEO_DURATION = Integer.valueOf(retriever.extractMetadata(
						MediaMetadataRetriever.METADATA_KEY_DURATION));
				videoPlayerState.setVideoWidth(width);
				videoPlayerState.setVideoHeight(height);


				retriever.release();

						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						Bitmap overlayBitmap = BitmapFactory.decodeFile(MainActivity.sSavedImagePaths, bmOptions);
						// Worked example: a 1920x1080 stream tagged 90 gets rotateBitmap(1080,
						// 1920). The overlay is scaled to 1080x1920, then turned 270 degrees to
						// 1920x1080, matching the stored frames.
						if (rotation == 90) {
							overlayBitmap = rotateBitmap(overlayBitmap, height, width,rotation);
						} else if (rotation == 270) {
							overlayBitmap = rotateBitmap(overlayBitmap, height, width,rotation);
						} else if (rotation == 180) {
							overlayBitmap = rotateBitmap(overlayBitmap, width, height,rotation);
						} else {
							// Untagged, or with any rotation other than 90, 180 or 270, the
							// overlay is scaled straight to the stored width and height.
							overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, width, height, true);
						}
						// The prepared overlay is written under the app's files folder, and its
						// saved path is what the merge command reads.
						String rotatedImagePath = Common.saveImage(overlayBitmap, context, getApplicationContext().getFilesDir() +
								"/.EzyWatermark/.watermark");


						// The output path is stored in the static field before merging, because
						// onPostExcecuteFFMPEGcommand and onBackPressed read it from there.
						WaterMarkVideoPath = Common.getT_EzyWaterMarkVideoPath(context);
						videoMerging(1, rotatedImagePath,rotation);

				// Resetting the update flags makes a repeat tap without edits take the no-merge
				// branch below.
				MainActivity.resetCanvasUpdateVariables();
			}
			else {

				videoMerging(2,"",-1);
				onPostExcecuteFFMPEGcommand();
			}

		} catch (Exception e) {

			// Undoes the progress state set on tap, so the screen is usable again after a failure.
			hideMagicProgressBar();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			generating = false;
			e.printStackTrace();
			Log.d(TAG,
					"ProgressDialogForWatermarkImageOverlay=> Exception in doInBackground: "
							+ e.getMessage());

		}
	}
	/**
	 * Path of the merged video. It is read by every video share method and cleared on back.
	 */
	public static String WaterMarkVideoPath = "";
	public static int VIDEO_DURATION = 0;
	/**
	 * Mode 1 labels the progress, sets generating and builds the merge command; mode 2 hides the
	 * progress and goes straight to the share step.
	 */
	public void videoMerging(int check,String rotatedImagePath,int rotation) {

		switch (check) {
			case 1:
				prog_Text1.setText("Generating");
				prog_Text2.setText("Video");
				generating=true;
				createCommand(MainActivity.strVideoPath,
						rotatedImagePath,
						WaterMarkVideoPath, context,rotation);

				break;
			case 2:
				hideMagicProgressBar();
				onPostExcecuteFFMPEGcommand();
				break;
		}
	}
	/**
	 * Assembles ffmpeg-style arguments: -y overwrites the output, overlay=0:0 lays the image at
	 * the top-left corner, rotate= writes the rotation tag onto the first video stream, and
	 * -preset ultrafast favours speed.
	 */
	public void createCommand(String strVideoPath, String appendImageFilePath, String newVideoPath, final Context context,
							   int rotation) {

		// The command is split on spaces, so a source path containing a space is first copied into
		// the app's files folder, and the copy's path is used instead.
		if (strVideoPath.contains(" ")) {
			String videoPathtem = CommonMethods.copyFileOrDirectory(strVideoPath,
					getApplicationContext().getFilesDir() +
							"/.EzyWatermark/eZywatermarkVideo");

			// Worked example: rotation 90 produces "... -metadata:s:v:0 rotate=90 ...", so the
			// output keeps the source's orientation tag.
			String cmd = "-y -i " + videoPathtem + " -i " + appendImageFilePath + " -filter_complex overlay=0:0 -strict -2 -metadata:s:v:0 rotate="+rotation+" -preset ultrafast " + newVideoPath;
			Log.e(" Log command", "-y -i " + videoPathtem + " -i " + appendImageFilePath + " -filter_complex overlay=0:0 -strict -2 -metadata:s:v:0 rotate="+rotation+" -preset ultrafast " + newVideoPath);
			workVideo(cmd, context);
		}else {
			String cmd = "-y -i " + strVideoPath + " -i " + appendImageFilePath + " -filter_complex overlay=0:0 -strict -2 -metadata:s:v:0 rotate="+rotation+" -preset ultrafast " + newVideoPath;
			Log.e(" Log command", "-y -i " + strVideoPath + " -i " + appendImageFilePath + " -filter_complex overlay=0:0 -strict -2 -metadata:s:v:0 rotate="+rotation+" -preset ultrafast " + newVideoPath);
			workVideo(cmd, context);
		}
	}

	public void workVideo(String cmd, Context context) {
	}

	/**
	 * Runs once the merged video is ready, and dispatches on iRadioBoxSelectedID.
	 */
	public void onPostExcecuteFFMPEGcommand() {
		try {
			// Library save: SAVEINLIB is set and the row shows its tick. runFinishUpFunctions then
			// finds bSaveImageInLibrary false, resets SAVEINLIB and clears the shared image path.
			if (iRadioBoxSelectedID == 0) {

				Common.showToast(MainActivity.context
						.getResources().getString(
								R.string.SAVE_VIDEO_SUCCESSFULLY),
						MainActivity.activity);
				SAVEINLIB = true;
				TestBtn(WM_ExportORSave_SaveinLibrary_RightImageView, R.id.SaveinLibrary);
				hideProgress(animation, 1);
				 runFinishUpFunctions();
			}

			else if (checkNetworkStatus()) {
				Log.e("onPostcommand", " onPostFFMPEGcommand");

				// Clears the folder Common uses for downloaded Facebook videos before any share
				// starts.
				Common.DeleteExternalStorageDirectoryForFacebookDownloadedVideos(context);

				switch (iRadioBoxSelectedID) {
					case 1:
						VideoShareOnFacebook(WaterMarkVideoPath);
						break;
					case 2:
						VideoShareOnYoutube(WaterMarkVideoPath);
						break;
					case 3:
						VideoShareOnEmail(WaterMarkVideoPath);
						break;
					case 4:
						openWithShareIntent(WaterMarkVideoPath);
						break;
					case 5:
						VideoShareOnWhatsAPP(WaterMarkVideoPath);
						break;
				}

			}
			else {
				Log.e("Common.showNetworkToast", "Common.showNetworkToast");
				Common.showNetworkToast(getApplicationContext());
				runFinishUpFunctions();
			}

		} catch (Exception e) {
			Log.e("Exception  ", "onPostExcecuteFFMPEGcommand " + e.toString());
		}

	}
	private void openWithShareIntent(String waterMarkVideoPath) {
		try {
			if (checkNetworkStatus()) {
				bEmailIntentOpen = true;

				Uri uri = Uri.parse("file://" + new File(waterMarkVideoPath));
				String link_val = getResources().getString(
						R.string.url_ezyvideowatermark_lite_android) +
						getApplicationContext().getPackageName();
				String csMessageBody =  Common.getHyperLink(
						getResources().getString(R.string.newSharetxt),
						link_val);

				Log.w("HyperLink",
						csMessageBody);
				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("video/*");
				List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
				// With no matching activity at all, nothing is shown and the row keeps its current
				// state.
				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
						targetedShare.setType("video/*");
								targetedShare.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
								targetedShare.putExtra(Intent.EXTRA_SUBJECT, "");
								targetedShare.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(csMessageBody));
								targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
								targetedShare.setPackage(info.activityInfo.packageName);
								targetedShareIntents.add(targetedShare);
					}
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
					context.startActivity(chooserIntent);
					TestBtn(WM_ExportORSave_OpenWith_RightImageView, R.id.OpenWith);
					// Code 2 restores the share icon and hides the spinner and tick, leaving this
					// row usable again.
					hideProgress(animation, 2);
				}

			}else{
				Common.showNetworkToast(getApplicationContext());
			}
		} catch (Exception e) {
			Log.e(TAG,
					"EmailImage() :" + e.getMessage());
		}
	}

	/**
	 * Needs the YouTube app and a non-empty output path. The upload itself is left to
	 * YoutubeUploadVideoActivity, which receives the path as "filePath".
	 */
	private void VideoShareOnYoutube(String videoPath) {
		try {

			Intent intent = getPackageManager().getLaunchIntentForPackage(Common.YouTube_Package_name);
			if(intent !=null && !videoPath.isEmpty())
			{
				TestBtn(WM_ExportORSave_Twitter_or_Youtube_RightImageView, R.id.Twitter_or_Youtube);
				hideProgress(animation, 4);
				Intent uploadIntent = new Intent(context, YoutubeUploadVideoActivity.class);
				uploadIntent.putExtra("filePath", videoPath);
				startActivity(uploadIntent);

			}else {
				Common.showToast("An error occured", activty);

			}
		} catch (Exception e) {
			Log.e(TAG, "OpenWithInstagram() :" + e.getMessage());
		}
	}

	/**
	 * Scales to the given size first, then turns by 360 minus the tag, undoing the video's
	 * rotation. Example: a tag of 90 becomes a 270-degree turn. createBitmap with the matrix swaps
	 * the sides for 90 and 270.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int width, int height, int rotation) {

		Matrix matrix = new Matrix();
		matrix.postRotate(360 - rotation);
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		return Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	/**
	 * Logs in with publish permission on a fresh CallbackManager. Only success continues, to
	 * PostVideo; cancel and error are logged.
	 */
	public void VideoShareOnFacebook(final String videoPath)
	{
		callbackManager = CallbackManager.Factory.create();
		List<String> permissionNeeds = Arrays.asList("publish_actions");
		manager = LoginManager.getInstance();
		manager.logInWithPublishPermissions(this, permissionNeeds);
		manager.registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						PostVideo(videoPath);
					}
					@Override
					public void onCancel() {
						Log.e("onCancel", "onCancel: " );
					}
					@Override
					public void onError(FacebookException exception) {
						Log.e("Path", "Path: " +exception );
					}
				});
	}
	/**
	 * Marks the Facebook row done before checking the file. If the file exists, posting is handed
	 * to FacebookVideoPostActivity with the path in "filePath".
	 */
	public void PostVideo(final String filePath) {

		TestBtn(WM_ExportORSave_Facebook_RightImageView, R.id.Facebook);
		hideProgress(animation, 3);
		try {
			Log.e("Path", "Path: " + filePath);
			if (new File(filePath).exists()) {
				Intent intent = new Intent(context, FacebookVideoPostActivity.class);
				intent.putExtra("filePath", filePath);
				startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("ExceptionOnPostVideo", e.toString());
		}
	}


	/**
	 * Shares a local video file through the share dialog. It needs callbackManager to exist
	 * already, since the callback is registered on it.
	 */
	private void publish_FBvideo_Dialog(final String filePath) {
		shareDialog = new ShareDialog(ExportOrSaveActivity.this);
		shareDialog.registerCallback(
				callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						WM_ExportORSave_Facebook_RightImageView.setVisibility(View.INVISIBLE);

						Toast.makeText(
								ExportOrSaveActivity.this,
								ExportOrSaveActivity.this
										.getResources()
										.getString(
												R.string.export_shared_successfully)+" via Facebook.", Toast.LENGTH_SHORT).show();
						runFinishUpFunctions();
					}

					@Override
					public void onCancel() {
						Log.e("FB error", "onCancel");
					}

					@Override
					public void onError(FacebookException e) {
						Log.e("FB error", e.getMessage());
					}
				});
		// Shown only when canShow(ShareLinkContent.class) is true; the content is the video's file
		// URI with a fixed title.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			Uri videoFileUri = Uri.fromFile(new File(filePath));
			ShareVideo video = new ShareVideo.Builder()
					.setLocalUrl(videoFileUri)
					.build();
			ShareVideoContent content = new ShareVideoContent.Builder()
					.setVideo(video)
					.setContentTitle("eZy Watermark Video")
					.build();
			shareDialog.show(content);
		}
	}

	/************************************************
	 * 		VIDEO END
	 ***********************************************/

	private void onClickForVideoWatermark(View v) {
		// While the progress circle is visible every tap is ignored. Video rows have no check*
		// guard, so finished rows can be exported again.
		if (!isProgressBarVisibility()) {
			int id = v.getId();
			if (id == R.id.WM_ExportORSave_LeftImageView) {
				try {
					finish();
					// Clearing the overlay path after finish makes the next visit rebuild the
					// overlay from the current canvas.
					MainActivity.sSavedImagePaths = null;
				} catch (Exception e) {
					Log.e(TAG, "R.id.btnExportHeaderBack :" + e.getMessage());
				}
			} else if (id == R.id.WM_ExportORSave_RightImageView) {
				// Video mode goes home without the confirmation dialog and without the extras the
				// image path sends.
				MainActivity.sSavedImagePath = "";
				Intent homeActivity = new Intent(context, HomeActivity.class);
				homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeActivity);
				finish();
				MainActivity.sSavedImagePaths = null;
			} else if (id == R.id.watermark_photoadd) {
				if (CommonMethods.isVideoWatermarkLite) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.ezywatermarklite"));
					startActivity(intent);
				} else if (CommonMethods.isVideoWatermarkPro) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.ezywatermarkpro"));
					startActivity(intent);
				}
			} else if (id == R.id.WM_ExportORSave_WaterMarkYourVideos_MainLayout) {
				if (!CommonMethods.isImageWatermarkLite && !CommonMethods.isVideoWatermarkLite) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.autographpro"));
					startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evtalor.autograph"));
					startActivity(intent);
				}
			} else if (id == R.id.WM_ExportORSave_SaveinLibrary_RightImageView) {
				try {
					// addVideoWatermark is called directly, on the main thread; the progress
					// starts at 0 and is hidden again on failure.
					showMagicProgressBar(0.0F);
					iRadioBoxSelectedID = 0;
					bGoBackToHomeScreen = false;
					addVideoWatermark();
				} catch (Exception e) {
					Log.e(TAG, "R.id.btnExportHeaderOk :" + e.getMessage());
				}
			} else if (id == R.id.WM_ExportORSave_Facebook_RightImageView) {
				try {
					showMagicProgressBar(0.0F);
					iRadioBoxSelectedID = 1;
					addVideoWatermark();
				} catch (Exception e) {
					Log.e(TAG, "R.id.btnExportHeaderOk :" + e.getMessage());
				}
			} else if (id == R.id.WM_ExportORSave_Twitter_or_Youtube_RightImageView) {
				showMagicProgressBar(0.0F);
				iRadioBoxSelectedID = 2;
				addVideoWatermark();
			} else if (id == R.id.WM_ExportORSave_Email_RightImageView) {
				showMagicProgressBar(0.0F);
				iRadioBoxSelectedID = 3;
				addVideoWatermark();
			} else if (id == R.id.WM_ExportORSave_OpenWith_RightImageView) {
				showMagicProgressBar(0.0F);
				iRadioBoxSelectedID = 4;
				addVideoWatermark();
			} else if (id == R.id.WM_ExportORSave_WhatsApp_RightImageView) {
				showMagicProgressBar(0.0F);
				iRadioBoxSelectedID = 5;
				addVideoWatermark();
			} else if (id == R.id.WM_ExportORSave_SaveAsTemplate_RightImageView
					&& MainActivity.listWatermarkImageText.size() > 0) {
				// Same template save as in image mode; code 7 marks checkTemplate, which video
				// mode does not check.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected Void doInBackground(Void... arg0) {
						try {
							if (CommonMethods.isVideoWatermark) {
								MainActivity.saveTemplate(false, null);
							} else {
								MainActivity.saveTemplate(false, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
									"R.id.ivExportMenuGoToHomeToggle :" + e.getMessage());
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						hideProgress(animation, 7);
						Toast.makeText(ExportOrSaveActivity.this,
								getResources().getString(R.string.ID_SAVED_TEMPLETE),
								Toast.LENGTH_SHORT).show();
						super.onPostExecute(result);
					}
				}.execute();
				TestBtn(WM_ExportORSave_SaveAsTemplate_RightImageView, R.id.SaveAsTemplate);
			}
		}
	}

	/********************************
	 * 		TEXT ON BUTTON
	 *********************************/
	public void TestBtn(ImageView img, int ID) {
		// The row's button is hidden and replaced by its spinner. The tick and slide run later,
		// when hideProgress starts the animation built here.
		img.setVisibility(View.INVISIBLE);
		// ID is the row container. The spinner, tick layout and sliding image are looked up inside
		// it, so each row needs those three child ids.
		View myLayout = findViewById(ID);
		rlcomplete= (RelativeLayout)myLayout.findViewById(R.id.rlcomplete);
		progressBar = (ProgressBar) myLayout.findViewById(R.id.progressBar);
		// ContextCompat.getColor is used from Android M on; older releases use the deprecated
		// Resources.getColor for the same light green tint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.light_green), PorterDuff.Mode.SRC_IN);
		} else {
			progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_green), PorterDuff.Mode.SRC_IN);
		}
		imganimate=(ImageView)myLayout.findViewById(R.id.imganimate);

		// Absolute pixels: the image slides from x 0 to x 400 with no vertical move, over 2000 ms,
		// played once.
		animation = new TranslateAnimation(0, 400, 0, 0);
		animation.setDuration(2000);
		animation.setRepeatCount(0);
		animation.setRepeatMode(Animation.RESTART);
		// The listener gets this row's views directly, so it finishes the right row even after a
		// later TestBtn replaces the shared fields.
		AnimationListner animationListener = new AnimationListner(rlcomplete, progressBar, img, imganimate);
		animation.setAnimationListener(animationListener);
		// Only the spinner is shown here; the animation waits for hideProgress.
		progressBar.setVisibility(View.VISIBLE);

	}
	/**
	 * Ends the row's completion effect: the tick layout appears as the slide begins and stays,
	 * while the spinner and sliding image are hidden at the end.
	 */
	class AnimationListner implements Animation.AnimationListener
	{
		private ImageView imageView, imganimate;
		private ProgressBar progressBar;
		private RelativeLayout relativeLayout;

		public AnimationListner(RelativeLayout relativeLayout, ProgressBar progress, ImageView imgBtn, ImageView imganimate)
		{
			imageView = imgBtn;
			this.imganimate = imganimate;
			progressBar = progress;
			this.relativeLayout = relativeLayout;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			relativeLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			relativeLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			imganimate.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
	/**
	 * Undoes TestBtn for a failed or cancelled export. rlcomplete and progressBar come from the
	 * last TestBtn, so it must have run at least once before this is called.
	 */
	public void resetButton(ImageView imageView)
	{
		// The passed button is shown again and touch is re-enabled, so the user can retry.
		rlcomplete.setVisibility(View.INVISIBLE);

		progressBar.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		generating = false;
	}

	public void hideProgress(Animation animation, int chk)
	{
		// Code 2 is open-with; every other code shows the tick, starts the slide, unlocks touch
		// and sets one completion flag.
		if(chk!=2) {

			progressBar.setVisibility(View.INVISIBLE);
			rlcomplete.setVisibility(View.VISIBLE);

			imganimate.startAnimation(animation);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			generating = false;
			// Codes: 1 library, 3 Facebook, 4 Twitter or YouTube, 5 email, 6 WhatsApp, 7 template.
			switch (chk) {
				case 1:
					checkSave = true;
					break;
				case 2:
					checkopenwith = true;
					break;
				case 3:
					checkFB = true;
					break;
				case 4:
					checkTW = true;
					break;
				case 5:
					checkEmail = true;
					break;
				case 6:
					checkwhatsApp = true;
					break;
				case 7:
					checkTemplate = true;
					break;
			}
		}
		else
		{
			// Open-with returns to its idle share icon instead of a tick, and no completion flag
			// is set.
			WM_ExportORSave_OpenWith_RightImageView.setImageResource(R.drawable.wm_export_share_icon);
			WM_ExportORSave_OpenWith_RightImageView.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			progressBar.setVisibility(View.GONE);
			rlcomplete.setVisibility(View.GONE);
		}
	}
	/**
	 * Image export task: onPreExecute locks the screen, doInBackground merges the watermarks into
	 * the canvas image, and onPostExecute routes the result to the destination code stored on tap.
	 */
	public class ProgressDialogForWatermarkImageOverlay extends
			AsyncTask<Void, Void, Void> {

		private boolean check = false;

		@Override
		protected void onPreExecute() {
			try {

				// FLAG_NOT_TOUCHABLE blocks every touch on the window until hideProgress or
				// resetButton clears it.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				generating = true;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
						"ProgressDialogForWatermarkImageOverlay=> Exception in onPreExecute: "
								+ e.getMessage());
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Merging happens only when the export file does not exist yet, so a second share
				// on the same screen reuses the file merged for the first.
				if (!new File(MainActivity.sSavedImagePath).exists()) {
					LogMaintain
							.ShowLog(
									LogMaintain.LogType.Error,
									"Merge: ",
									"Merge: "
											+ MainActivity.listWatermarkImageText
													.size());

					// With no watermarks, the bare canvas is saved as the export through
					// savebgCanvaswaterMark.
					if (MainActivity.listWatermarkImageText.size() == 0) {
						LogMaintain
								.ShowLog(
										LogMaintain.LogType.Error,
										"Save: ",
										"SAveImg: "
												+ MainActivity.listWatermarkImageText
														.size());
						LogMaintain.ShowLog(LogMaintain.LogType.Error,
								"sSavedImagePath",
								"sSavedImagePath: "
										+ MainActivity.strCanvasImagePath);
						LogMaintain.ShowLog(LogMaintain.LogType.Error,
								"sSavedImagePath",
								"sSavedImagePath: "
										+ MainActivity.sSavedImagePath);
						boolean check = MainActivity.MergingWatermarkPhoto
								.savebgCanvaswaterMark();
						if (check) {
							if (CommonMethods.isVideoWatermark ) {
								Toast.makeText(ExportOrSaveActivity.this,
										getResources().getString(R.string.export_saved_successfully),
										Toast.LENGTH_SHORT).show();

							}
						}
					} else {
						// The loop walks the list from the end. With three entries, iCountValue
						// takes 2, 1, 0, so the last-added watermark is merged first.
						for (int iIndex = 0; iIndex < MainActivity.listWatermarkImageText
								.size(); iIndex++) {
							LogMaintain
									.ShowLog(
											LogMaintain.LogType.Error,
											TAG,
											"List Count: "
													+ MainActivity.listWatermarkImageText
															.size());
							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
									"List Index: " + iIndex);
							int iCountValue = MainActivity.listWatermarkImageText
									.size() - 1 - iIndex;
							// The index and type are handed over through static MainActivity
							// fields, so they are set before each merge call reads them.
							MainActivity.iIndexForMergingWatermarkOverCanvas = iCountValue;
							if (MainActivity.listWatermarkImageText.get(
									iCountValue).getObjWatermarkImage() != null) {
								MainActivity.iWatermarkType = 1;
								LogMaintain
										.ShowLog(
												LogMaintain.LogType.Debug,
												TAG,
												"ListObject Image: "
														+ MainActivity.listWatermarkImageText
																.get(
																		iCountValue)
																.getStrWatermarkTypeName());
								check = MainActivity.MergingWatermarkPhoto
										.addWatermarkImageOnCanvasImage();
							}

							// An entry can hold both an image and a text; each present part gets
							// its own merge pass, image first.
							if (MainActivity.listWatermarkImageText.get(
									iCountValue).getObjWatermarkText() != null) {
								MainActivity.iWatermarkType = 2;
								LogMaintain
										.ShowLog(
												LogMaintain.LogType.Debug,
												TAG,
												"ListObject Text: "
														+ MainActivity.listWatermarkImageText
																.get(
																		iCountValue)
																.getStrWatermarkTypeName());
										MainActivity
												.convertAndMergeTextViewOnCanvasImage();



							}
						}
					}
				}
				// In video mode the overlay pipeline runs from here after the image step.
				if (CommonMethods.isVideoWatermark) {
					addVideoWatermark();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogMaintain
						.ShowLog(
								LogMaintain.LogType.Debug,
								TAG,
								"ProgressDialogForWatermarkImageOverlay=> Exception in doInBackground: "
										+ e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				super.onPostExecute(result);
				// Routing applies only in image mode. Each branch ends in either a completion code
				// through hideProgress or a resetButton on the tapped row.
				if (!CommonMethods.isVideoWatermark) {
					switch (iRadioBoxSelectedID) {
						// The flags are set before hideProgress and runFinishUpFunctions, so the
						// cleanup keeps the file and shows the library toast. Social is restored
						// afterwards.
						case 0:
							SAVEINLIB = true;
							bSaveImageInLibrary = true;
							hideProgress(animation, 1);
							runFinishUpFunctions();

							Social = true;
							break;

						case 1:
							// Without a network, runFinishUpFunctions deletes the merged file
							// unless it was already kept in the library.
							if (checkNetworkStatus())
							{
								try
								{
									UploadImageToFacebook();
								}
								catch(Exception ed){

									ed.printStackTrace();
								}
							}else {
								// The toast uses the application context, since the task may
								// outlive the tapped view.
								Common.showNetworkToast(getApplicationContext());
								resetButton(WM_ExportORSave_Facebook_RightImageView);
								runFinishUpFunctions();
							}
							break;

						case 2:

							if (checkNetworkStatus())
								UploadImageToTwitter();
							else {
								Common.showNetworkToast(getApplicationContext());
								resetButton(WM_ExportORSave_Twitter_or_Youtube_RightImageView);
								runFinishUpFunctions();
							}

							break;

						case 3:
							if (checkNetworkStatus()) {
							// The row is marked done before the mail chooser opens, so backing out
							// of mail still counts as completed.
							if (new File(MainActivity.sSavedImagePath).exists()) {
								hideProgress(animation, 5);
								EmailImage();
							}else {
								resetButton(WM_ExportORSave_Email_RightImageView);
								Toast.makeText(ExportOrSaveActivity.this, "Watermark Image Not Found...", Toast.LENGTH_SHORT).show();
							}
							}
							else {
								Common.showNetworkToast(getApplicationContext());
								resetButton(WM_ExportORSave_Email_RightImageView);
								runFinishUpFunctions();
							}

							break;

						case 4:
							if (checkNetworkStatus()) {
							if (new File(MainActivity.sSavedImagePath).exists()) {
								// Code 2 leaves checkopenwith false, so the picker can be opened
								// again.
								hideProgress(animation, 2);

								OpenWithInstagram();
							}else {
								resetButton(WM_ExportORSave_OpenWith_RightImageView);
								Toast.makeText(ExportOrSaveActivity.this, "Watermark Image Not Found...", Toast.LENGTH_SHORT).show();
							}
							}
							else {
								Common.showNetworkToast(getApplicationContext());
								resetButton(WM_ExportORSave_OpenWith_RightImageView);
								runFinishUpFunctions();
							}
							break;

						// WhatsAPPShare repeats its own network and install checks after the file
						// check here.
						case 5:
							if (checkNetworkStatus()) {
							if (new File(MainActivity.sSavedImagePath).exists()) {
								hideProgress(animation, 6);

								WhatsAPPShare();
							}else {
								resetButton(WM_ExportORSave_WhatsApp_RightImageView);
								Toast.makeText(ExportOrSaveActivity.this, "Watermark Image Not Found...", Toast.LENGTH_SHORT).show();
							}
							}
							else {
								Common.showNetworkToast(getApplicationContext());
								resetButton(WM_ExportORSave_WhatsApp_RightImageView);
								runFinishUpFunctions();
							}
							break;

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				LogMaintain
						.ShowLog(
								LogMaintain.LogType.Debug,
								TAG,
								"ProgressDialogForWatermarkImageOverlay=> Exception in onPostExecute: "
										+ e.getMessage());
			}
		}

	}
	/**
	 * Confirmation shown by the home button when no row has completed yet. It reuses the
	 * dialog_yes_no layout with the option list and OK button hidden.
	 */
	public void showDialog(){
		final AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(ExportOrSaveActivity.this, R.style.myPopupMenuText));

		final AlertDialog dia = alert.create();
		LayoutInflater inflater = getLayoutInflater();

		View view = inflater.inflate(R.layout.dialog_yes_no, null);

		dia.setView(view);
		LinearLayout list_options = (LinearLayout) view.findViewById(R.id.list_options);
		list_options.setVisibility(View.GONE);
		LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
		btn_yesno.setVisibility(View.VISIBLE);
		TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);
		msg_textview.setText(getResources().getString(R.string.export_msg_home));
		TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
		ok_btn.setVisibility(View.GONE);
		final TextView yes = (TextView) view.findViewById(R.id.yes_btn);
		final TextView no = (TextView) view.findViewById(R.id.no_btn);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		// Yes performs the same home navigation as the direct path, and also drops the video
		// overlay path.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					MainActivity.sSavedImagePath = "";
					Intent intHomeActivity = new Intent(ExportOrSaveActivity.this, HomeActivity.class);
					intHomeActivity.putExtra("bFromNextScreens", true);
					intHomeActivity.putExtra("saveImage", true);
					intHomeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intHomeActivity);
					finish();
					MainActivity.sSavedImagePaths=null;
					MainActivity.bIsTextviewAddedonScreen = false;
				} catch (Exception e) {
					LogMaintain
							.ShowLog(
									LogMaintain.LogType.Error,
									"R.id.btnMainMenuBack :"
											+ e.getMessage());
				}
				dia.dismiss();
			}
		});
		dia.show();
	}
}
