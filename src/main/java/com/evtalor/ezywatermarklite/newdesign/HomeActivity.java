/*
 * Runs the home screen of a watermarking app as a menu of tiles: it asks for runtime permissions
 * and sends each tile tap to its next step. That step may pick an image or video from the gallery,
 * capture one with the camera, open settings or templates, rate the app, share it by SMS or
 * Facebook, or open the Instagram or Facebook album screens. Gallery and camera results return
 * through onActivityResult, and local images are decoded on a background task into static fields
 * of MainActivity before it starts; image URLs are first downloaded with Picasso. One tile slides
 * the rows out and back with staggered animations whose listeners step through a chain of boolean
 * flags and toggle stopClick, which every tile checks before acting. Lifecycle callbacks connect
 * the App Indexing client and open and close Flurry sessions.
 */
package com.evtalor.ezywatermarklite.newdesign;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.SettingsActivity;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.Utils.LogMaintain.LogType;
import com.evtalor.ezywatermarklite.Utils.ShareApp;
import com.evtalor.ezywatermarklite.newdesign.CommonClass.AppAnimation;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;
import com.evtalor.ezywatermarklite.socialmedia.instagram.InstagramActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnClickListener so a single onClick serves every tile, and ShareApp.ShareAppListener
 * so the share popup reports the chosen channel back through onSMSShare or onFacebookShare.
 */
public class HomeActivity extends FragmentActivity implements OnClickListener, ShareApp.ShareAppListener {
	/**
	 * Declare Variables.
	 */
	public static final int ACTION_TAKE_VIDEO_FROM_CAMERA = 99;
	/**
	 * Request codes for startActivityForResult: onActivityResult tells camera video (99, above),
	 * gallery video, gallery image and camera image results apart by them. Code 99 is also the
	 * SEND_SMS permission code, but permission answers arrive in onRequestPermissionsResult, a
	 * separate path.
	 */
	public static final int ACTION_SELECT_VIDEO_FROM_GALLERY = 100;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * Set by StartCapturePhotos to the next free numbered .jpg before the camera starts, then read
	 * back in onActivityResult and startActivityMain; being static, it is shared by every instance
	 * of this activity in the process.
	 */
	static String sCameraImagePath = null;
	/**
	 * Set to the next free numbered .mp4 before video capture; the captured video's path is taken
	 * from the returned URI in onActivityResult, not from this field.
	 */
	static String sCameraVideoPath = null;
	/**
	 * Static handles to the current instance, assigned in onCreate (and myContext again in init)
	 * and used as the Context for permission checks and intents.
	 */
	public static Context myContext;
	public static HomeActivity activity;
	/**
	 * Spinners that replace the library and camera forward arrows while a pick or capture is
	 * pending; onActivityResult on cancel and startActivityMain's onPostExecute swap them back.
	 */
	ProgressBar progressBar_library, progressBar_camera;
	/**
	 * The same instance typed as HomeActivity, passed where an Activity or a ShareAppListener is
	 * required (requestPermissions in SendSMS, the ShareApp constructor and listener).
	 */
	public HomeActivity myContextx;
	// Animation Objects
	private Animation LeftToRightAnimationEmptyCamera,
			RightToLeftAnimationEmptyCamera, LeftToRightAnimationEmptyLibrary,
			RightToLeftAnimationEmptyLibrary,
			LeftToRightAnimationEmptyInstagram,
			RightToLeftAnimationEmptyInstagram,
			RightToLeftAnimationEmptyFacebook,
			LeftToRightAnimationEmptyFacebook;

	// Buttons
	private Button HomeScreen_Top_Layout_Button;
	
	// TextView Objects
	private TextView HomeScreen_ChooseImage_SubLayout_MiddleTextview;
	private TextView HomeScreen_CreateTemplate_SubLayout_MiddleTextview;
	private TextView HomeScreen_Camera_SubLayout_MainTextView;
	private TextView HomeScreen_Library_SubLayout_MainTextView;
	private TextView HomeScreen_TellAFriend_SubLayout_MiddleTextview;
	private TextView HomeScreen_Instagram_SubLayout_MainTextView;
	private TextView HomeScreen_Facebook_SubLayout_MainTextView;
	private TextView HomeScreen_Settings_SubLayout_MiddleTextview;
	private TextView HomeScreen_RateUs_SubLayout_MiddleTextview;

	// ImageViews
	private ImageView HomeScreen_ChooseImage_SubLayout_RightIcon;
	
	ImageView HomeScreen_Library_SubLayout_ForwardArrow_ImageView;
	private ImageView HomeScree_Camera_SubLayout_ForwardArrow_ImageView;
	private ImageView HomeScreen_CreateSettings_SubLayout_RightIcon;
	private ImageView HomeScreen_CreateRateUs_SubLayout_RightIcon;
	private ImageView HomeScreen_CreateTellAFriend_SubLayout_RightIcon;
	private ImageView HomeScreen_CreateTemplate_SubLayout_RightIcon;
	
	// Layouts

	private LinearLayout HomeScreen_FacebookEmpty_subLayout;
	private LinearLayout HomeScreen_Facebook_MainLayout;
	private LinearLayout HomeScreen_InstagramEmpty_subLayout;
	private LinearLayout HomeScreen_Instagram_MainLayout;
	private LinearLayout HomeScreen_LibraryEmpty_subLayout;
	private LinearLayout HomeScreen_Library_MainLayout;
	private LinearLayout HomeScreen_CameraEmpty_subLayout;
	private LinearLayout HomeScreen_Camera_MainLayout;
	private LinearLayout HomeScreen_ChooseImage_MainLayout;
	private LinearLayout HomeScreen_Settings_MainLayout;
	private LinearLayout HomeScreen_CreateTemplate_MainLayout;

	private LinearLayout HomeScreen_CreateTemplate_LinearLayout;
	private LinearLayout HomeScreen_Settings_LinearLayout;
	private LinearLayout HomeScreen_RateUs_LinearLayout;
	private LinearLayout HomeScreen_TellAFriend_LinearLayout;

	/**
	 * True while the rows are slid out by the choose-image toggle; the next toggle tap slides them
	 * back and clears it, and while it is true the Tell A Friend tile does nothing.
	 */
	private boolean LeftRightAnimationCheck = false;	
	/**
	 * Step flags for the row animation chains: each animation end is handled by the first matching
	 * branch in the listeners, so these flags decide which row (Template/Camera, Settings/Library,
	 * Rate Us/Instagram, Tell A Friend/Facebook) the current end belongs to.
	 */
	private boolean TemplateCameraAnimation = false;
	private boolean SettingsLibraryAnimation = false;
	private boolean RateUsInstagramAnimation = false;
	private boolean TellAFriendFacebookAnimation = false;
	/**
	 * Extra marker for the last step of the left-to-right chain, needed because
	 * TellAFriendFacebookAnimation alone does not separate that step from the right-to-left state.
	 */
	private boolean FacebookAnimation = false;
	/**
	 * Written by startActivityMain's background step and read in its onPostExecute: true when a
	 * local image decoded to a bitmap, which opens MainActivity instead of trying a download.
	 */
	Boolean go=false;
	Boolean tell_frnd = true;
	String TAG = "EVTALOR_LOG";
	/**
	 * Name of the private preferences file and the keys that startUpPreferences seeds with
	 * defaults on first run.
	 */
	String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
	String sFacebookLogin = "FacebookLogin";
	String sPenThickness = "PenThickness";
	String sSaveImageFormat = "ImageFormat";
	String sSaveImageResolution = "ImageResolution";
	String sShadowColor = "ShadowColor";
	String sColorAutographScreen = "ColorAutographScreen";
	String sPurchaseFont = "PurchaseFont";
	boolean bLaunchedFromExportScreen = false;

	/**
	 * Screen diagonal in inches, computed in setMainContent from pixel counts and dpi.
	 */
	double screenInches;
	/**
	 * Sets the layout and Flurry first, stores the static instance handles, then builds the screen
	 * through setMainContent. The GoogleApiClient has to be built here, because onStart, which
	 * runs after onCreate, connects it and onStop disconnects it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		/**
		 * Flurry Initialize
		 */
		FlurryAgent.init(this, getResources().getString(R.string.flurry_analytics_Id));
		myContext = this;
		myContextx=this;
		activity=this;
		CommonMethods.checkRunningApplicationMudole(this);

		// Passes the allow string, so the content is built unless that string equals the deny
		// phrase checked in setMainContent.
		setMainContent(getString(R.string.allow));

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Created on the first Tell A Friend tap and reused on later taps.
	 */
	ShareApp shareApp = null;

	/**
	 * Stores the message before SendSMS, because when permission has to be asked, shareSMS runs
	 * later from onRequestPermissionsResult (code 99) and reads the stored field.
	 */
	@Override
	public void onSMSShare(String csMessageBody) {
		csSMSMessage =csMessageBody;
		SendSMS();
	}

	/**
	 * The message body is not used; the share posts this app's store link instead.
	 */
	@Override
	public void onFacebookShare(String csMessageBody) {
		shareFacebook();
	}

	/**
	 * Holds the SMS text across the permission request, so the deferred shareSMS sends what the
	 * popup supplied.
	 */
	String csSMSMessage;

	/**
	 * Without SEND_SMS it asks for it with code 99, and the send then happens in
	 * onRequestPermissionsResult only if granted; if the user refuses, nothing is sent and no
	 * message appears. With the permission already held, it sends straight away.
	 */
	public void SendSMS()
	{
		if ( ContextCompat.checkSelfPermission( myContext, Manifest.permission.SEND_SMS ) != PackageManager.PERMISSION_GRANTED )
		{
			ActivityCompat.requestPermissions( myContextx,new String[]{Manifest.permission.SEND_SMS},99 );
		}
		else
		{
			shareSMS();
		}

	}




	/**
	 * Opens the messaging app with an ACTION_VIEW intent of the mms-sms type and the text in the
	 * sms_body extra; any failure, for example no app able to handle it, shows a toast and prints
	 * the trace.
	 */
	public void shareSMS()

	{
		try
		{
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra( "sms_body", csSMSMessage);
			sendIntent.setType("vnd.android-dir/mms-sms");
			myContext.startActivity(sendIntent);
		}
		catch (Exception ed)
		{
			Toast.makeText(HomeActivity.this,getResources().getString(R.string.SMS_APP_NOT_FOUND), Toast.LENGTH_SHORT).show();
			ed.printStackTrace();
		}

	}

	/**
	 * Initializes the Facebook SDK and builds a share dialog for a link to this app's store page.
	 * The registered callbacks do nothing on success or cancel and only print errors.
	 */
	public void shareFacebook()
	{
		FacebookSdk.sdkInitialize(getApplicationContext());
		CallbackManager callbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog(this);
		// The store address is built from getPackageName, so it follows whichever package is
		// installed.
		String csAndroidLink= "https://play.google.com/store/apps/details?id="+getPackageName();
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException error) {
				error.printStackTrace();
			}
		});
		// When the dialog cannot show link content, the method returns without sharing and without
		// telling the user.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(csAndroidLink))
					.build();
			shareDialog.show(linkContent);
		}
	}

	/**
	 * Any result other than the deny phrase (compared ignoring case) resets the layout, asks for
	 * missing permissions, logs the screen size, computes screenInches and calls init. With the
	 * deny phrase nothing is bound and init never runs, so the tiles get no listeners.
	 */
	public void setMainContent(String result){
		if(!result.equalsIgnoreCase("Don't allow the user access")){ // condition to allow or deny the user access

			/**
			 * Set a content view.
			 */
			setContentView(R.layout.activity_home);

			// When any permission is missing all three are asked in one request with code 111, since
			// a second request while the first is open is answered as refused. That code's result
			// only logs, so nothing here waits on the answer.
			if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission( this, Manifest.permission.GET_ACCOUNTS ) != PackageManager.PERMISSION_GRANTED )
			{
				ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS },111);
			}

			/**
			 * Print screen size in logs.
			 */
			Common.showScreenSize(this);
			// Logs the screenSize string resource, which shows which resource qualifier folder was
			// chosen on this device.
			LogMaintain.ShowLog(LogType.Error, "ScreenSize: ", "Folder Values: "+ getResources().getString(R.string.screenSize) );

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Pixels divided by dpi gives inches per axis, and the diagonal follows from
			// Pythagoras: for example 1080/400 = 2.7 and 1920/400 = 4.8, so sqrt(7.29 + 23.04) ≈
			// 5.5 inches.
			double x = Math.pow(dm.widthPixels/dm.xdpi,2);
			double y = Math.pow(dm.heightPixels/dm.ydpi,2);
			screenInches = Math.sqrt(x+y);
			// init must follow setContentView, because it binds its view fields from the layout
			// set just above.
			init();
		}
	}


	/*============================= Permissions used by the home screen ====================================*/

	final String[] PERMISSIONS = {Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET,
			Manifest.permission.INTERNET,

	};

	/**
	 * Handles the permission answers by request code: 99 sends the pending SMS, 111 (startup batch
	 * and camera tile) only logs, and 103 (library tile) may open the picker.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode,
			@NonNull final String[] permissions,
			final int[] grantResults) {
		switch (requestCode) {
			case 7: {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					}
					if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					}
				}
				break;
			}

			case 99:
			{

				// The length check matters because an interrupted request can deliver empty
				// arrays.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					shareSMS();

				}
				break;
			}
			case 111: {

				// Code 111 serves both the startup request and the camera tile, so granting the
				// camera here does not launch it; the tile has to be tapped again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					Log.e("Permision", "Permission Accepted");


				}
				break;
			}
			case 103 : {

				// Reads the current permission state rather than grantResults. It logs when READ
				// and WRITE storage are both still refused; when at least one of the two is
				// granted it opens the picker through getImageFromLib.
				if ( ContextCompat.checkSelfPermission( myContext, PERMISSIONS[1] ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission( myContext, PERMISSIONS[2] ) != PackageManager.PERMISSION_GRANTED)
				{
					Log.e( "Permision","Permission Accepted" );
				} else
				{                          // If user accept the permission then take it automatically
					getImageFromLib();

				}
				break;
			}



		}

	}

	/**
	 * Binds every view field, adapts the top tile for video mode and tints the spinners, then sets
	 * up animations, fonts, click listeners and default preferences. OnclickListeners and
	 * FontsSettingAndImplementation dereference the fields bound here, so they must come after the
	 * binding.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void init() {
		myContext = this;


		/**
		 *get all required static references.
		 * 
		 */
		HomeScreen_ChooseImage_SubLayout_MiddleTextview = (TextView) findViewById(R.id.HomeScreen_ChooseImage_SubLayout_MiddleTextview);
		HomeScreen_Camera_SubLayout_MainTextView = (TextView) findViewById(R.id.HomeScreen_Camera_SubLayout_MainTextView);
		HomeScreen_Library_SubLayout_MainTextView = (TextView) findViewById(R.id.HomeScreen_Library_SubLayout_MainTextView);
		HomeScreen_Instagram_SubLayout_MainTextView = (TextView) findViewById(R.id.HomeScreen_Instagram_SubLayout_MainTextView);
		HomeScreen_Facebook_SubLayout_MainTextView = (TextView) findViewById(R.id.HomeScreen_Facebook_SubLayout_MainTextView);
		HomeScreen_Top_Layout_Button = (Button) findViewById(R.id.HomeScreen_Top_Layout_Button);
		HomeScreen_CreateTemplate_SubLayout_MiddleTextview = (TextView) findViewById(R.id.HomeScreen_CreateTemplate_SubLayout_MiddleTextview);
		HomeScreen_Settings_SubLayout_MiddleTextview = (TextView) findViewById(R.id.HomeScreen_Settings_SubLayout_MiddleTextview);
		HomeScreen_RateUs_SubLayout_MiddleTextview = (TextView) findViewById(R.id.HomeScreen_RateUs_SubLayout_MiddleTextview);
		HomeScreen_TellAFriend_SubLayout_MiddleTextview = (TextView) findViewById(R.id.HomeScreen_TellAFriend_SubLayout_MiddleTextview);

		HomeScreen_ChooseImage_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_ChooseImage_MainLayout);
		HomeScreen_CreateTemplate_LinearLayout = (LinearLayout) findViewById(R.id.HomeScreen_CreateTemplate_LinearLayout);
		HomeScreen_Settings_LinearLayout = (LinearLayout) findViewById(R.id.HomeScreen_Settings_LinearLayout);
		HomeScreen_RateUs_LinearLayout = (LinearLayout) findViewById(R.id.HomeScreen_RateUs_LinearLayout);
		HomeScreen_TellAFriend_LinearLayout = (LinearLayout) findViewById(R.id.HomeScreen_TellAFriend_MainLayout);
		HomeScreen_Settings_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_Settings_MainLayout);
		HomeScreen_CreateTemplate_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_CreateTemplate_MainLayout);
		HomeScreen_FacebookEmpty_subLayout = (LinearLayout) findViewById(R.id.HomeScreen_FacebookEmpty_subLayout);
		HomeScreen_InstagramEmpty_subLayout = (LinearLayout) findViewById(R.id.HomeScreen_InstagramEmpty_subLayout);
		HomeScreen_CameraEmpty_subLayout = (LinearLayout) findViewById(R.id.HomeScreen_CameraEmpty_subLayout);
		HomeScreen_LibraryEmpty_subLayout = (LinearLayout) findViewById(R.id.HomeScreen_LibraryEmpty_subLayout);
		HomeScreen_Library_SubLayout_ForwardArrow_ImageView = (ImageView) findViewById(R.id.HomeScreen_Library_SubLayout_ForwardArrow_ImageView);
		HomeScreen_Camera_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_Camera_MainLayout);
		
		HomeScreen_Library_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_Library_MainLayout);
		HomeScreen_Instagram_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_Instagram_MainLayout);
		HomeScreen_Facebook_MainLayout = (LinearLayout) findViewById(R.id.HomeScreen_Facebook_MainLayout);
		HomeScreen_ChooseImage_SubLayout_RightIcon = (ImageView) findViewById(R.id.HomeScreen_ChooseImage_SubLayout_RightIcon);
		HomeScree_Camera_SubLayout_ForwardArrow_ImageView = (ImageView) findViewById(R.id.HomeScree_Camera_SubLayout_ForwardArrow_ImageView);
		progressBar_library = (ProgressBar) findViewById(R.id.progressBar_library);
		progressBar_camera = (ProgressBar) findViewById(R.id.progressBar_camera);
		HomeScreen_CreateTemplate_SubLayout_RightIcon = (ImageView) findViewById(R.id.HomeScreen_CreateTemplate_SubLayout_RightIcon);
		HomeScreen_CreateSettings_SubLayout_RightIcon = (ImageView) findViewById(R.id.HomeScreen_Settings_SubLayout_RightIcon);

		HomeScreen_CreateRateUs_SubLayout_RightIcon = (ImageView) findViewById(R.id.HomeScreen_RateUs_SubLayout_RightIcon);
		HomeScreen_CreateTellAFriend_SubLayout_RightIcon = (ImageView) findViewById(R.id.HomeScreen_TellAFriend_SubLayout_RightIcon);
		ImageView homeScreen_Top_Layout_ImageView = (ImageView) findViewById(R.id.HomeScreen_Top_Layout_ImageView);

		// In video mode the choose tile reads as choosing a video and the top image changes.
		// setBackgroundDrawable is used below JELLY_BEAN because setBackground only exists from
		// API 16.
		if(CommonMethods.isVideoWatermark){

			HomeScreen_ChooseImage_SubLayout_MiddleTextview.setText(getResources().getString(R.string.CHOOSE_NEW_VIDEO));
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ){
				homeScreen_Top_Layout_ImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_home_video));
			}else{
				homeScreen_Top_Layout_ImageView.setBackground(getResources().getDrawable(R.drawable.ic_home_video));
			}

		}

		/**
		 * Select Green color for progress bars
		 */

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			// On M and above the color comes from ContextCompat.getColor, below it from the older
			// Resources.getColor. SRC_IN paints the spinner in the color while keeping the
			// drawable's alpha shape.
			progressBar_camera.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor( this, R.color.light_green), PorterDuff.Mode.SRC_IN);
			progressBar_library.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor( this, R.color.light_green), PorterDuff.Mode.SRC_IN);

		}else{
			progressBar_camera.getIndeterminateDrawable().setColorFilter(getResources().getColor( R.color.light_green), PorterDuff.Mode.SRC_IN);
			progressBar_library.getIndeterminateDrawable().setColorFilter(getResources().getColor( R.color.light_green), PorterDuff.Mode.SRC_IN);
		}

		// AnimationSettings creates the Empty animation fields that the choose-image toggle
		// starts, so it has to run before any tap can reach onClick.
		AnimationSettings();
		FontsSettingAndImplementation();
		OnclickListeners();
		startUpPreferences();
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

	}

	/**
	 * Each animation end hides one row and moves the chain on: the first flag still false in the
	 * order Template, Settings, Rate Us, Tell A Friend picks the row, its views go GONE, its flag
	 * is set true and the next flag is cleared. On a run where each row reports one end, four ends
	 * hide the four rows in order.
	 */
	private Animation.AnimationListener AnimationListenerRightToLeft = new Animation.AnimationListener() {
		
		public void onAnimationEnd(Animation animation) {

			// TemplateCameraAnimation is set false just before the first row starts, so the first
			// end always lands here. Setting SettingsLibraryAnimation false sends the next end to
			// the Settings branch.
			if(TemplateCameraAnimation == false){
			
				HomeScreen_CreateTemplate_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_CreateTemplate_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_CreateSettings_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_CreateRateUs_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_CreateTellAFriend_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_CreateTemplate_LinearLayout.setVisibility(View.GONE);
				HomeScreen_CameraEmpty_subLayout.setVisibility(View.GONE);
				TemplateCameraAnimation = true;
				SettingsLibraryAnimation = false;
				LogMaintain.ShowLog(LogType.Error, "RightToLeft", "Template");
			}else  
				
				if(SettingsLibraryAnimation == false){
				
				HomeScreen_CreateSettings_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_Settings_LinearLayout.setVisibility(View.GONE);
				HomeScreen_LibraryEmpty_subLayout.setVisibility(View.GONE);
				SettingsLibraryAnimation = true;
				RateUsInstagramAnimation = false;
				LogMaintain.ShowLog(LogType.Error, "RightToLeft", "Settings");
			}else  
				
				if(RateUsInstagramAnimation == false){
				
				HomeScreen_CreateRateUs_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_RateUs_LinearLayout.setVisibility(View.GONE);
				HomeScreen_InstagramEmpty_subLayout.setVisibility(View.GONE);
				RateUsInstagramAnimation = true;
				TellAFriendFacebookAnimation = false;
				LogMaintain.ShowLog(LogType.Error, "RightToLeft", "Rate Us");
			}else  
				
				if(TellAFriendFacebookAnimation == false){
				
				HomeScreen_CreateTellAFriend_SubLayout_RightIcon.setVisibility(View.GONE);
				HomeScreen_TellAFriend_LinearLayout.setVisibility(View.GONE);
				HomeScreen_FacebookEmpty_subLayout.setVisibility(View.GONE);
				TellAFriendFacebookAnimation = true;
				LogMaintain.ShowLog(LogType.Error, "RightToLeft", "Tell A Friend");
				// The last row is hidden, so taps are accepted again.
				stopClick = true;

			}

		}

		public void onAnimationRepeat(Animation animation) {

		}

		// Any row starting blocks taps until the chain's last end sets stopClick back to true.
		public void onAnimationStart(Animation animation) {
			LogMaintain.ShowLog(LogType.Warning, "RightToLeft enimstart", "yes");
			stopClick = false;
		}

	};

	/**
	 * Steps the chain back after the rows slide in. Starting from all four flags true (left by the
	 * right-to-left chain, with Template set true again before the first row), the ends go
	 * Template→Settings, Settings→Rate Us, Rate Us→Tell A Friend plus FacebookAnimation, and the
	 * fourth clears both.
	 */
	private Animation.AnimationListener AnimationListenerLeftToRight = new Animation.AnimationListener() {

		public void onAnimationEnd(Animation animation) {

			LogMaintain.ShowLog(LogType.Warning, "LeftToRight enimend", "yes");
			if(TemplateCameraAnimation == true){
				TemplateCameraAnimation = false;
				SettingsLibraryAnimation = true;
			}else if(SettingsLibraryAnimation == true){
				SettingsLibraryAnimation = false;
				RateUsInstagramAnimation = true;
			}else if(RateUsInstagramAnimation == true){
				RateUsInstagramAnimation = false;
				TellAFriendFacebookAnimation = true;
				FacebookAnimation = true;
			}else if(FacebookAnimation == true) {
				TellAFriendFacebookAnimation = false;
				FacebookAnimation = false;
				// Ends with all four row flags false and taps allowed, the state the right-to-left
				// chain expects on the next toggle.
				stopClick = true;
			}
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {
			LogMaintain.ShowLog(LogType.Warning, "LeftToRight enimstart", "yes");
			stopClick = false;
		}
	};


	// These Are the OnclickListener
	public void OnclickListeners() {
		// All ten tiles report to onClick, which matches them by view id. Rate Us registers its
		// _LinearLayout and Tell A Friend the view bound from the TellAFriend_MainLayout id, so
		// the case labels there must stay on those same ids.
		HomeScreen_Top_Layout_Button.setOnClickListener(this);
		HomeScreen_ChooseImage_MainLayout.setOnClickListener(this);
		HomeScreen_Settings_MainLayout.setOnClickListener(this);
		HomeScreen_CreateTemplate_MainLayout.setOnClickListener(this);
		HomeScreen_RateUs_LinearLayout.setOnClickListener(this);
		HomeScreen_TellAFriend_LinearLayout.setOnClickListener(this);
		HomeScreen_Camera_MainLayout.setOnClickListener(this);
		HomeScreen_Library_MainLayout.setOnClickListener(this);
		HomeScreen_Instagram_MainLayout.setOnClickListener(this);
		HomeScreen_Facebook_MainLayout.setOnClickListener(this);

	}

	// These are the settings of the Animations
	public void AnimationSettings() {
		// For Right to Left (Transition to Grey Layout From White Layout)
		// Animation
		Animation rightToLeftAnimationTemplate = AppAnimation.inFromRightAnimation();
		rightToLeftAnimationTemplate.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationSettings = AppAnimation.inFromRightAnimation();
		rightToLeftAnimationSettings.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationRateUs = AppAnimation.inFromRightAnimation();
		rightToLeftAnimationRateUs.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationFacebook = AppAnimation.inFromRightAnimationFacebookInstagramLibraryCamera();
		rightToLeftAnimationFacebook.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationLibrary = AppAnimation.inFromRightAnimationFacebookInstagramLibraryCamera();
		rightToLeftAnimationLibrary.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationInstagram = AppAnimation.inFromRightAnimationFacebookInstagramLibraryCamera();
		rightToLeftAnimationInstagram.setAnimationListener(AnimationListenerRightToLeft);

		Animation rightToLeftAnimationCamera = AppAnimation.inFromRightAnimationFacebookInstagramLibraryCamera();
		rightToLeftAnimationCamera.setAnimationListener(AnimationListenerRightToLeft);

		// These Empty animations are the ones started elsewhere in this file; each one is shared
		// by the three views of one row, and every right-to-left one reports to the listener that
		// hides rows.
		RightToLeftAnimationEmptyFacebook = AppAnimation.inFromRightAnimation();
		RightToLeftAnimationEmptyFacebook.setAnimationListener(AnimationListenerRightToLeft);

		RightToLeftAnimationEmptyLibrary = AppAnimation.inFromRightAnimation();
		RightToLeftAnimationEmptyLibrary.setAnimationListener(AnimationListenerRightToLeft);

		RightToLeftAnimationEmptyInstagram = AppAnimation.inFromRightAnimation();
		RightToLeftAnimationEmptyInstagram.setAnimationListener(AnimationListenerRightToLeft);

		RightToLeftAnimationEmptyCamera = AppAnimation.inFromRightAnimation();
		RightToLeftAnimationEmptyCamera.setAnimationListener(AnimationListenerRightToLeft);


		// For Left to Right (Transition to White Layout From Grey Layout)
		// Animation



		Animation leftToRightAnimationTemplate = AppAnimation.inFromLeftAnimation();
		leftToRightAnimationTemplate
				.setAnimationListener(AnimationListenerLeftToRight);

		Animation leftToRightAnimationSettings = AppAnimation.inFromLeftAnimation();
		leftToRightAnimationSettings
				.setAnimationListener(AnimationListenerLeftToRight);

		Animation leftToRightAnimationRateUs = AppAnimation.inFromLeftAnimation();
		leftToRightAnimationRateUs
				.setAnimationListener(AnimationListenerLeftToRight);

		// The matching slide-in animations, one per row, all reporting to the listener that steps
		// the chain back.
		LeftToRightAnimationEmptyFacebook = AppAnimation.inFromLeftAnimation();
		LeftToRightAnimationEmptyFacebook
				.setAnimationListener(AnimationListenerLeftToRight);

		LeftToRightAnimationEmptyInstagram = AppAnimation.inFromLeftAnimation();
		LeftToRightAnimationEmptyInstagram
				.setAnimationListener(AnimationListenerLeftToRight);

		LeftToRightAnimationEmptyLibrary = AppAnimation.inFromLeftAnimation();
		LeftToRightAnimationEmptyLibrary
				.setAnimationListener(AnimationListenerLeftToRight);

		LeftToRightAnimationEmptyCamera = AppAnimation.inFromLeftAnimation();
		LeftToRightAnimationEmptyCamera
				.setAnimationListener(AnimationListenerLeftToRight);



		Animation leftToRightAnimationFacebook = AppAnimation.inFromLeftAnimationFacebookInstagramLibraryCamera();
		leftToRightAnimationFacebook
				.setAnimationListener(AnimationListenerLeftToRight);

		Animation leftToRightAnimationInstagram = AppAnimation.inFromLeftAnimationFacebookInstagramLibraryCamera();
		leftToRightAnimationInstagram
				.setAnimationListener(AnimationListenerLeftToRight);

		Animation leftToRightAnimationLibrary = AppAnimation.inFromLeftAnimationFacebookInstagramLibraryCamera();
		leftToRightAnimationLibrary
				.setAnimationListener(AnimationListenerLeftToRight);

		Animation leftToRightAnimationCamera = AppAnimation.inFromLeftAnimationFacebookInstagramLibraryCamera();
		leftToRightAnimationCamera
				.setAnimationListener(AnimationListenerLeftToRight);

	}

	/**
	 * True when idle. Animation start sets it false and the last step of either chain sets it
	 * true, and each tile in onClick acts only while it is true.
	 */
	boolean stopClick = true;

	// Onclick Of Different Layout in White area
	@Override
	// Clicks are ignored while the layout animations are running (stopClick is false)
	public void onClick(View v) {
		// Each case first checks stopClick. Network-bound tiles check connectivity and show a
		// toast when offline, and failures to start another screen are only logged.
		switch (v.getId() /* to get clicked view id **/) {

		case R.id.HomeScreen_ChooseImage_MainLayout:
			if (stopClick == true) {
				// The toggle flag flips as soon as the slide-out is scheduled, not when it ends;
				// the next allowed tap then rotates the arrow back and slides the rows in.
				if (LeftRightAnimationCheck == false) {
					LeftRightAnimationCheck = true;

					// for clearing the animation
					HomeScreen_ChooseImage_SubLayout_RightIcon.clearAnimation();
					HomeScreen_ChooseImage_SubLayout_RightIcon.startAnimation(AppAnimation.clockwisRotateAnimation());

					LogMaintain.ShowLog(LogType.Warning, "lefttoright", "false");

					RightToLeftAnimationImplementationONDifferentLayouts();
				} else {
					HomeScreen_ChooseImage_SubLayout_RightIcon.clearAnimation();
					HomeScreen_ChooseImage_SubLayout_RightIcon.startAnimation(AppAnimation.AnitClockWiseRotateAnimation());

					LogMaintain.ShowLog(LogType.Warning, "Righttoleft", "true");

					LeftToRightAnimationImplementationONDifferentLayouts();
					
					 // Cleared after the slide-in is scheduled, so the Tell A Friend tile works
					 // again at once.
					 LeftRightAnimationCheck=false;
				}
			}
			break;

		case R.id.HomeScreen_Settings_MainLayout:
			if (stopClick == true) {
				try {
					Intent IntSetting = new Intent(myContext, SettingsActivity.class);
					startActivity(IntSetting);
				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnInitialSettings :" + e.getMessage());
				}
			}
			break;

		case R.id.HomeScreen_CreateTemplate_MainLayout:
			if (stopClick == true) {
				try {
					Intent IntTemplate = new Intent(myContext, TemplateActivity.class);
					startActivity(IntTemplate);

				} 
				catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnInitialSettings :" + e.getMessage());
				}

			}

			break;

		case R.id.HomeScreen_RateUs_LinearLayout:
			if (stopClick == true) {
				try {
					// Rating needs connectivity. The package to rate comes from the first edition
					// flag that is set, in the order image lite, image pro, video lite, video pro.
					if (checkNetworkStatus()) {

					String appName ="";
							if(CommonMethods.isImageWatermarkLite){

								appName = CommonMethods.sPackageNameEzyWatermarkLite;
							}else if(CommonMethods.isImageWatermarkPro){

								appName = CommonMethods.sPackageNameEzyWatermarkPro;
							}else if(CommonMethods.isVideoWatermarkLite){

								appName = CommonMethods.sPackageNameEzyVideoWatermarkLite;
							}else if(CommonMethods.isVideoWatermarkPro){

								appName = CommonMethods.sPackageNameEzyVideoWatermarkPro;
							}

						try {
							// The market scheme opens the store app. NO_HISTORY keeps the store
							// screen off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens
							// it as a separate task.
							Intent goToMarket = new Intent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							// No market app installed, open the store page in the browser
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
						}
					}
					else
					{

						Common.showNetworkToast(getApplicationContext());
					}
				} 
				catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnInitialRateUs :" + e.getMessage());
				}

			}

			break;

		case R.id.HomeScreen_TellAFriend_MainLayout:
			if (stopClick == true) {
				// Sharing opens only while the rows are not slid out. The ShareApp receives this
				// activity both as context and as the listener that gets onSMSShare or
				// onFacebookShare back.
				if (LeftRightAnimationCheck == false) {
					if(shareApp==null)
					{
						shareApp = new ShareApp(myContextx);
						shareApp.setListener(myContextx);
					}
					shareApp.openSharePopup();
				}
			}
			break;
		case R.id.HomeScreen_Top_Layout_Button:
			if (stopClick == true) {
				try {
					// The external page opens in a viewer only when online, and the Flurry event
					// is logged only after that intent starts without throwing.
					if (checkNetworkStatus()) {

						Uri objUri = Uri.parse("https://www.facebook.com/example-page");
						startActivity(new Intent(Intent.ACTION_VIEW, objUri));
						addFlurryEventLog();
					}
					else
					{
						Common.showNetworkToast(getApplicationContext());
					}
				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnInitialFacebook :" + e.getMessage());
				}
			}


			break;

		case R.id.HomeScreen_Camera_MainLayout:
			if (stopClick == true) {


				// The camera needs CAMERA; when it is missing the request uses code 111, whose
				// answer only logs, so capture starts on a later tap.
				if ( ContextCompat.checkSelfPermission( myContext, PERMISSIONS[0] ) != PackageManager.PERMISSION_GRANTED )
				{
					ActivityCompat.requestPermissions(this, new String[]{ PERMISSIONS[0] },111);
				}
				else {

					StartCapturePhotos();
				}

			}
			break;
		case R.id.HomeScreen_Library_MainLayout:
			if (stopClick == true) {

				// Ask for storage permission if it is not granted yet

				if ( ContextCompat.checkSelfPermission( myContext, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
				{
					// READ_EXTERNAL_STORAGE is enforced from JELLY_BEAN on, so older versions open
					// the picker directly.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {


						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
					}else {
						getImageFromLib();
					}

				} else
				{                          // If user accept the permission then take it automatically
					getImageFromLib();

				}


			}
			break;

		case R.id.HomeScreen_Instagram_MainLayout:
			if (stopClick == true) {
				try {
					// Both social tiles need connectivity and pass ImageType 1 to the album screen
					// they open.
					if (checkNetworkStatus()) {
						checkFacebookPreferences();
						Intent intent = new Intent(this, InstagramActivity.class);
						intent.putExtra("ImageType", 1);
						startActivity(intent);

					}
					else
					{
						Common.showNetworkToast(getApplicationContext());
					}
				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG,	"R.id.llHomeFacebook :" + e.getMessage());
				}
			}
			break;
		case R.id.HomeScreen_Facebook_MainLayout:
			if (stopClick == true) {
				try {
					if (checkNetworkStatus()) {
						checkFacebookPreferences();
						Intent intent = new Intent(this, FacebookAlbumActivity.class);
						intent.putExtra("ImageType", 1);
						startActivity(intent);

					}
					else
					{
						Common.showNetworkToast(getApplicationContext());
					}
				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG,	"R.id.llHomeFacebook :" + e.getMessage());
				}
			}
			break;
		}

	}

	/**
	 * Loads one font from assets and applies it to the nine tile text views and the top button. It
	 * must run after init has bound those fields, and createFromAsset throws if the asset is
	 * absent.
	 */
	public void FontsSettingAndImplementation() {
		// for the fonts this function is used

		Typeface HelveticaNeueLTStd_ThEx = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTStd-ThEx.otf");

		// Use HelveticaNeueLTStd thin for all home screen texts
		HomeScreen_ChooseImage_SubLayout_MiddleTextview
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_CreateTemplate_SubLayout_MiddleTextview
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Settings_SubLayout_MiddleTextview
		.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_RateUs_SubLayout_MiddleTextview
		.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Camera_SubLayout_MainTextView
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Library_SubLayout_MainTextView
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Instagram_SubLayout_MainTextView
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Facebook_SubLayout_MainTextView
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_Top_Layout_Button
				.setTypeface(HelveticaNeueLTStd_ThEx);
		HomeScreen_TellAFriend_SubLayout_MiddleTextview
		.setTypeface(HelveticaNeueLTStd_ThEx);
		
	}

	/**
	 * Schedules the slide-out row by row at 100, 250, 400 and 550 ms, 150 ms apart, each row's
	 * three views sharing one animation. Resetting TemplateCameraAnimation first makes the
	 * listener's first end handle the Template/Camera row. The Handlers are made on the UI thread,
	 * so the runnables run there.
	 */
	public void RightToLeftAnimationImplementationONDifferentLayouts() {
		new Handler().postDelayed(new Runnable() {
			public void run() {

				TemplateCameraAnimation = false;

				HomeScreen_CameraEmpty_subLayout.startAnimation(RightToLeftAnimationEmptyCamera);
				HomeScreen_CreateTemplate_LinearLayout.startAnimation(RightToLeftAnimationEmptyCamera);
				HomeScreen_Camera_MainLayout.startAnimation(RightToLeftAnimationEmptyCamera);

			}
		}, 100);
		new Handler().postDelayed(new Runnable() {
			public void run() {


				HomeScreen_LibraryEmpty_subLayout.startAnimation(RightToLeftAnimationEmptyLibrary);
				HomeScreen_Settings_LinearLayout.startAnimation(RightToLeftAnimationEmptyLibrary);
				HomeScreen_Library_MainLayout.startAnimation(RightToLeftAnimationEmptyLibrary);

			}
		}, 250);

		new Handler().postDelayed(new Runnable() {
			public void run() {


				HomeScreen_InstagramEmpty_subLayout.startAnimation(RightToLeftAnimationEmptyInstagram);
				HomeScreen_RateUs_LinearLayout.startAnimation(RightToLeftAnimationEmptyInstagram);
				HomeScreen_Instagram_MainLayout.startAnimation(RightToLeftAnimationEmptyInstagram);

			}
		}, 400);
		new Handler().postDelayed(new Runnable() {
			public void run() {


				HomeScreen_FacebookEmpty_subLayout.startAnimation(RightToLeftAnimationEmptyFacebook);
				
				HomeScreen_TellAFriend_LinearLayout.startAnimation(RightToLeftAnimationEmptyFacebook);
				HomeScreen_Facebook_MainLayout.startAnimation(RightToLeftAnimationEmptyFacebook);

			}
		}, 550);

	}

	/**
	 * Reverses the slide-out with the same 100/250/400/550 ms stagger. The right icons show at
	 * once, and each row's hidden views are made VISIBLE before they animate in, since the
	 * right-to-left chain left them GONE.
	 */
	public void LeftToRightAnimationImplementationONDifferentLayouts() {

		HomeScreen_CreateTemplate_SubLayout_RightIcon.setVisibility(View.VISIBLE);
		HomeScreen_CreateSettings_SubLayout_RightIcon.setVisibility(View.VISIBLE);
		HomeScreen_CreateRateUs_SubLayout_RightIcon.setVisibility(View.VISIBLE);
		HomeScreen_CreateTellAFriend_SubLayout_RightIcon.setVisibility(View.VISIBLE);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {

				// Sets the flag the left-to-right listener tests first, so the first end takes its
				// Template branch.
				TemplateCameraAnimation = true;

				HomeScreen_CameraEmpty_subLayout.setVisibility(View.VISIBLE);
				HomeScreen_CreateTemplate_LinearLayout.setVisibility(View.VISIBLE);

				HomeScreen_CameraEmpty_subLayout.startAnimation(LeftToRightAnimationEmptyCamera);
				HomeScreen_CreateTemplate_LinearLayout.startAnimation(LeftToRightAnimationEmptyCamera);
				HomeScreen_Camera_MainLayout.startAnimation(LeftToRightAnimationEmptyCamera);

			}
		}, 100);
		new Handler().postDelayed(new Runnable() {
			public void run() {


				HomeScreen_LibraryEmpty_subLayout.setVisibility(View.VISIBLE);
				HomeScreen_Settings_LinearLayout.setVisibility(View.VISIBLE);

				HomeScreen_LibraryEmpty_subLayout.startAnimation(LeftToRightAnimationEmptyLibrary);
				HomeScreen_Settings_LinearLayout.startAnimation(LeftToRightAnimationEmptyLibrary);
				HomeScreen_Library_MainLayout.startAnimation(LeftToRightAnimationEmptyLibrary);
			}
		}, 250);
		new Handler().postDelayed(new Runnable() {
			public void run() {


				HomeScreen_InstagramEmpty_subLayout.setVisibility(View.VISIBLE);
				HomeScreen_RateUs_LinearLayout.setVisibility(View.VISIBLE);

				HomeScreen_InstagramEmpty_subLayout.startAnimation(LeftToRightAnimationEmptyInstagram);
				HomeScreen_RateUs_LinearLayout.startAnimation(LeftToRightAnimationEmptyInstagram);
				HomeScreen_Instagram_MainLayout.startAnimation(LeftToRightAnimationEmptyInstagram);


			}
		}, 400);
		new Handler().postDelayed(new Runnable() {
			public void run() {



				HomeScreen_FacebookEmpty_subLayout.setVisibility(View.VISIBLE);
				HomeScreen_TellAFriend_LinearLayout.setVisibility(View.VISIBLE);

				HomeScreen_FacebookEmpty_subLayout.startAnimation(LeftToRightAnimationEmptyFacebook);
				HomeScreen_TellAFriend_LinearLayout.startAnimation(LeftToRightAnimationEmptyFacebook);
				HomeScreen_Facebook_MainLayout.startAnimation(LeftToRightAnimationEmptyFacebook);

			}
		}, 550);

	}

	/**
	 * Returns true only when an active network exists and reports connected; a missing network or
	 * any exception gives false.
	 */
	public boolean checkNetworkStatus() {
		boolean isConnected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
		} catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG, "Exception while checking network status.");
		}
		return isConnected;
	}

	/**
	 * Writes a default only for keys that are absent, so values the user already chose are kept.
	 * Defaults include pen thickness 15, black shadow and autograph colors, and HDVideo true,
	 * which StartCapturePhotos reads.
	 */
	private void startUpPreferences() {
		/**
		 * Create Setting Preferences
		 * 
		 */

		SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();

		if (!sharedpreferences.contains(sFacebookLogin)) {
			editor.putString(sFacebookLogin, "");
			editor.apply();
		}
		if (!sharedpreferences.contains(sPenThickness)) {
			editor.putInt(sPenThickness, 15);
			editor.apply();
		}
		if (!sharedpreferences.contains(sSaveImageFormat)) {
			editor.putString(sSaveImageFormat, "1");
			editor.apply();
		}
		if (!sharedpreferences.contains(sSaveImageResolution)) {
			editor.putString(sSaveImageResolution, "");
			// ImageResolutionDimension is seeded only together with ImageResolution, so it is
			// written only while ImageResolution is absent.
			editor.putString("ImageResolutionDimension","1");
			editor.apply();
		}
		if (!sharedpreferences.contains(sShadowColor)) {
			editor.putInt(sShadowColor, Color.BLACK);
			editor.apply();
		}
		if (!sharedpreferences.contains(sColorAutographScreen)) {
			editor.putInt(sColorAutographScreen, Color.BLACK);
			editor.apply();
		}
		if (!sharedpreferences.contains("DisableAds")) {
			editor.putString("DisableAds", "");
			editor.apply();
		}
		if (!sharedpreferences.contains("RemoveLogo")) {
			editor.putString("RemoveLogo", "");
			editor.apply();
		}
		if (!sharedpreferences.contains("HDVideo")) {
			editor.putBoolean("HDVideo", true);
			editor.apply();
		}
		if (!sharedpreferences.contains(sPurchaseFont)) {
			editor.putString(sPurchaseFont, "");
			editor.apply();
		}

	}

	/**
	 * Opens the gallery image picker with RESULT_LOAD_IMAGE; the chosen image is handled in
	 * onActivityResult. The timestamp is only printed.
	 */
	private void getImagePathFromLibrary() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
			Calendar cal = Calendar.getInstance();
			System.out.println("Timer: "+simpleDateFormat.format(cal.getTime()) );
			Intent libraryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(libraryIntent, RESULT_LOAD_IMAGE);
			// The arrow stays hidden and the progress bar stays visible until the pick is handled
			// (startActivityMain) or cancelled (onActivityResult).
			HomeScreen_Library_SubLayout_ForwardArrow_ImageView
					.setVisibility(View.GONE);
			progressBar_library.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG,	"getImagePathFromLibrary() :" + e.getMessage());
		}
	}
	private void getVideoPathFromLibrary() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
			Calendar cal = Calendar.getInstance();
			System.out.println("Timer: "+simpleDateFormat.format(cal.getTime()) );
			Intent libraryIntent = new Intent(Intent.ACTION_PICK);
			libraryIntent.setType("video/*");
			startActivityForResult(libraryIntent, HomeActivity.ACTION_SELECT_VIDEO_FROM_GALLERY);

			HomeScreen_Library_SubLayout_ForwardArrow_ImageView
					.setVisibility(View.GONE);
			progressBar_library.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e(TAG, "getImagePathFromLibrary() :" + e.getMessage());
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * A cancel from any request restores the arrows first. Otherwise a gallery image is resolved
	 * to a path and passed to startActivityMain, a camera image goes there only in image mode, and
	 * a captured or picked video opens MainActivity with a videoPath extra. Any exception in the
	 * body is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// When the camera or the library picker is cancelled,
			// restore the arrows and hide the progress bars
			if (resultCode == RESULT_CANCELED) {
				HomeScreen_Library_SubLayout_ForwardArrow_ImageView.setVisibility(View.VISIBLE);
				progressBar_library.setVisibility(View.GONE);
				HomeScree_Camera_SubLayout_ForwardArrow_ImageView.setVisibility(View.VISIBLE);
				progressBar_camera.setVisibility(View.GONE);
			}

				else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK&& data != null) {
					// The content URI is turned into a file path by
					// CommonMethods.getRealPathFromURI, and cam=false skips the camera re-encode
					// step.
					Uri targetUri = data.getData();
				String csTempImagePath =CommonMethods.getRealPathFromURI(targetUri, myContext);

				startActivityMain(csTempImagePath,false);

			}


			// The camera was given EXTRA_OUTPUT, so the photo is already at sCameraImagePath and
			// the returned data is not used.
			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
				if(!CommonMethods.isVideoWatermark)
				startActivityMain(sCameraImagePath,true);
			}

			// When Video is captured from Camera
			if (requestCode == ACTION_TAKE_VIDEO_FROM_CAMERA){
				// The video's path comes from the returned URI through getRealPathFromURI, which
				// falls back to the URI's own path on failure.
				String cameraVideoPath=getRealPathFromURI(data.getData());
				Intent intent;
				intent = new Intent(this, MainActivity.class);

				intent.putExtra("videoPath",cameraVideoPath);
				intent.putExtra("isTemplate",false);
				startActivity(intent);


			}
			// When Video is picking from Gallery
			if(requestCode==ACTION_SELECT_VIDEO_FROM_GALLERY){

				// Reads the file path from the DATA column of the first row for the picked video.
				Uri myVideoUri = data.getData();
				String columnName = MediaStore.Images.Media.DATA;
				Cursor cursor = getContentResolver().query(myVideoUri, new String[] {columnName}, null, null, null);
				assert cursor != null;
				cursor.moveToFirst();
				String videoPath = cursor.getString(cursor.getColumnIndex(columnName));

				Intent intent;
				if(CommonMethods.isVideoWatermark) {

					intent = new Intent(this, MainActivity.class);
				}else{

					intent = new Intent(this, MainActivity.class);

				}
				intent.putExtra("videoPath",videoPath);
				intent.putExtra("isTemplate",false);
				startActivity(intent);



			}

		} catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG,"onActivityResult() :" + e.getMessage());
		}
	}

	/**
	 * Runs the decoding off the UI thread. For camera shots it reads the EXIF rotation (only
	 * logged) and rewrites the file in place as JPEG; then, in image mode, it decodes the image
	 * into MainActivity's static fields and sets go. onPostExecute, back on the UI thread, opens
	 * MainActivity, downloads a URL, or shows a toast.
	 */
	private void startActivityMain(final String csTempImagePath,final Boolean cam) {

		new AsyncTask<Void, Void, Void>() {
			int rotate;
			@Override
			protected Void doInBackground(Void... params) {

				if(cam) {
					// Camera code start
					rotate = Common.getCameraPhotoOrientation(HomeActivity.this, sCameraImagePath);
					LogMaintain.ShowLog(LogType.Error, "ImageRotation", "RotationofImage : " + rotate);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap bmp = CommonMethods.decodeFile(sCameraImagePath);

					// Rewrite the captured image as JPEG

					File objFile = new File(sCameraImagePath);
					// The original file is deleted and recreated at the same path with the
					// re-encoded bitmap, so MainActivity receives the rewritten JPEG at quality
					// 90.
					objFile.delete();

					try {
						FileOutputStream out = new FileOutputStream(objFile);

						assert bmp != null;
						bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);

						out.flush();
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


				if (csTempImagePath != null) {

					// A path containing "http:" is not decoded locally and goes to the download
					// branch. An "https:" path does not match, so it is tried as a file; when that
					// gives no bitmap, go is false and onPostExecute still downloads it if URLUtil
					// accepts it.
					if(csTempImagePath.contains("http:"))
					{
						go = false;
					}else

				if(!CommonMethods.isVideoWatermark) {

					// Window height is screen height minus the status bar height measured in
					// onWindowFocusChanged, and each ratio is the window size divided by the image
					// size on that axis.
					MainActivity.windowWidth = CommonMethods.fScreenWidth;
					MainActivity.windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;
					MainActivity.bitmapa = CommonMethods.decodeFile(csTempImagePath);

					if (MainActivity.bitmapa != null) {
						MainActivity.ImageWidth = MainActivity.bitmapa.getWidth();
						MainActivity.ImageHeight = MainActivity.bitmapa.getHeight();

						MainActivity.ratioWidth = MainActivity.windowWidth / MainActivity.ImageWidth;
						MainActivity.ratioHeight = MainActivity.windowHeight / MainActivity.ImageHeight;

						go = true;
					} else {
						go = false;
					}
				}
					} else {
					go = false;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// The pick is handled: the tiles stop spinning before Home shows again.
				HomeScreen_Library_SubLayout_ForwardArrow_ImageView.setVisibility(View.VISIBLE);
				progressBar_library.setVisibility(View.GONE);
				HomeScree_Camera_SubLayout_ForwardArrow_ImageView.setVisibility(View.VISIBLE);
				progressBar_camera.setVisibility(View.GONE);
				Intent intent;
				// A decoded local image opens MainActivity with its path as canvasPicturePath.
				if (go) {

					// If the image was loaded, open it in the main activity
					if (CommonMethods.isVideoWatermark) {

						intent = new Intent(HomeActivity.this, MainActivity.class);
					} else {

						intent = new Intent(HomeActivity.this, MainActivity.class);
					}
					intent.putExtra("canvasPicturePath", csTempImagePath);
					intent.putExtra("isTemplate",false);
					startActivity(intent);

				} else {
					// When nothing decoded, a valid URL is downloaded through Picasso; any other
					// path shows the image-not-found toast.
					if (URLUtil.isValidUrl(csTempImagePath)) {
						DownloadFromServer(csTempImagePath);

					} else {
						Toast.makeText(HomeActivity.this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute();






	}



	/**
	 * Picasso holds targets only weakly, so each target is also kept in
	 * protectedFromGarbageCollectorTargets until one of its callbacks removes it.
	 */
	public void DownloadFromServer(String csURL)
	{
		Target bitmapTarget =new BitmapTarget();
		protectedFromGarbageCollectorTargets.add(bitmapTarget);
		Picasso.with( this ).load( csURL ).into(bitmapTarget);
	}

	/**
	 * Strong references to pending download targets; entries are removed in onBitmapLoaded and
	 * onBitmapFailed.
	 */
	final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();


	/**
	 * Saves the downloaded bitmap as a PNG in the app's private files folder under
	 * .EzyWatermark/temp, with a name from CommonMethods. It then fills MainActivity's static
	 * fields the same way startActivityMain does and opens it; any failure shows the
	 * image-not-found toast.
	 */
	class BitmapTarget implements Target {
		@Override
		public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom loadedFrom){
			try
			{
				// mkdirs creates any missing parent folders, so the temp folder exists before the
				// file is opened.
				String root = HomeActivity.this.getFilesDir().getAbsolutePath()+"/.EzyWatermark";
				File myDir = new File(root+"/temp");
				if (!myDir.exists())
				{
					myDir.mkdirs();
				}

				String name = CommonMethods.getImageFileNameWithoutExtension()+".png";
				myDir = new File(myDir, name);
				FileOutputStream out = new FileOutputStream(myDir);
				// PNG is lossless, so the quality argument has no effect and the image is stored
				// unchanged.
				bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
				out.flush();
				out.close();

				if(myDir.exists())
				{
					String csSavedFilePath = myDir.getAbsolutePath();

					MainActivity.windowWidth = CommonMethods.fScreenWidth;
					MainActivity.windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;
					MainActivity.bitmapa = CommonMethods.decodeFile(csSavedFilePath);

					MainActivity.ImageWidth = MainActivity.bitmapa.getWidth();
					MainActivity.ImageHeight = MainActivity.bitmapa.getHeight();

					MainActivity.ratioWidth = MainActivity.windowWidth / MainActivity.ImageWidth;
					MainActivity.ratioHeight = MainActivity.windowHeight / MainActivity.ImageHeight;


					Intent intent;
					intent = new Intent(HomeActivity.this, MainActivity.class);
					intent.putExtra("canvasPicturePath", csSavedFilePath);
					intent.putExtra("isTemplate",false);
					startActivity(intent);

				}
				else
				{
					Toast.makeText(HomeActivity.this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(HomeActivity.this, getResources().getString(R.string.IMAGE_NOT_FOUND), Toast.LENGTH_SHORT).show();
			}
			// Sits after the try/catch, so the target is released on success and on failure.
			protectedFromGarbageCollectorTargets.remove(this);
		}

		@Override
		public void onPrepareLoad(Drawable drawable){}

		@Override
		public void onBitmapFailed(Drawable drawable){
			// A failed download releases the target without any message to the user.
			protectedFromGarbageCollectorTargets.remove(this);
		}
	}



	/**
	 * Reads the DATA column for the URI. Any exception, including a null cursor or a cursor with
	 * no rows, returns contentUri.getPath() instead.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String realPath ="";
		try{

			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(column_index);
		}
		catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG,"getRealPathFromURI() :" + e.getMessage());
			realPath=contentUri.getPath();
		}
		return realPath;
	}

	private void checkFacebookPreferences() {

	}

	/**
	 * Records one Flurry event under the like-us name with a single key set to YES.
	 */
	private void addFlurryEventLog() {
		HashMap<String, String> objMap = new HashMap<String, String>();
		objMap.put(CommonMethods.FLUURY_EVENT_LIKE_US_ON_FACEBOOK, "YES");
		CommonMethods.AddFlurryAnalyticsEvent(objMap, CommonMethods.LIKE_US_ON_FACEBOOK);
	}

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient client;

	/**
	 * Connects the client before the App Indexing view starts, then opens a Flurry session with
	 * verbose logging and event logging on.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		client.connect();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_analytics_Id));
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		// Title and URIs must match the action ended in onStop, so the view started here is the
		// one that gets closed.
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Home Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.evtalor.ezywatermarklite.newdesign/http/host/path")
		);
		try {
			AppIndex.AppIndexApi.start(client, viewAction);
		} catch (Exception er) {
			er.printStackTrace();
		}
	}

	/**
	 * Ends the App Indexing view and the Flurry session before disconnecting the client that the
	 * end call uses.
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Home Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://com.evtalor.ezywatermarklite.newdesign/http/host/path")
		);
		try {
			AppIndex.AppIndexApi.end(client, viewAction);
		} catch (Exception er) {
			er.printStackTrace();
		}
		FlurryAgent.onEndSession(this);
		client.disconnect();
	}


	/**
	 * Measures the status bar as the top of the window's visible frame, which is valid once the
	 * window is laid out and focused, and stores it for the window-height arithmetic. For example,
	 * a top of 63 px on a 1920 px tall screen gives 1920 - 63 = 1857 px.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		try {
			//Getting status bar current height
			Rect rectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			int iStatusBarHeight = rectangle.top;
			CommonMethods.setStatusBarHeight(iStatusBarHeight);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG,	"onWindowFocusChanged :" + e.getMessage());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is only cleared here.
		if (bLaunchedFromExportScreen) {
			bLaunchedFromExportScreen = false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Back sends the user to the launcher's home screen and finishes this activity, so it never
	 * returns to an earlier screen in the stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/*============================== Get Image From Library ===========================================*/


	public void getImageFromLib()
	{
		try {

			// Video mode opens the video picker and image mode the image picker; both hide the
			// library arrow and show its spinner.
			if(CommonMethods.isVideoWatermark){

				getVideoPathFromLibrary();

			}else {

				getImagePathFromLibrary();
			}
		}
		catch (Exception e) {
			LogMaintain.ShowLog(LogType.Error, TAG,"R.id.rlHomeLibrary :" + e.getMessage());
		}
	}


	/*============ Start Camera Capture Photo============================================*/
	public void StartCapturePhotos()
	{
		try {

			if(CommonMethods.isVideoWatermark){
				// If we want to goto for the Camera for the Video function
				HomeScree_Camera_SubLayout_ForwardArrow_ImageView.setVisibility(View.GONE);
				progressBar_camera.setVisibility(View.VISIBLE);

				File f = null;
				File fMainPath = Common.getT_EzyWaterMarCameraVideos(HomeActivity.this);
				// mkdir creates only the last folder; when it still does not exist, f stays null
				// and no capture intent is sent.
				if (!fMainPath.exists()) {
					fMainPath.mkdir();
				}

				if (fMainPath.exists()) {
					// Takes the lowest free number: with ...1.mp4 and ...2.mp4 present it picks
					// ...3.mp4, and a deleted lower number is reused.
					int fileNumber = 1;
					 f = new File(fMainPath, "EzyWatermarkCameraVideos" + fileNumber + ".mp4");
					while (f.exists()) {
						fileNumber++;
						f = new File(fMainPath, "EzyWatermarkCameraVideos" + fileNumber + ".mp4");
					}

					sCameraVideoPath = f.getAbsolutePath();

				}

					// No EXTRA_OUTPUT is passed for video, so the camera app chooses where to save
					// and onActivityResult gets the path from the returned URI.
					if(f!=null){

					SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
						Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
						// HDVideo, which defaults to true, selects EXTRA_VIDEO_QUALITY 1 (high) or
						// 0 (low).
						if(sharedpreferences.getBoolean("HDVideo",true)){

							takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						}else {
							takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

						}
						startActivityForResult(takeVideoIntent, ACTION_TAKE_VIDEO_FROM_CAMERA);

					}


			}else{
				File fRecentlySavedCameraImage = null;
				File fMainPath = Common.getT_EzyWaterMarCameraImages(HomeActivity.this);
				if (!fMainPath.exists()) {
					fMainPath.mkdir();
				}

				if (fMainPath.exists()) {
					int fileNumber = 1;
					// Same lowest-free-number scheme as for videos, with .jpg names in the image
					// folder.
					fRecentlySavedCameraImage = new File(fMainPath, "EzyWatermarkCameraImages" + fileNumber + ".jpg");
					while (fRecentlySavedCameraImage.exists()) {
						fileNumber++;
						fRecentlySavedCameraImage = new File(fMainPath, "EzyWatermarkCameraImages" + fileNumber + ".jpg");

					}
					sCameraImagePath = fRecentlySavedCameraImage.getAbsolutePath();

				}
				Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				if (fRecentlySavedCameraImage != null) {
					// EXTRA_OUTPUT makes the camera write the full image to this file, which
					// onActivityResult finds again through sCameraImagePath.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fRecentlySavedCameraImage));

					startActivityForResult(cameraIntent, CAMERA_REQUEST);
					// The camera spinner appears only once the capture has been launched.
					HomeScree_Camera_SubLayout_ForwardArrow_ImageView.setVisibility(View.GONE);
					progressBar_camera.setVisibility(View.VISIBLE);

				}
			}

		}

		catch (Exception e) {
			// Any failure while preparing the capture is only logged, and no message is shown to
			// the user.
			LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlHomeCamera :" + e.getMessage());
		}
	}
}
