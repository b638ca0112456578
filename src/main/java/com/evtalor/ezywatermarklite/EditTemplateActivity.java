package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.vending.billing.IInAppBillingService;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.custom.HorizontalListView;
import com.evtalor.ezywatermarklite.custom.RecentAdapter;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.TemplateRecentAdapter;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.Utils.AppConstants;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;
import com.evtalor.ezywatermarklite.SeekArc.OnSeekArcChangeListener;
import com.evtalor.ezywatermarklite.Utils.LogMaintain.LogType;
import com.evtalor.ezywatermarklite.newdesign.TemplateActivity;
import com.evtalor.ezywatermarklite.socialmedia.Facebook.FacebookAlbumActivity;
import com.evtalor.ezywatermarklite.socialmedia.instagram.InstagramActivity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import com.evtalor.fonts.FontManager;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import java.io.FileOutputStream;
import java.io.IOException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.IntentSender;
import com.evtalor.ezywatermarklite.templates.Template;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;
import java.util.Date;
import org.json.JSONObject;
import android.os.RemoteException;
import org.json.JSONException;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import com.evtalor.ezywatermarklite.newdesign.ExportOrSaveActivity;
import android.view.KeyEvent;
import com.evtalor.ezywatermarklite.templates.TempCommon;
import android.util.Log;
import com.evtalor.ezywatermarklite.zxing.QRCode;
import net.glxn.qrgen.core.image.ImageType;
import org.json.JSONArray;
import android.view.ViewTreeObserver;
import java.util.Random;
import org.apache.commons.io.IOUtils;


/**
 * Activity holding the watermark template editor's state. The many static fields below are shared
 * by every instance of this class and are not reset when a new instance is created, so values set
 * in an earlier session remain until they are overwritten.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * This request code and CAMERA_REQUEST (1 and 1888) differ, so a handler comparing request
     * codes can tell the two results apart. Keep them distinct when adding more.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    public static Context context;
    static String TAG = "EVTALOR_LOG_Template";
    View listviewlayout;
    View listviewlayoutTemplate;
    static final String ITEM_SKU = "com.evtalor.ezywatermarklite.purchasefont.test";
    View mRootView;
    Window mRootWindow;
    IInAppBillingService mService;
    private static final int CAMERA_REQUEST = 1888;
    RecentAdapter recentAdapter;
    TemplateRecentAdapter recentAdapterTemplate;
    /**
     * Views hold the Context they were created with, so this and the other static view fields keep
     * that activity reachable until they are reassigned.
     */
    static TemplateView tempView;
    RelativeLayout llMainMenuCamera,
            rlMainMenuText, rlMainMenuQRCode, rlMainMenuLibrary,
            rlMainMenuAutograph, rlMainMenuCatalog, rlMainMenuFacebook,
            rlMainMenuInstagram, rlChangeColorLayoutParent,
            rlChangeColorLayout, rlDone, rlMainTextColor, rlMainMenuAdd;
    RelativeLayout rlMainImageRotateWatermark,
            rlMainImageOpecityIncrement, rlMainImageOpecitydecrement,
            rlMainImageOk, rlMainImageCancel,
            rlMainTextRotateWatermark, rlMainTextOpecityIncrement,
            rlMainTextOpecitydecrement, rlMainTextOk, rlMainTextCancel,
            rlMainTextTypeface;
    ImageView rlMainImage_alignment, rlMainText_alignment;
    RelativeLayout rlMainTextChangeTextBackground;
    private SeekArc mSeekArc;
    private TextView mSeekArcProgress;
    RelativeLayout rlMainTextFont;

    RelativeLayout rlMainTextChangeCase, rlMainTextAddText;
    RevmobAds revmobAds;

    RelativeLayout rlMainShowOpecityChange,
            llMainTextMenu, llMainImageMenu;
    LinearLayout llMainTextFont;
    TextView tvFonts;

    TextView tvMainMenuAddWaterMark, tvMainMenuAutograph, tvMainMenuCamera,
            tvMainMenuCatalog, tvMainMenuFacebook, tvMainMenuInstagram,
            tvMainMenuLibrary, tvMainMenuQRCode, tvMainMenuRecentlyUsed,
            tvMainMenuText;
    TextView tvShowChangedWatermarkOpecityPercentage,
            tvShowChangedWatermarkOpecityText;

    RelativeLayout rlMainImageMenu, rlMainTextMenu;
    // MULTITOUCH
    protected static ImageView imageviewCanvas, imageviewWater;
    static RelativeLayout template_thumbnai;
    // This matrix will be used to scale and translate image
    static Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    static float fImageviewAlphaValue;
    int mode = NONE;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    PointF mid = new PointF();
    Point pivotXY = new Point();
    /**
     * Starts at 1 rather than 0, so dividing by it before it is first set cannot divide by zero.
     */
    float oldDist = 1f;
    float[] lastEvent = null;
    float fingersDownRot = 0f;
    public static int iWatermarkType;
    /**
     * Null until first assigned, as are objTextViewRect and lastEvent, so readers must check for
     * null.
     */
    static RectF imageViewRect = null;

    // THIS VALUED WILL ADJUST IMAGE ALIGNMENT ON ZOOMING
    static int nPixeloffsetX = 0;
    static int nPixeloffsetY = 0;

    // bitmap
    public static Bitmap bitmap;
    public static Canvas canvas;
    static boolean bTextviewAswatermarkAdded = false;

    LinearLayout ObjTextparentLayout;
    TextView ObjText_TextView;
    private WatermarkText textID;


    boolean bSaveTextViewSizeOnce = true;
    static int fDegrees;
    double dTectViewOldWidth, dTextViewOldHeight;
    double dTextViewSizeOffset = 5;
    double dMaximumTextViewZoom = 550;
    /**
     * Final fixes only the reference. Names can still be added or removed, but the list cannot be
     * swapped for another, unlike the path and type lists below.
     */
    final ArrayList<String> alSystemFontsName = new ArrayList<String>();
    ArrayList<String> alSystemFontsPath = new ArrayList<String>();
    ArrayList<String> alSystemFontsType = new ArrayList<String>();
    LinearLayout parentLayout;

    boolean bIsSoftkeyBoardShownOnce = false;
    int iSoftKeyBoardProposedValue = 0;
    // WATERMARK ROTATION
    float newRotation = 0f;
    boolean isViewAllowToMove = false;
    float waterMarkAngle = 0;

    // OUPUT CANVAS CONTAINER DIMENSIONS
    int latestWidth = 0;
    int latestHeight = 0;
    double latestScale = 0;
    float fScaleFactorForEditingText = 1f;
    boolean bIsTextWatermarkZoomOnce = false;
    float fTextViewSize, fTextviewShadowRadius;
    int iTextViewTemporaryHeight, iTextViewTemporaryWidth;
    float fTextviewRatioShadowHieght;
    boolean ObjTextSaveTextViewSizeOnce;
    static boolean bAddLogoImageForSpecialCase = false;
    int ObjTextTextViewTemporaryWidth, ObjTextTextViewTemporaryHeight;

    Button btnMainTextChangeTextDone, btnSave, btnAdd, btnMainMenuBack;
    RelativeLayout rlMainMenu;

    RelativeLayout.LayoutParams arcimgParm;
    RelativeLayout.LayoutParams arcTxtParm;

    Rect mainCanvas;
    Rect currentImage;
    boolean bAddCanvasImageToLayout = true;
    private float fPreviousRotationAngle = 0f;
    ArcMenu rlImagearcMenu, rlTextarcMenu;
    /**
     * Going by the resource names, the order is top-left, top-right, centre, bottom-left,
     * bottom-right. Code that picks an alignment by item position depends on this order.
     */
    private static final int[] ITEM_DRAWABLES = {
            R.drawable.icx_canvas_topleft_allign_wm,
            R.drawable.icx_canvas_tright_allign_wm,
            R.drawable.icx_canvas_center_allign_wm,
            R.drawable.icx_canvas_bottomleft_allign_wm,
            R.drawable.icx_canvas_bottomright_allign_wm};
    // FACEBOOK IMAGE SHARING
    public static File fRecentlySavedImage;
    public static ArrayList<String> arFilePaths;
    // CHANGE ROTATION OF TEXTVIEW
    float fOldDegrees;
    float realAngle;
    int previousX;
    int previousY;
    private FrameLayout seekArcContainer;
    static RectF objTextViewRect = null;
    RectF objImageViewRect;
    Button btnMainTextFontCancel;

    String sSaveText = "SaveText";
    /**
     * Final with no initializer, so every constructor must assign it exactly once, as with
     * PERMISSIONS.
     */
    final String sPurchaseFont;
    View vTransparentArea;
    View vTransparentForColorDialog;
    public static boolean bIsTextviewAddedonScreen = false;
    public static String sAutographSavedImagePath = "";
    public static boolean bIsAutographSaved = false;
    public static TempBean temp;
    static boolean bIsAutographMerged = false;
    /**
     * Shared across instances, so entries added in one session stay until removed.
     */
    public static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();
    public static int iIndexForMergingWatermarkOverCanvas = 0;
    public static boolean updateTemplateList = false;
    public static boolean template = false;

    static int iSampleSizeForWatermarkImage = 300;

    public static String strCanvasImagePath = "";
    static String strLogoImagePath = "";

    int text_rotation_angle;
    int image_rotation_angle;
    private boolean QRCODE_ACTIVE;

    // facebook and instagram
    public static boolean bIsFacebookImageSaved = false,
            bIsInstagramImageSaved = false;
    public static String sFacebookSavedImagePath = "",
            sInstagramSavedImagePath = "";

    // flag for progress bar if we have recent image then we do not need to show
    // progress bar untill image is merging
    public static boolean bAddRecentImageAsWatermark = true;

    static boolean bIsRecentImageAsWatermarkMerged = false;

    // Name of Shared Preferenecs
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";

    // Keys for storing setting to Shared preferences
    static String  sFacebookLogin		= "FacebookLogin";
    /**
     * Preference keys, like the one above. Changing any of these strings means values already
     * stored under the old key are no longer found.
     */
    static String  sSaveImageFormat		= "ImageFormat";
    static String  sSaveImageResolution	= "ImageResolution";
    static String  sSaveImageResolutionDimension		= "ImageResolutionDimension";
    static String  sShadowColor			= "ShadowColor";
    static String  sDisableAds			= "DisableAds";

    public static String sSaveImageFormatValue = "";
    protected static int iSaveImageResolutionWidth = 0;
    protected static int iSaveImageResolutionHeight = 0;
    /**
     * Black until another colour is assigned.
     */
    static int iShadowColor = Color.BLACK;
    public static String sSavedImagePath = "";
    public static String TEMP_PATH = "";
    // MERGE CATALOG IMAGE INSIDE CANVAS IMAGE
    public static String sCatalogSavedImagePath = "";
    public static boolean bIsCatalogImageSaved = false;
    static boolean bIsCatalogImageMerged = false;
    static boolean bIsAutographSelectedFromCatalog = false;
    static WatermarkImage objWatermarkImageForMerge;
    static WatermarkText objWatermarkTextForMerge;
    static String strSaveImagePathForMerge;

    // camera image
    static String sCameraImagePath;

    int iIDForWatermarks;
    static int iSampleSizeOfImageWatermark, iSampleSizeOfTextWatermark;
    String sSelectedWatermarkType;
    ArrayList<String> arrlstWatermarkType;
    ArrayList<FontDetail> arrLstFontDetail;
    Dialog dialog;
    static TextView objTextView;

    boolean blnSeekArkVisibilityWatermarkImage;
    boolean blnSeekArkVisibilityWatermarkText;

    ImageView objImageView;
    Matrix objMatrix;
    PointF objStart;
    Matrix objSavedMatrix;
    PointF ObjTextStart;

    ProgressDialog progDailog;

    private ProgressDialog progress;
    boolean bOutOfImageSelected = false, bOutOfTextSelected = false;
    int iOutOfImageSelectedCount = 0, iOutOfTextSelectedCount = 0;
    boolean bWatermarkImageTextSelectedOnEachOther = false;

    String strWatermarkTypeName;
    boolean bMainMenuViewOpen;
    private String TYPE_TEMP;
    private float canvasWidth;
    private float canvasHeight;
    private int angleTouch;
    private boolean EditTextCheck;
    Runnable opencvThread, bgThread;
    boolean chkfocus, chkKeyboard, bShadowColor;
    View viewShadow, closeKey;
    EditText etMainTextChangeText;
    ListView lvMainTextApplyFont;
    FontAdapter objFontAdapter;
    HorizontalListView listView_Recent, listView_Template;
    Handler handler;
    Handler mhandler;
    float rotateTemp;

    boolean checkClock_antiClock, checkTemplate;
    private double mCurrAngle;
    private double mPrevAngle;
    private int indexPos;
    private boolean SelectedImgCheck;
    RelativeLayout.LayoutParams params;

    /**
     * Static map from an integer key to a template view. Putting a key that is already present
     * replaces the earlier view.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();
    View.OnTouchListener MyOnTouchListener;
    boolean FirstRotation;
    float FirstRotation_val;
    RelativeLayout layout_2;

    boolean check_keyboard = false;

    boolean checkDialogShow;

    int x, y;

    List<OurMoreAppsData> OurMoreAppsListTemplate;
    List<OurMoreAppsData> OurMoreAppsList;
    ServiceConnection mServiceConn;
    ArrayList<TempBean> json_String_array;
    ArrayList<File> template_json_file;

    final String[] PERMISSIONS;

    int oldKeyboardHeight;
    boolean KeyboardNotVisible;
	RelativeLayout rlMainMenuCamera;


	public EditTemplateActivity() {
		sPurchaseFont = "PurchaseFont";
		text_rotation_angle = 0;
		image_rotation_angle = 0;
		objImageView = null;
		objMatrix = null;
		objImageViewRect = null;
		objStart = null;
		objSavedMatrix = null;
		bOutOfImageSelected = false;
		iOutOfImageSelectedCount = 0;
		ObjTextStart = new PointF();
		sSelectedWatermarkType = "";
		bOutOfTextSelected = false;
		iOutOfTextSelectedCount = 0;
		bWatermarkImageTextSelectedOnEachOther = false;
		bMainMenuViewOpen = true;
		blnSeekArkVisibilityWatermarkImage = true;
		blnSeekArkVisibilityWatermarkText = true;
		iIDForWatermarks = 0;
		arrlstWatermarkType = new ArrayList<>();
		arrLstFontDetail = new ArrayList<>();
		TYPE_TEMP = "";
		canvasWidth = 0.0F;
		canvasHeight = 0.0F;
		angleTouch = 0;
		EditTextCheck = false;

		// Reads the handler field when it runs, not when it is built. It must only be posted after
		// the constructor has assigned handler.
		opencvThread = new Runnable() {
			@Override public void run() {
				Message message = Message.obtain();
				// Message 2 makes the handler start bgThread on a new worker thread.
				message.setTarget(handler);
				message.what = 2;
				message.sendToTarget();
			}
		};

		// Runs on a worker thread. Message 1 at the end hands the remaining setup back to the
		// handler once fonts and preferences are ready.
		bgThread = new Runnable() {
			@Override public void run() {
				loadSystemFontsToListView(); // During Progress Loading
												// Fonts
				registerLayoutforEditText();
				setSharedPreferencesForSaveImageFormatAndResolution();
				Message message = Message.obtain();
				message.setTarget(handler);
				message.what = 1;
				message.sendToTarget();
			}
		};

		// Created during construction, so it is bound to the looper of the thread that builds the
		// activity.
		handler = new Handler() {
			boolean check = false;

			@Override public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // Background loading finished
					runOnUiThread(new Runnable() {
						@Override public void run() {
							showAddsOnLiteVersion();
							addCanvasImagetoView();
							inAppServiceStartUp(); // Calling service to
													// start In App Service..
							if (TYPE_TEMP.equalsIgnoreCase("old")) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Load Old Template");
								TempBean obj = (TempBean) getIntent().getSerializableExtra("TempBean");
								applyTemplateonCanvas(false, obj);
							} else {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Create New Template");
							}
							// progress may be null, or its window already gone. The failure is
							// swallowed so that loading still finishes.
							try {
								progress.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					break;
				case 2:
					new Thread(bgThread).start();
					break;
				default:
					break;
				}
			}
		};

		chkfocus = false;
		chkKeyboard = false;
		rotateTemp = 0.0F;
		checkClock_antiClock = false;
		mCurrAngle = 0.0;
		mPrevAngle = 0.0;
		indexPos = -1;
		SelectedImgCheck = false;

		MyOnTouchListener = new View.OnTouchListener() {

			@Override public boolean onTouch(View v, MotionEvent event) {
				float X = event.getX(), Y = event.getY();
				// Every touch, even one that selects nothing, hides the main menu and shows the
				// back and save buttons.
				rlMainMenu.setVisibility(View.INVISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;
				// Masking drops the pointer index, so secondary-finger down and up events match
				// the POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					for (int i = 0; i < listWatermarkImageText.size(); i++) {
						WatermarkImageText mtextObj = listWatermarkImageText.get(i);
						if (mtextObj.getObjWatermarkImage() != null) {
							WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 1.");
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ImageVIew ID: "
									+ mImageObj.getImageviewWater().getId());
							// Image hit test against the rectangle stored for the entry. Only the
							// first hit in list order is taken, because SelectedImgCheck blocks
							// later ones.
							if (!SelectedImgCheck && X >= mtextObj.getObjRectFImaveView().left
									&& X <= mtextObj.getObjRectFImaveView().right
									&& Y >= mtextObj.getObjRectFImaveView().top
									&& Y <= mtextObj.getObjRectFImaveView().bottom) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "ImageVIew ID: "
										+ mImageObj.getImageviewWater().getId());
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "ImagePath : "
										+ mImageObj.getStrLogoImagePath());
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 2.");
								SelectedImgCheck = true;
								indexPos = i;
								// A watermark already selected in this gesture keeps the
								// selection. The flag is cleared on ACTION_UP.
								if (bWatermarkImageTextSelectedOnEachOther) {
									break;
								}
								bWatermarkImageTextSelectedOnEachOther = true;
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Coming Inside Function 3.");
								objImageView = mImageObj.getImageviewWater();

								objMatrix = mImageObj.getMatrix();
								objImageViewRect = mImageObj.getImageViewRect();
								objStart = mImageObj.getStart();
								objSavedMatrix = mImageObj.getSavedMatrix();

								viewShadow.getBackground().setAlpha(127);
								layout_2.bringChildToFront(viewShadow);
								// Bring current view to front over other views in parent layout
								layout_2.bringChildToFront(mImageObj.getImageviewWater());

								llMainImageMenu.setVisibility(View.VISIBLE);
								llMainTextMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.GONE);

								seekArcContainer.setVisibility(View.GONE);
								hideArcMenuVisibility();
								rlImagearcMenu.setVisibility(View.GONE);
								isViewAllowToMove = true;
								bOutOfImageSelected = false;
								sSelectedWatermarkType = "image";
								layout_2.invalidate();
								blnSeekArkVisibilityWatermarkImage = true;
								// Moves the hit entry to the front. The loop must break right
								// after, because the list has just been reordered.
								listWatermarkImageText.remove(i);
								listWatermarkImageText.add(0, mtextObj);
								LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Image");
								break;
							} else {
								if (!isViewAllowToMove) {
									SelectedImgCheck = false;
									rlMainMenu.setVisibility(View.GONE);
								} else {
									// A touch outside the image while one is selected marks it for
									// deselection. ACTION_UP decides, depending on how many moves
									// followed.
									bOutOfImageSelected = true;
								}
							}
						}
						if (mtextObj.getObjWatermarkText() != null) {
							WatermarkText mTextObj = listWatermarkImageText.get(i).getObjWatermarkText();
							TemplateView view = textHashmap.get(mTextObj.getObjTextView().getId());

							blnSeekArkVisibilityWatermarkImage = true;

							seekArcContainer.setVisibility(View.GONE);
							hideArcMenuVisibility();
							textID = mTextObj;
							int[] location = new int[2];
							mTextObj.getObjTextView().getLocationOnScreen(location);

							int mLeft, mRight, mBottom, mTop;
							mLeft = location[0]; //Left margin Margin
							mTop = location[1]; // Top Margin
							mRight = mLeft + mTextObj.getObjTextView().getWidth(); // right margin
							mBottom = mTop + mTextObj.getObjTextView().getHeight(); // bottom

							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "X: "+X);
							LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Y: "+Y);

							mTextObj.isPointOnTextView(new PointF(X,Y));
							// Text hit test. The same selection rules as for images apply: the
							// first hit only, and the entry is moved to index 0.
							if (!SelectedImgCheck && mTextObj.isPointOnTextView(new PointF(X,Y))) {
								SelectedImgCheck = true;
								indexPos = i;
								LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateView",
										"Template Index : " + indexPos + " OrginalID " + i + " : ID: "
												+ mTextObj.getObjTextView().getId() + " " + mTextObj.getObjTextView().getText().toString());
								if (bWatermarkImageTextSelectedOnEachOther) {
									break;
								}
								ObjTextStart = mTextObj.getStart();
								ObjTextSaveTextViewSizeOnce = mTextObj.isbSaveTextViewSizeOnce();
								ObjText_TextView = mTextObj.getObjTextView();
								ObjText_TextView.setBackgroundColor(Color.TRANSPARENT);
								ObjTextTextViewTemporaryWidth = mTextObj.getiTextViewTemporaryWidth();
								ObjTextTextViewTemporaryHeight = mTextObj.getiTextViewTemporaryHeight();
								ObjTextparentLayout = mTextObj.getParentLayout();
								bShadowColor = mTextObj.isbShadowColor();

								viewShadow.getBackground().setAlpha(127);
								layout_2.bringChildToFront(viewShadow);
								layout_2.bringChildToFront(mTextObj.getParentLayout());
								ObjTextparentLayout.bringChildToFront(mTextObj.getObjTextView());

								llMainTextMenu.setVisibility(View.VISIBLE);
								llMainImageMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.GONE);

								rlTextarcMenu.setVisibility(View.GONE);
								isViewAllowToMove = true;
								bOutOfTextSelected = false;
								sSelectedWatermarkType = "text";
								bWatermarkImageTextSelectedOnEachOther = true;
								layout_2.invalidate();
								blnSeekArkVisibilityWatermarkText = true;
								listWatermarkImageText.remove(i);
								listWatermarkImageText.add(0, mtextObj);
								break;
							} else {
								if (!isViewAllowToMove) {
									SelectedImgCheck = false;
									rlMainMenu.setVisibility(View.GONE);
								} else {
									// Touch outside the selected text. It is marked for
									// deselection on release.
									mTextObj.getObjTextView().setBackgroundColor(Color.TRANSPARENT);
									bOutOfTextSelected = true;
								}
							}
						}
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
						closeSoftKeyBoard();
						if (isViewAllowToMove) {
							if (objMatrix != null) {
								EditTemplateActivity.bIsTextviewAddedonScreen = false;
								// Snapshot of the matrix when the finger goes down. Each drag move
								// rebuilds the matrix from this snapshot instead of adding to the
								// last move.
								objSavedMatrix.set(objMatrix);

								// The on-screen box is the drawable bounds mapped through the
								// current matrix.
								objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
										objImageView.getDrawable().getBounds().height());

								objMatrix.mapRect(objImageViewRect);

								objStart.set(new PointF(event.getX(), event.getY()));
								LogMaintain.ShowLog(
										LogMaintain.LogType.Error,
										"WIDTHHEIGHT: ",
										"Test: " + objImageView.getDrawable().getBounds().width() + ","
												+ objImageView.getDrawable().getBounds().height());

							}
						}
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
						closeSoftKeyBoard();
						if (isViewAllowToMove) {
							EditTemplateActivity.bIsTextviewAddedonScreen = true;
							// Offset of the finger inside the text view. Example: view X 50 and
							// touch X 80 give an offset of 30. Moving the finger to 120 later sets
							// X to 90.
							float X1 = event.getX() - ObjText_TextView.getX();
							float Y1 = event.getY() - ObjText_TextView.getY();
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ObjText_TextView X: "
									+ ObjText_TextView.getX());
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "ObjText_TextView Y: "
									+ ObjText_TextView.getY());
							previousX = (int) event.getX();
							previousY = (int) event.getY();
							ObjTextStart.set(new PointF(X1, Y1));

							// Fixes the layout params to the measured pixel size, so a later pinch
							// multiplies real widths and heights.
							if (ObjTextSaveTextViewSizeOnce) {
								LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
								textViewLayoutParams.width = ObjText_TextView.getWidth();
								textViewLayoutParams.height = ObjText_TextView.getHeight();
								bSaveTextViewSizeOnce = false;
								ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
								ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
							}
						}
					}
					LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=DRAG");
					mode = DRAG;
					break;

				case MotionEvent.ACTION_UP:
					if (isViewAllowToMove) { // Reset all Values After Performing
												// Zoom, Drag and Rotate.
						if (sSelectedWatermarkType.equalsIgnoreCase("image") && mode == DRAG) {
							// The counter counts drag moves since the last release. A touch
							// outside followed by fewer than 5 moves counts as a tap and
							// deselects. A longer drag keeps the selection.
							if (bOutOfImageSelected && iOutOfImageSelectedCount >= 0 && iOutOfImageSelectedCount < 5) {
								viewShadow.getBackground().setAlpha(0);
								seekArcContainer.setVisibility(View.GONE);

								llMainImageMenu.setVisibility(View.GONE);
								llMainTextMenu.setVisibility(View.GONE);

								rlImagearcMenu.setVisibility(View.GONE);
								rlTextarcMenu.setVisibility(View.GONE);
								rlMainMenuAdd.setVisibility(View.VISIBLE);
								blnSeekArkVisibilityWatermarkImage = true;
								for (int i = 0; i < listWatermarkImageText.size(); i++) {
									if (listWatermarkImageText.get(i).getObjWatermarkImage() != null
											&& objImageView.getId() == listWatermarkImageText.get(i)
													.getObjWatermarkImage().getImageviewWater().getId()) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);

										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

										// The touch start and the mapped box edges are mirrored
										// into the template view's arrays, in left, right, top,
										// bottom order.
										textHashmap.get(objImageView.getId()).img_PointXY[0] = objStart.x;
										textHashmap.get(objImageView.getId()).img_PointXY[1] = objStart.y;

										textHashmap.get(objImageView.getId()).img_rect_map2[0] = objImageViewRect.left;
										textHashmap.get(objImageView.getId()).img_rect_map2[1] = objImageViewRect.right;
										textHashmap.get(objImageView.getId()).img_rect_map2[2] = objImageViewRect.top;
										textHashmap.get(objImageView.getId()).img_rect_map2[3] = objImageViewRect.bottom;

										WatermarkImageText tempWatermarkImgTxt = listWatermarkImageText.get(i);
										listWatermarkImageText.remove(i);
										listWatermarkImageText.add(0, tempWatermarkImgTxt);
										break;
									}
								}
								// Clears the working references. Later events see nothing selected
								// until a new ACTION_DOWN hits a watermark.
								objImageView = null;
								objMatrix = null;
								objImageViewRect = null;
								objStart = null;
								objSavedMatrix = null;
								isViewAllowToMove = false;
								indexPos = -1;
							}
							iOutOfImageSelectedCount = 0; // Reset All Values
						}
						if (sSelectedWatermarkType.equalsIgnoreCase("text") && mode == DRAG) {
							if (Rect.intersects(mainCanvas, currentImage)) {
								LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageIntersacted", "Intersect: IMage is Intersacted..");
							}
							if (bOutOfTextSelected) {
								if (iOutOfTextSelectedCount >= 0 && iOutOfTextSelectedCount < 5) {

									isViewAllowToMove = false;
									viewShadow.getBackground().setAlpha(0);

									blnSeekArkVisibilityWatermarkText = true;
									seekArcContainer.setVisibility(View.GONE);

									llMainImageMenu.setVisibility(View.GONE);
									llMainTextMenu.setVisibility(View.GONE);
									rlMainMenuAdd.setVisibility(View.VISIBLE);

									rlChangeColorLayoutParent.setVisibility(View.GONE);
									lvMainTextApplyFont.setVisibility(View.GONE);

									rlImagearcMenu.setVisibility(View.GONE);
									rlTextarcMenu.setVisibility(View.GONE);

									closeSoftKeyBoard();
									for (int i = 0; i < listWatermarkImageText.size(); i++) {
										if (listWatermarkImageText.get(i).getObjWatermarkText() != null
												&& ObjText_TextView.getId() == listWatermarkImageText.get(i)
														.getObjWatermarkText().getObjTextView().getId()) {
											ObjText_TextView.setBackgroundColor(getResources().getColor(
													android.R.color.transparent));
											listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setObjTextView(ObjText_TextView);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
											listWatermarkImageText.get(i).getObjWatermarkText()
													.setParentLayout(ObjTextparentLayout);
											listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
											listWatermarkImageText.get(i).setObjPointTextView(new PointF(
													ObjText_TextView.getX(), ObjText_TextView.getY()));

											WatermarkImageText tempWatermarkImgTxt = listWatermarkImageText.get(i);
											listWatermarkImageText.remove(i);
											listWatermarkImageText.add(0, tempWatermarkImgTxt);

											String strText = ObjText_TextView.getText().toString().trim();
											ObjText_TextView.setBackgroundColor(getResources().getColor(
													android.R.color.transparent));
											LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "String Count: " + strText.length());
											// Text that is empty after trimming is discarded. The
											// entry was just moved to index 0, so remove(0) drops
											// exactly this one along with its layout.
											if (strText.length() > 0) {
												SharedPreferences objSharedpreferences = getSharedPreferences(sSettingPREFERENCES,
																Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = objSharedpreferences.edit();
												// Only an existing "SaveText" preference is
												// overwritten. A missing key is never created here.
												if (objSharedpreferences.contains(sSaveText)) {
													editor.putString(sSaveText, strText);
													editor.commit();
												}
											} else {
												listWatermarkImageText.remove(0);
												layout_2.removeView(ObjTextparentLayout);
											}
											break;
										}
									}
									ObjTextStart = null;
									ObjTextSaveTextViewSizeOnce = false;
									ObjText_TextView = null;
									textID = null;
									ObjTextTextViewTemporaryWidth = 0;
									ObjTextTextViewTemporaryHeight = 0;
									ObjTextparentLayout = null;
									indexPos = -1;
								}
							} else {
								// Still selected after a release. The current box size becomes the
								// base for the next pinch.
								LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
								ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
								ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
							}
							iOutOfTextSelectedCount = 0;
						}
						// Ends the gesture's selection lock, so the next ACTION_DOWN can pick
						// another watermark.
						bWatermarkImageTextSelectedOnEachOther = false;
						SelectedImgCheck = false;
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_POINTER_UP:
					// Makes the first rotation reading of the next pinch a fresh baseline instead
					// of a jump from the old one.
					FirstRotation = true;
					if (isViewAllowToMove) {
						mode = NONE;
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=NONE");
						lastEvent = null;
						if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
							objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
									objImageView.getDrawable().getBounds().height());

							objMatrix.mapRect(objImageViewRect);

							float[] matrixValues1 = new float[9];
							objMatrix.getValues(matrixValues1);
							float scaleX = matrixValues1[Matrix.MSCALE_X];
							float skewX = matrixValues1[Matrix.MSKEW_X];
							// For a pure rotation by θ with uniform scale, MSKEW_X is -s·sinθ and
							// MSCALE_X is s·cosθ, so this gives -θ. Example: rotation 30° at scale
							// 2 gives skewX -1.0 and scaleX 1.732, so the angle is -30.
							waterMarkAngle = (float) Math.round(Math.atan2((double) skewX, (double) scaleX) * (180 / Math.PI));

							int imageID = objImageView.getId();

							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkImage() != null) {
									WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
									if (mImageObj.getImageviewWater().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);
										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

										textHashmap.get(objImageView.getId()).img_PointXY[0] = objStart.x;
										textHashmap.get(objImageView.getId()).img_PointXY[1] = objStart.y;

										textHashmap.get(objImageView.getId()).img_rect_map2[0] = objImageViewRect.left;
										textHashmap.get(objImageView.getId()).img_rect_map2[1] = objImageViewRect.right;
										textHashmap.get(objImageView.getId()).img_rect_map2[2] = objImageViewRect.top;
										textHashmap.get(objImageView.getId()).img_rect_map2[3] = objImageViewRect.bottom;

										// Slots written here: 0–1 and 8–9 the pivot, 3–4 the
										// drawable size, 5–6 the drag start, and 10 set to 1.
										textHashmap.get(objImageView.getId()).Transformations[0] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[1] = pivotXY.y;

										textHashmap.get(objImageView.getId()).Transformations[3] = objImageView.getDrawable().getBounds().width();
										textHashmap.get(objImageView.getId()).Transformations[4] = objImageView.getDrawable().getBounds().height();

										textHashmap.get(objImageView.getId()).Transformations[5] = objStart.x;
										textHashmap.get(objImageView.getId()).Transformations[6] = objStart.y;

										textHashmap.get(objImageView.getId()).Transformations[8] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[9] = pivotXY.y;
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
									}
								}
							}
						}

						if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Selection
																				// of
																				// Textview
							int imageID = ObjText_TextView.getId();

							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkText() != null) {
									WatermarkText mTextObj = mtextObj.getObjWatermarkText();
									if (mTextObj.getObjTextView().getId() == imageID) {
										ObjText_TextView.setBackgroundColor(Color.TRANSPARENT);
										listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
										listWatermarkImageText.get(i).getObjWatermarkText().setObjTextView(ObjText_TextView);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
										listWatermarkImageText.get(i).getObjWatermarkText().setParentLayout(ObjTextparentLayout);
										listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
										listWatermarkImageText.get(i).setObjPointTextView(
												new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));
									}
								}
							}

						}
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_POINTER_DOWN:
					if (isViewAllowToMove) {
						if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
							LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
							ObjTextTextViewTemporaryWidth = textViewLayoutParams.width;
							ObjTextTextViewTemporaryHeight = textViewLayoutParams.height;
						}
						// Spread of the two fingers in pixels. At 10 or less the gesture stays in
						// drag mode, which avoids scaling by a tiny divisor.
						oldDist = CommonMethods.spacing(event);
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "oldDist=" + oldDist);
						if (oldDist > 10f) {
							if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
								// Base matrix for the pinch. Every zoom move resets to it and
								// applies the total scale and rotation since this point.
								savedMatrix.set(objMatrix);
							}
							CommonMethods.midPoint(mid, event);
							mode = ZOOM;
							LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "mode=ZOOM");
							lastEvent = new float[4];
							// Finger angle when the pinch starts. Image rotation is measured as
							// the total change from this angle.
							fingersDownRot = CommonMethods.rotation(event);
							if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
								// Base text size. Each move sets the size to base × scale, not the
								// previous size × scale.
								fTextViewSize = ObjText_TextView.getTextSize();
								pivotXY.x = (int) event.getX();
								pivotXY.y = (int) event.getY();
								bIsTextWatermarkZoomOnce = true;
							}
						}
						break;
					}
					// falls through when no view is selected

				case MotionEvent.ACTION_MOVE:
					if (isViewAllowToMove) { // Performing Operation only if View
												// is allowed to perform actions.
						if (mode == DRAG) {
							if (sSelectedWatermarkType.equalsIgnoreCase("image")) { // Watermark image drag
								iOutOfImageSelectedCount++;
								// Example: down at (100,200) and a move to (130,190) give
								// postTranslate(30,-10) on the snapshot taken at ACTION_DOWN.
								objMatrix.set(objSavedMatrix);
								float X1 = event.getX() - objStart.x;
								float Y1 = event.getY() - objStart.y;

								if (indexPos != -1 && objImageView != null) {
									LogMaintain.ShowLog(LogMaintain.LogType.Error, "ACTION_MOVE",
											"Moving Image " + indexPos + "ImageID : " + objImageView.getId());

									textHashmap.get(objImageView.getId()).Transformations[5] = objStart.x;
									textHashmap.get(objImageView.getId()).Transformations[6] = objStart.y;

									textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
								}

								LogMaintain.ShowLog(LogMaintain.LogType.Error, "Position : ", "ACTION_MOVE " + X1 + " , " + Y1);

								objMatrix.postTranslate(X1, Y1);

								objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
										objImageView.getDrawable().getBounds().height());

								objMatrix.mapRect(objImageViewRect);

								textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
								float left = objImageViewRect.left;
								float top = objImageViewRect.top;
							}
							if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Watermark text drag
								iOutOfTextSelectedCount++;
								int X1 = (int) (event.getX() - ObjTextStart.x);
								int Y1 = (int) (event.getY() - ObjTextStart.y);
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "newDragX = " + X1);
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "newDragY = " + Y1);

								ObjText_TextView.setX(X1);
								ObjText_TextView.setY(Y1);

								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "TextView X = " + ObjText_TextView.getX());
								LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "TextView Y = " + ObjText_TextView.getY());

								try {
									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).X_pos = X1;
										textHashmap.get(ObjText_TextView.getId()).Y_pos = Y1;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else if (mode == ZOOM && event.getPointerCount() == 2) {
							seekArcContainer.setVisibility(View.GONE);
							float newDist = CommonMethods.spacing(event);
							if (newDist > 10f) {
								if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
									objMatrix.set(savedMatrix);
								}
								// Ratio to the spread when the pinch started. Example: 100px at
								// start and 150px now give 1.5.
								float scale = (newDist / oldDist);
								fScaleFactorForEditingText = scale;

								// Changing text size and updating the TextView width and height
								if (sSelectedWatermarkType.equalsIgnoreCase("text")
										&& fTextViewSize * scale < dMaximumTextViewZoom) {
									double dTempTextViewCurrentWidth = ObjTextTextViewTemporaryWidth * scale;
									double dTempTextViewCurrentHeight = ObjTextTextViewTemporaryHeight * scale;

									if (dTempTextViewCurrentWidth < dTectViewOldWidth) {
										dTextViewSizeOffset = -5;
									}

									LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView
											.getLayoutParams();
									// Example: a base width of 200 at scale 1.5 with offset +5
									// gives 305.
									textViewLayoutParams.width = (int) (dTextViewSizeOffset + dTempTextViewCurrentWidth);
									textViewLayoutParams.height = (int) (dTextViewSizeOffset + dTempTextViewCurrentHeight);
									ObjText_TextView.setLayoutParams(textViewLayoutParams);
									ObjText_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextViewSize * scale);

									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).textSize = fTextViewSize * scale;
									}

									LogMaintain.ShowLog(LogMaintain.LogType.Error, "TextSize", "TextSize = "
											+ fTextViewSize * scale);
									if (bShadowColor) {
										// The shadow is reapplied after every size change so it
										// follows the new text size.
										addShadowLayerToTextviewText();
									}
								}

								if (sSelectedWatermarkType.equalsIgnoreCase("image")) { // Image zoom

									// Update the stored size only when the scale changed by at least 0.2
									double skipScaleAmout = latestScale - scale;
									// The recorded size changes only when scale moves at least 0.2
									// from the last recorded value. Example: a recorded 1.0 with
									// 1.15 is skipped, and 1.25 is stored.
									if (skipScaleAmout >= 0.2 || skipScaleAmout <= -0.2) {
										latestScale = scale;
										latestWidth *= scale;
										latestHeight *= scale;
									}

									LogMaintain.ShowLog(
											LogMaintain.LogType.Error,
											"TemplateWHscale1",
											objImageView.getDrawable().getBounds().width() + " , "
													+ objImageView.getDrawable().getBounds().height());

									// Compute real view size
									objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
											objImageView.getDrawable().getBounds().height());
									objMatrix.mapRect(objImageViewRect);

									pivotXY.x = (int)((objImageViewRect.width() / 2) + objImageViewRect.left);
									pivotXY.y = (int)((objImageViewRect.height() / 2) + objImageViewRect.top);

									LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateWHscale2", scale + " , " + pivotXY.x + " , " + pivotXY.y);

									// Scales about the centre of the image as it was when the
									// second finger went down.
									objMatrix.postScale(scale, scale, pivotXY.x, pivotXY.y);

									if (indexPos != -1) {
										textHashmap.get(objImageView.getId()).Transformations[0] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[1] = pivotXY.y;

										textHashmap.get(objImageView.getId()).Transformations[3] = objImageView.getDrawable().getBounds().width();
										textHashmap.get(objImageView.getId()).Transformations[4] = objImageView.getDrawable().getBounds().height();
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;

										textHashmap.get(objImageView.getId()).Transformations[2] = scale;
									}

									objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
											objImageView.getDrawable().getBounds().height());

									LogMaintain.ShowLog(
											LogMaintain.LogType.Error,
											"TemplateWH3",
											objImageView.getDrawable().getBounds().width() + " , "
													+ objImageView.getDrawable().getBounds().height());

									objMatrix.mapRect(objImageViewRect);
									float left = objImageViewRect.left;
									float top = objImageViewRect.top;
								}
							}

							if (lastEvent != null) {
								float rotation;
								newRotation = CommonMethods.rotation(event);
								// Total turn since the pinch started. Since the image matrix is
								// rebuilt from the base on each move, the image applies this whole
								// value every time.
								rotation = newRotation - fingersDownRot;
								if (sSelectedWatermarkType.equalsIgnoreCase("text")) {
									// Text rotation is incremental instead. Each move adds the
									// change since the last reading to the view's current
									// rotation.
									if (FirstRotation) {
										FirstRotation = false;
										FirstRotation_val = calculateAngle(event);
									}

									float currentRot_Angle = calculateAngle(event);
									float textView_Angle = ObjText_TextView.getRotation();
									float diffAngle = currentRot_Angle - FirstRotation_val;
									FirstRotation_val = currentRot_Angle;
									// Example: a view at 10° with readings of 30 then 35 ends at
									// 15°. The sum is truncated to whole degrees, so a change
									// under one degree in a single move leaves it unchanged.
									text_rotation_angle = (int) (textView_Angle + diffAngle);
									LogMaintain.ShowLog(LogMaintain.LogType.Warning, "Angle", "" + diffAngle
											+ ": textView_Angle : " + (textView_Angle));
									LogMaintain.ShowLog(LogMaintain.LogType.Warning, "Angle", "" + diffAngle
											+ ": textView_Angle + diffAngle : " + (textView_Angle + diffAngle));
									if (ObjText_TextView != null && textHashmap.containsKey(ObjText_TextView.getId())) {
										textHashmap.get(ObjText_TextView.getId()).rotation = text_rotation_angle;
									}
									ObjText_TextView.setRotation(text_rotation_angle);
								}
								if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
									angleTouch=(int) rotation;
									// Rotates about the same pivot that the scale used, so zoom
									// and rotation share one centre.
									objMatrix.postRotate(rotation, pivotXY.x, pivotXY.y);
									LogMaintain.ShowLog(LogMaintain.LogType.Error, "IMGRotation", "" + rotation + " , " + pivotXY.x + " , " + pivotXY.y);
									if (indexPos != -1) {
										textHashmap.get(objImageView.getId()).Transformations[7] = rotation;

										textHashmap.get(objImageView.getId()).Transformations[8] = pivotXY.x;
										textHashmap.get(objImageView.getId()).Transformations[9] = pivotXY.y;
										textHashmap.get(objImageView.getId()).Transformations[10] = 1f;
									}
								}
							}
						}
						// Copies the working matrix and box back into the list entry with the same
						// view id, so the list matches the screen after every move.
						if (sSelectedWatermarkType.equalsIgnoreCase("image")) {
							int imageID = objImageView.getId();
							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkImage() != null) {
									WatermarkImage mImageObj = listWatermarkImageText.get(i).getObjWatermarkImage();
									if (mImageObj.getImageviewWater().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageviewWater(objImageView);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setImageViewRect(objImageViewRect);
										listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
										listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
										listWatermarkImageText.get(i).getObjWatermarkImage()
												.setSavedMatrix(objSavedMatrix);
										listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);

									}
								}
							}
						}
						if (sSelectedWatermarkType.equalsIgnoreCase("text")) { // Selection
																				// of
																				// Textview
																				// primary
																				// and
																				// secondary
							int imageID = ObjText_TextView.getId();
							for (int i = 0; i < listWatermarkImageText.size(); i++) {
								WatermarkImageText mtextObj = listWatermarkImageText.get(i);
								if (mtextObj.getObjWatermarkText() != null) {
									WatermarkText mTextObj = mtextObj.getObjWatermarkText();
									if (mTextObj.getObjTextView().getId() == imageID) {
										listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setObjTextView(ObjText_TextView);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
										listWatermarkImageText.get(i).getObjWatermarkText()
												.setParentLayout(ObjTextparentLayout);
										listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
										listWatermarkImageText.get(i).setObjPointTextView(
												new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));
									}
								}
							}
						}
					}
					break;
				default:
					break;
				}
				// Applies the matrix after every event while an image is selected, whichever case
				// ran above.
				if (isViewAllowToMove) {
					if (sSelectedWatermarkType.equalsIgnoreCase("image") && objImageView != null) {
						objImageView.setImageMatrix(objMatrix);
						float[] matrixValues1 = new float[9];
						objMatrix.getValues(matrixValues1);
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "MatrixPosition = "
								+ matrixValues1[Matrix.MSCALE_X] + " , " + matrixValues1[Matrix.MSKEW_X] + " , "
								+ matrixValues1[Matrix.MTRANS_X] + " , " + matrixValues1[Matrix.MSKEW_Y] + " , "
								+ matrixValues1[Matrix.MSCALE_Y] + " , " + matrixValues1[Matrix.MTRANS_Y] + " , "
								+ matrixValues1[Matrix.MPERSP_0] + " , " + matrixValues1[Matrix.MPERSP_1] + " , "
								+ matrixValues1[Matrix.MPERSP_2]);
					}
					if (sSelectedWatermarkType.equalsIgnoreCase("text")) {

						LogMaintain.ShowLog(
								LogMaintain.LogType.Debug,
								TAG,
								"TextView = " + textHashmap.get(ObjText_TextView.getId()).X_pos + " , "
										+ textHashmap.get(ObjText_TextView.getId()).Y_pos + " , "
										+ textHashmap.get(ObjText_TextView.getId()).rotation + " , "
										+ textHashmap.get(ObjText_TextView.getId()).fontPath + " , "
										+ textHashmap.get(ObjText_TextView.getId()).textSize + " , "
										+ textHashmap.get(ObjText_TextView.getId()).textAlpha + " , "
										+ textHashmap.get(ObjText_TextView.getId()).ColorText);
					}
				}
				// Always consumes the event, so this view keeps receiving the rest of the gesture.
				return true;
			}

		};

		FirstRotation = true;
		FirstRotation_val = (float) 0.0;

		OurMoreAppsListTemplate = new ArrayList<OurMoreAppsData>();

		OurMoreAppsList = new ArrayList<OurMoreAppsData>();

		mServiceConn = new ServiceConnection() {

			@Override public void onServiceDisconnected(ComponentName name) {
				// mService is null until the billing service connects and again after it
				// disconnects, so callers must check it.
				mService = null;
			}

			@Override public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
			}
		};

		check_keyboard = false;
		checkDialogShow = false;

		// Message 1 opens the soft keyboard for the text field, and message 2 shows the QR code.
		// Returning false lets the Handler's own handleMessage run as well.
		mhandler = new Handler(new Handler.Callback() {
			@Override public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(etMainTextChangeText, 0);
				} else if (msg.what == 2) {
					showQRCode();
				}
				return false;
			}
		});

		checkTemplate = false;
		QRCODE_ACTIVE = false;
		x = 0;
		y = 0;
		PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET",
				"android.permission.INTERNET"};
		KeyboardNotVisible = true;
		oldKeyboardHeight = 0;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the Common call and the setup that follows can use the static context.
        context = this;
        Common.getT_T_EzyWatermarkTemprory(context);
        setMainContent(context.getString(R.string.allow));
    }
    /**
     * True only for "new", ignoring case. A null type gives false, since the literal is the
     * receiver.
     */
    private Boolean isType(String type) {
        return ("new".equalsIgnoreCase(type)) ? true : false;
    }
    /**
     * str must be non-null, because equalsIgnoreCase is called on it. When it matches the refusal
     * text, ignoring case, no content view is set and none of the setup below runs.
     */
    public void setMainContent(String str)
    {
        // The screen is only built when access has not been refused
        if(!str.equalsIgnoreCase("Don't allow the user access") )
        {
        // Must come before any findViewById here or in uiInit. Without the layout, those lookups
        // return null.
        setContentView(R.layout.activity_edit_template);
        // When either permission is missing both are asked in one request, since a second request
        // while the first is open is answered as refused; a granted one is not asked again. The
        // request is asynchronous, and setup goes on without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(EditTemplateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(EditTemplateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditTemplateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 111);
        }
        // Reset each time the screen is built so a value from an earlier instance does not carry
        // over.
        updateTemplateList = false;
        rlImagearcMenu = (ArcMenu) findViewById(R.id.arcMenu1);
        // The alignment arc layout starts hidden until its menu is opened.
        rlImagearcMenu.mArcLayout.setVisibility(View.INVISIBLE);
        initImageArcMenu(rlImagearcMenu, ITEM_DRAWABLES);
        rlTextarcMenu = (ArcMenu) findViewById(R.id.arcMenuText);
        rlTextarcMenu.mArcLayout.setVisibility(View.INVISIBLE);
        initTextArcMenu(rlTextarcMenu, ITEM_DRAWABLES);
        // With no extras, TYPE_TEMP stays null rather than "new" or "old", and isType then reports
        // false.
        Bundle extras = getIntent().getExtras();
        Boolean fromTemplate = false;
        if (extras != null) {
            // Only a template start (isTemplate true) without newtemp takes the "old" branch.
            fromTemplate = extras.getBoolean("newtemp") || !extras.getBoolean("isTemplate");
            if (fromTemplate) {
                TYPE_TEMP = "new";
                LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromTemplate");
            } else {
                TYPE_TEMP = "old";
                LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromMainActivity");
            }
        }
        // Uses the default locale and time zone. The output goes only to standard output.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        System.out.println("Timer: " + dateFormat.format(cal.getTime()));
        progress = new ProgressDialog(EditTemplateActivity.this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getResources().getString(R.string.LOAD));
        progress.setIndeterminate(true);
        // Neither back nor an outside touch closes this dialog. It stays until code dismisses it.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // Runs after the dialog is shown, so the spinner covers the view lookups and setup.
        uiInit();

        }
    }
    private void uiInit()
    {
        layout_2 = (RelativeLayout) findViewById(R.id.rlMainCanvas);
        rlMainMenu = (RelativeLayout) findViewById(R.id.rlMainMenu);
        btnAdd = (Button) findViewById(R.id.btnMainMenuAdd);
        btnSave = (Button) findViewById(R.id.btnMainMenuSave);
        btnMainMenuBack = (Button) findViewById(R.id.btnMainMenuBack);
        rlMainMenuLibrary = (RelativeLayout) findViewById(R.id.rlMainMenuLibrary);
        llMainImageMenu = (RelativeLayout) findViewById(R.id.llMainImageMenu);
        rlMainImageOk = (RelativeLayout) findViewById(R.id.rlMainImageOk);
        rlMainText_alignment = (ImageView) findViewById(R.id.rlMainText_alignment);
        rlMainImage_alignment = (ImageView) findViewById(R.id.rlMainImage_alignment);
        rlMainImageOpecityIncrement = (RelativeLayout) findViewById(R.id.rlMainImageOpecityIncrement);
        rlMainImageOpecitydecrement = (RelativeLayout) findViewById(R.id.rlMainImageOpecitydecrement);
        rlMainImageCancel = (RelativeLayout) findViewById(R.id.rlMainImageCancel);
        rlMainShowOpecityChange = (RelativeLayout) findViewById(R.id.rlMainShowOpecityChange);
        tvShowChangedWatermarkOpecityPercentage = (TextView) findViewById(R.id.tvShowChangedWatermarkOpecityPercentage);
        rlMainImageRotateWatermark = (RelativeLayout) findViewById(R.id.rlMainImageRotateWatermark);
        mSeekArc = (SeekArc) findViewById(R.id.seekArc);
        mSeekArcProgress = (TextView) findViewById(R.id.seekArcProgress);
        seekArcContainer = (FrameLayout) findViewById(R.id.seekArcContainer);
        rlMainMenuText = (RelativeLayout) findViewById(R.id.rlMainMenuText);
        llMainTextMenu = (RelativeLayout) findViewById(R.id.llMainTextMenu);
        rlMainTextOk = (RelativeLayout) findViewById(R.id.rlMainTextOk);
        rlMainTextCancel = (RelativeLayout) findViewById(R.id.rlMainTextCancel);
        rlMainTextOpecityIncrement = (RelativeLayout) findViewById(R.id.rlMainTextOpecityIncrement);
        rlMainTextOpecitydecrement = (RelativeLayout) findViewById(R.id.rlMainTextOpecitydecrement);
        rlMainTextRotateWatermark = (RelativeLayout) findViewById(R.id.rlMainTextRotateWatermark);
        rlMainTextTypeface = (RelativeLayout) findViewById(R.id.rlMainTextTypeface);
        rlMainTextChangeCase = (RelativeLayout) findViewById(R.id.rlMainTextChangeCase);
        lvMainTextApplyFont = (ListView) findViewById(R.id.lvMainTextApplyFont);
        rlMainMenuAdd = (RelativeLayout) findViewById(R.id.rlMainMenuAdd);
        rlMainTextColor = (RelativeLayout) findViewById(R.id.rlMainTextColor);
        rlMainTextAddText = (RelativeLayout) findViewById(R.id.rlMainTextAddText);
        etMainTextChangeText = (EditText) findViewById(R.id.etMainTextChangeText);
        rlMainTextChangeTextBackground = (RelativeLayout) findViewById(R.id.rlMainTextChangeTextBackground);
        btnMainTextChangeTextDone = (Button) findViewById(R.id.btnMainTextChangeTextDone);

        llMainMenuCamera = (RelativeLayout) findViewById(R.id.llMainMenuCamera);
        rlMainMenuAutograph = (RelativeLayout) findViewById(R.id.rlMainMenuAutograph);
        rlMainMenuFacebook = (RelativeLayout) findViewById(R.id.rlMainMenuFacebook);
        rlMainMenuInstagram = (RelativeLayout) findViewById(R.id.rlMainMenuInstagram);
        rlMainMenuCatalog = (RelativeLayout) findViewById(R.id.rlMainMenuCatalog);
        rlMainMenuQRCode = (RelativeLayout) findViewById(R.id.rlMainMenuQRCode);
        tvMainMenuAddWaterMark = (TextView) findViewById(R.id.tvMainMenuAddWaterMark);
        tvMainMenuRecentlyUsed = (TextView) findViewById(R.id.tvMainMenuRecentlyUsed);
        tvMainMenuAutograph = (TextView) findViewById(R.id.tvMainMenuAutograph);
        tvMainMenuText = (TextView) findViewById(R.id.tvMainMenuText);
        tvMainMenuCamera = (TextView) findViewById(R.id.tvMainMenuCamera);
        tvMainMenuLibrary = (TextView) findViewById(R.id.tvMainMenuLibrary);
        tvMainMenuFacebook = (TextView) findViewById(R.id.tvMainMenuFacebook);
        tvMainMenuInstagram = (TextView) findViewById(R.id.tvMainMenuInstagram);
        tvMainMenuQRCode = (TextView) findViewById(R.id.tvMainMenuQRCode);
        tvMainMenuCatalog = (TextView) findViewById(R.id.tvMainMenuCatalog);
        tvShowChangedWatermarkOpecityText = (TextView) findViewById(R.id.tvShowChangedWatermarkOpecityText);
        vTransparentArea = findViewById(R.id.vTransparentArea);
        tvFonts = (TextView) findViewById(R.id.tvFonts);
        llMainTextFont = (LinearLayout) findViewById(R.id.llMainTextFont);
        btnMainTextFontCancel = (Button) findViewById(R.id.btnMainTextFontCancel);
        rlMainTextFont = (RelativeLayout) findViewById(R.id.rlMainTextFont);
        rlChangeColorLayout = (RelativeLayout) findViewById(R.id.rlChangeColorLayout);
        rlChangeColorLayoutParent = (RelativeLayout) findViewById(R.id.rlChangeColorLayoutParent);
        rlDone = (RelativeLayout) findViewById(R.id.rlDone);
        vTransparentForColorDialog = findViewById(R.id.vTransparentForColorDialog);

        listviewlayout = findViewById(R.id.recent_includehorzontalListview);
        // Both included layouts contain a list with the same id. The lookup must be scoped to each
        // include root, or both fields would get the same view.
        listView_Recent = (HorizontalListView) listviewlayout.findViewById(R.id.recent_listview);
        listviewlayoutTemplate = findViewById(R.id.template_includehorzontalListview);
        listView_Template = (HorizontalListView) listviewlayoutTemplate.findViewById(R.id.recent_listview);


        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnMainMenuBack.setOnClickListener(this);
        rlMainMenuLibrary.setOnClickListener(this);
        rlMainImageOk.setOnClickListener(this);
        rlMainText_alignment.setOnClickListener(this);
        rlMainImage_alignment.setOnClickListener(this);
        rlMainImageOpecityIncrement.setOnClickListener(this);
        rlMainImageOpecitydecrement.setOnClickListener(this);
        rlMainImageCancel.setOnClickListener(this);
        rlMainImageRotateWatermark.setOnClickListener(this);
        rlMainMenuText.setOnClickListener(this);
        rlMainTextOk.setOnClickListener(this);
        rlMainTextCancel.setOnClickListener(this);
        rlMainTextOpecityIncrement.setOnClickListener(this);
        rlMainTextOpecitydecrement.setOnClickListener(this);
        rlMainTextRotateWatermark.setOnClickListener(this);
        rlMainTextTypeface.setOnClickListener(this);
        rlMainTextChangeCase.setOnClickListener(this);
        rlMainTextColor.setOnClickListener(this);
        rlMainTextAddText.setOnClickListener(this);
        btnMainTextChangeTextDone.setOnClickListener(this);
        llMainMenuCamera.setOnClickListener(this);
        rlMainMenuAutograph.setOnClickListener(this);
        rlMainMenuFacebook.setOnClickListener(this);
        rlMainMenuInstagram.setOnClickListener(this);
        rlMainMenuCatalog.setOnClickListener(this);
        rlMainMenuQRCode.setOnClickListener(this);
        vTransparentArea.setOnClickListener(this);
        btnMainTextFontCancel.setOnClickListener(this);
        rlMainTextFont.setOnClickListener(this);
        rlDone.setOnClickListener(this);
        vTransparentForColorDialog.setOnClickListener(this);
        rlChangeColorLayoutParent.setOnClickListener(this);

        Common.genericSelector(btnAdd);
        Common.genericSelector(btnSave);
        Common.genericSelector(btnMainMenuBack);
        Common.genericSelector(rlMainMenuLibrary);
        Common.genericSelector(rlMainImageOk);
        Common.genericSelector(rlMainText_alignment);
        Common.genericSelector(rlMainImage_alignment);
        Common.genericSelector(rlMainImageOpecityIncrement);
        Common.genericSelector(rlMainImageOpecitydecrement);
        Common.genericSelector(rlMainImageCancel);
        Common.genericSelector(rlMainImageRotateWatermark);
        Common.genericSelector(rlMainMenuText);
        Common.genericSelector(rlMainTextOk);
        Common.genericSelector(rlMainTextCancel);
        Common.genericSelector(rlMainTextOpecityIncrement);
        Common.genericSelector(rlMainTextOpecitydecrement);
        Common.genericSelector(rlMainTextRotateWatermark);
        Common.genericSelector(rlMainTextTypeface);
        Common.genericSelector(rlMainTextChangeCase);
        Common.genericSelector(rlMainTextColor);
        Common.genericSelector(rlMainTextAddText);
        Common.genericSelector(btnMainTextChangeTextDone);
        Common.genericSelector(llMainMenuCamera);
        Common.genericSelector(rlMainMenuAutograph);
        Common.genericSelector(rlMainMenuFacebook);
        Common.genericSelector(rlMainMenuInstagram);
        Common.genericSelector(rlMainMenuCatalog);
        Common.genericSelector(rlMainMenuQRCode);
        Common.genericSelector(vTransparentArea);
        Common.genericSelector(btnMainTextFontCancel);
        Common.genericSelector(rlMainTextFont);
        Common.genericSelector(rlDone);
        Common.genericSelector(vTransparentForColorDialog);
        Common.genericSelector(rlChangeColorLayoutParent);
        vTransparentArea.setVisibility(View.VISIBLE);

        // create a full-size linear layout on top of the canvas
        parentLayout = new LinearLayout(EditTemplateActivity.this);
        // set id to this linearlayout
        parentLayout.setId(5);
        // A RelativeLayout parent converts these LinearLayout params when the view is added. Only
        // MATCH_PARENT width and height carry over, so the layout covers the whole canvas.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parentLayout.setLayoutParams(params);
        // Added on top of the existing canvas children, so it is drawn above them and gets touches
        // first.
        layout_2.addView(parentLayout);

        parentLayout.setOnTouchListener(MyOnTouchListener);
        adjustsoftkeyboardand_EditTextPosition();
        initVariables();
        assignTypefaceToTextFields();
        setCanvasImagePath();
        addShadowView();
        // Starts on a separate thread, so it runs at the same time as the remaining setup steps
        // below.
        new Thread(opencvThread).start();
        showAddsOnLiteVersion();
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The static collections are emptied here so a rebuilt screen does not show watermarks
        // from a previous one.
        textHashmap.clear();
        listWatermarkImageText.clear();
        arrlstWatermarkType.clear();
        llMainImageMenu.setVisibility(View.VISIBLE);
        llMainTextMenu.setVisibility(View.VISIBLE);
        setPostionofAlignmentIMG();
        setPostionofAlignmentText();
    }
    private void assignTypefaceToTextFields() {

        // The font must exist under assets/fonts. If it cannot be loaded, Typeface creation throws
        // and setup stops.
        Typeface tfMainText = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        tvMainMenuAddWaterMark.setTypeface(tfMainText);
        tvMainMenuRecentlyUsed.setTypeface(tfMainText);
        tvMainMenuAutograph.setTypeface(tfMainText);
        tvMainMenuText.setTypeface(tfMainText);
        tvMainMenuCamera.setTypeface(tfMainText);
        tvMainMenuLibrary.setTypeface(tfMainText);
        tvMainMenuFacebook.setTypeface(tfMainText);
        tvMainMenuInstagram.setTypeface(tfMainText);
        tvMainMenuQRCode.setTypeface(tfMainText);
        tvMainMenuCatalog.setTypeface(tfMainText);
        tvShowChangedWatermarkOpecityPercentage.setTypeface(tfMainText);
        mSeekArcProgress.setTypeface(tfMainText);
        tvShowChangedWatermarkOpecityText.setTypeface(tfMainText);

        Typeface tfFontTitle = Typeface.createFromAsset(getAssets(), "fonts/ChopinScript.otf");
        tvFonts.setTypeface(tfFontTitle);
    }
    private void initVariables() {
        try {

            // 1.0f is fully opaque on the 0 to 1 alpha scale. It is set before the preferences
            // access, so an exception below cannot skip it.
            fImageviewAlphaValue = 1.0f;
            //set pref. to access the value for EditText.
            SharedPreferences objSharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = objSharedpreferences.edit();
            // The default text is written only when the key is absent, so text the user has
            // already saved is never overwritten. commit() writes synchronously.
            if (!objSharedpreferences.contains(sSaveText)) {
                editor.putString(sSaveText, getResources().getString(R.string.main_text_default_text));
                editor.commit();
            }

        } catch (Exception e) {
            // Failures are only logged. The activity keeps going without the default text.
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "initVariables :" + e.getMessage());
        }
    }

	// Handles taps on the editor's menus, watermark controls and text controls.
	@TargetApi(16)
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.vTransparentArea: {

			try {

				rlMainMenu.setVisibility(View.GONE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				chkKeyboard = false;
				rlMainTextChangeTextBackground.setVisibility(View.GONE);

				// While the font list is open, this tap only closes the list. Otherwise it opens
				// the dialog warning that the added watermarks will be lost.
				if (lvMainTextApplyFont.getVisibility() == View.VISIBLE) {
					llMainTextFont.setVisibility(View.GONE);
					lvMainTextApplyFont.setVisibility(View.GONE);
				} else {
					dialogSettings(3, "camera", 0,
							getResources().getString(R.string.ID_ADDED_WATERMARKS_WILL_BE_LOST), null);
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.vTransparentArea :" + e.getMessage());
			}
			break;
		}
		case R.id.btnMainMenuAdd: {

			try {

				boolean checkLimitation = true;

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					// In the Lite package the add menu stays closed when exactly three watermark
					// types are recorded, and a limit dialog is shown instead.
					if (arrlstWatermarkType.size() == 3) {
						checkLimitation = false;
						dialogSettings(4, "recent", 0, getResources().getString(R.string.ID_WATERMARK_TEXT_LIMIT_MSG),
								null);
					} else {
						checkLimitation = true;
					}
				}

				if (checkLimitation) {

					// The temporary flag stops the second check from closing, in the same tap, the
					// menu that the first check just opened. Together they make the button a
					// toggle.
					boolean bMainMenuViewOpenTemp = false;

					if (!bMainMenuViewOpen) {
						bMainMenuViewOpen = true;
						bMainMenuViewOpenTemp = true;
						rlMainMenu.setVisibility(View.VISIBLE);
						btnMainMenuBack.setVisibility(View.GONE);
						btnSave.setVisibility(View.GONE);

						vTransparentArea.setVisibility(View.VISIBLE);

						// getAllRecentlySavedImages
						getAllRecentlySavedImages();
						getAllRecentlySavedImagesTemplate();

					}

					if (bMainMenuViewOpen && !bMainMenuViewOpenTemp) {
						bMainMenuViewOpen = false;
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnMainMenuAdd :" + e.getMessage());
			}
		}
			break;

		case R.id.btnMainMenuSave: {

			// checkTemplate blocks a second save while one is running. It is set on the worker
			// thread and cleared in onPostExecute only when the dialog exists.
			if (!checkTemplate) {

				// The thumbnail is made on the UI thread before the background save starts.
				createTemplateThumbnail();

				AsyncTask<Void, Void, Void> _MyTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						try {
							progDailog = new ProgressDialog(EditTemplateActivity.this);
							progDailog.setMessage(getResources().getString(R.string.GEN_IMAGE));
							progDailog.setIndeterminate(true);
							progDailog.setCancelable(false);
							progDailog.setCanceledOnTouchOutside(false);
							progDailog.show();
						} catch (Exception e) {
							LogMaintain.ShowLog(LogType.Debug, TAG,
									"ProgressDialogForWatermarkImageOverlay=> Exception in onPreExecute: "
											+ e.getMessage());
						}
					}

					@Override
					protected Void doInBackground(Void... params) {
						try {
							checkTemplate = true;
							saveTemplate(false, null);
						} catch (Exception e) {
							e.printStackTrace();
							LogMaintain.ShowLog(LogType.Error, TAG, "R.id.ivExportMenuGoToHomeToggle :" + e.getMessage());
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						if (progDailog != null) {
							checkTemplate = false;
							progDailog.dismiss();
						}
						// These flags make the template lists reload after a save.
						updateTemplateList = true;
						TemplateActivity.UPDATELIST = true;
						Toast.makeText(EditTemplateActivity.this, getResources().getString(R.string.ID_SAVED_TEMPLETE),
								Toast.LENGTH_SHORT).show();
						super.onPostExecute(result);
					}
				};

				_MyTask.execute();

			}
			break;
		}

		case R.id.btnMainMenuBack: {
			finish();
			break;
		}
		case R.id.rlMainImageOpecityIncrement: {

			try {

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = objImageView.getAlpha();

				LogMaintain.ShowLog(LogType.Debug, TAG, "fImageviewAlphaValue: " + fImageviewAlphaValue);

				// Opacity rises in steps of 0.05, and only while it is still below 1.0. For
				// example, 0.95 becomes 1.0, and then no further step is taken.
				if (fImageviewAlphaValue < 1.0f) {
					fImageviewAlphaValue = fImageviewAlphaValue + 0.05f;
					objImageView.setAlpha(fImageviewAlphaValue);
					// This requires an entry for the image view's id in textHashmap. If there is
					// none, the exception ends up in the catch below, after the view's alpha has
					// already changed.
					textHashmap.get(objImageView.getId()).imgAlpha = fImageviewAlphaValue;
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOpecityIncrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainImageOpecitydecrement: {

			try {

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = objImageView.getAlpha();

				LogMaintain.ShowLog(LogType.Debug, TAG, "fImageviewAlphaValue: " + fImageviewAlphaValue);

				// Opacity falls in steps of 0.05 only while it is at least 0.0999. So 0.10 becomes
				// 0.05, and from 0.05 no further step is taken.
				if (fImageviewAlphaValue >= 0.0999f) {
					fImageviewAlphaValue = fImageviewAlphaValue - 0.05f;
					objImageView.setAlpha(fImageviewAlphaValue);
					textHashmap.get(objImageView.getId()).imgAlpha = fImageviewAlphaValue;
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOpecitydecrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuLibrary: {

			if (ContextCompat.checkSelfPermission(EditTemplateActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(EditTemplateActivity.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 111);
			} else {

				try {

					if (CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite) {

						boolean isItemFound = false;
						String strListItem;
						// All image sources share one token, so only one of camera, library,
						// Facebook, Catalog or recent can be present at a time. If it is already
						// present, the replace dialog is offered instead.
						for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
							strListItem = arrlstWatermarkType.get(iIndex);

							if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
								isItemFound = true;
								break;
							}
						}

						if (!isItemFound) {

							bAddLogoImageForSpecialCase = false;

							getImagePathFromLibrary();

							rlMainMenu.setVisibility(View.GONE);
							btnMainMenuBack.setVisibility(View.VISIBLE);
							btnSave.setVisibility(View.VISIBLE);

							vTransparentArea.setVisibility(View.GONE);
							bMainMenuViewOpen = false;
						} else {
							dialogSettings(1, "library", 0, getResources().getString(R.string.WMARK_REPLACE), null);
						}
					}

					else {
						bAddLogoImageForSpecialCase = false;

						getImagePathFromLibrary();

						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					}

				} catch (Exception e) {
					LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuLibrary :" + e.getMessage());
				}
			}
			break;
		}
		case R.id.rlMainText_alignment: {
			closeSoftKeyBoard();

			// The arc items are set not to rotate before the menu is opened or closed.
			rlTextarcMenu.mArcLayout.setItemRotation(false);

			if (rlTextarcMenu.mArcLayout.isExpanded()) {
				// Collapse
				rlTextarcMenu.itemDidDisappear();

			}

			else {
				rlTextarcMenu.setVisibility(View.VISIBLE);

				if (!KeyboardNotVisible) {
					// The arc state argument follows KeyboardNotVisible here. The image menu
					// always passes true.
					rlTextarcMenu.mArcLayout.switchState(false);

				}

				else {
					rlTextarcMenu.mArcLayout.switchState(true);
				}

			}

			break;
		}
		case R.id.rlMainImage_alignment: {
			closeSoftKeyBoard();

			rlImagearcMenu.mArcLayout.setItemRotation(false);

			if (rlImagearcMenu.mArcLayout.isExpanded()) {
				// Collapse
				rlImagearcMenu.itemDidDisappear();

			} else {
				rlImagearcMenu.setVisibility(View.VISIBLE);
				rlImagearcMenu.mArcLayout.switchState(true);
			}

			break;
		}
		case R.id.rlMainImageOk: {

			try {

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);
				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainImageMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkImage() != null) {
						if (objImageView.getId() == listWatermarkImageText.get(i).getObjWatermarkImage()
								.getImageviewWater().getId()) {

							// update all values of the current image watermark
							// view for move, transform and pinch values

							listWatermarkImageText.get(i).getObjWatermarkImage().setImageviewWater(objImageView);
							listWatermarkImageText.get(i).getObjWatermarkImage().setImageViewRect(objImageViewRect);
							listWatermarkImageText.get(i).getObjWatermarkImage().setMatrix(objMatrix);
							listWatermarkImageText.get(i).getObjWatermarkImage().setStart(objStart);
							listWatermarkImageText.get(i).getObjWatermarkImage().setSavedMatrix(objSavedMatrix);

							// update the watermark image rect after zoom,
							// rotation and move
							listWatermarkImageText.get(i).setObjRectFImaveView(objImageViewRect);
							WatermarkImageText objObjWatermarkText = listWatermarkImageText.get(i);

							listWatermarkImageText.remove(i);
							// The confirmed image watermark moves to index 0, keeping the list
							// ordered with the most recently confirmed item first. The break that
							// follows is needed because the indices have just shifted.
							listWatermarkImageText.add(0, objObjWatermarkText);
							break;
						}
					}
				}

				// The selection is cleared, so the image handlers need a new selection before they
				// act again.
				objImageView = null;
				objMatrix = null;
				objImageViewRect = null;
				objStart = null;
				objSavedMatrix = null;

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageOk :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainImageCancel: {

			try {

				initVariables();

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);

				layout_2.invalidate();
				hideArcMenuVisibility();

				blnSeekArkVisibilityWatermarkImage = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainImageMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkImage() != null) {
						if (objImageView.getId() == listWatermarkImageText.get(i).getObjWatermarkImage()
								.getImageviewWater().getId()) {
							layout_2.removeView(objImageView);

							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")) {

								// Catalog logos exist as files used by this watermark, so the file
								// is deleted when the watermark is discarded.
								new File(listWatermarkImageText.get(i).getObjWatermarkImage().getStrLogoImagePath())
										.delete();
							}

							if (listWatermarkImageText.get(i).getStrWatermarkTypeName()
									.equalsIgnoreCase("Autograph")) {
								// Discarding an autograph frees the "autograph" slot so another
								// one can be added.
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("autograph")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}

							// An image watermark of type "", Catalog or Recent frees the single
							// shared image slot, so a new image source can be added without the
							// replace dialog.
							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("")
									|| listWatermarkImageText.get(i).getStrWatermarkTypeName()
											.equalsIgnoreCase("Catalog")
									|| listWatermarkImageText.get(i).getStrWatermarkTypeName()
											.equalsIgnoreCase("Recent")) {
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex)
											.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}

							// The map entry, the list entry and the view all go together. The
							// removes happen last because the id and the list index are read
							// above.
							textHashmap.remove(objImageView.getId());

							listWatermarkImageText.remove(i);
							break;
						}
					}
				}

				objImageView = null;
				objMatrix = null;
				objImageViewRect = null;
				objStart = null;
				objSavedMatrix = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageCancel :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainImageRotateWatermark: {

			try {

				hideArcMenuVisibility();

				if (blnSeekArkVisibilityWatermarkImage) {
					blnSeekArkVisibilityWatermarkImage = false;

					float[] values = new float[9];
					objMatrix.getValues(values);
					// radians to degrees
					float rAngle = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X])
							* 57.29577951308232);
					LogMaintain.ShowLog(LogType.Debug, "rotationAngle", "" + rAngle);

					// Negative angles are wrapped into 0..360 for the dial, so -30 shows as 330
					// and 45 stays 45. Both branches store the wrapped value as the previous
					// angle.
					if (rAngle < 0) {
						fPreviousRotationAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						float angle = 360 + rAngle;

						mSeekArc.setProgress((int) angle);
						mSeekArcProgress.setText(String.valueOf((int) angle));
						LogMaintain.ShowLog(LogType.Error, "Image Angle", "Less then zero rAngler = " + rAngle);
					} else {
						fPreviousRotationAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						rAngle = rAngle < 0 ? 360 + rAngle : rAngle;

						mSeekArc.setProgress((int) rAngle);
						mSeekArcProgress.setText(String.valueOf((int) rAngle));
						LogMaintain.ShowLog(LogType.Error, "Image Angle", "Greater then 0 rAngler = " + rAngle);
					}

					// The listener is attached each time the dial opens and detached on the first
					// lift of the finger. Progress events after that no longer rotate the
					// watermark. The dial then fades out over one second and re-arms the open
					// flag.
					mSeekArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {

						public void onStopTrackingTouch(SeekArc seekArc) {
							mSeekArc.setOnSeekArcChangeListener(null);
							Animation aniFadeOut = new AlphaAnimation(1.0f, 0.0f);
							aniFadeOut.setDuration(1000L);

							aniFadeOut.setAnimationListener(new AnimationListener() {

								public void onAnimationStart(Animation animation) {

								}

								public void onAnimationRepeat(Animation animation) {

								}

								public void onAnimationEnd(Animation animation) {

									blnSeekArkVisibilityWatermarkImage = true;
									seekArcContainer.setVisibility(View.GONE);

								}
							});

							seekArcContainer.startAnimation(aniFadeOut);

						}

						public void onStartTrackingTouch(SeekArc seekArc) {

						}

						// Every progress step rotates the watermark right away, not only when the
						// finger is lifted.
						public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

							rotateImageWithSeekArkRotateDialler(progress);

						}
					});

					seekArcContainer.setVisibility(View.VISIBLE);

				} else {
					blnSeekArkVisibilityWatermarkImage = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageRotateWatermark :" + e.getMessage());
			}

			break;
		}

		case R.id.rlMainMenuText: {
			try {
				chkfocus = true;

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("text")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						arrlstWatermarkType.add("text");

						bAddLogoImageForSpecialCase = false;

						addTextViewOnCanvasImage();

						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					} else {
						dialogSettings(2, "camera", 0, getResources().getString(R.string.WMARK_REPLACEText), null);
					}
				} else {
					bAddLogoImageForSpecialCase = false;

					addTextViewOnCanvasImage();

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuText :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextOk: {

			try {

				isViewAllowToMove = false;
				viewShadow.getBackground().setAlpha(0);
				layout_2.invalidate();

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				llMainTextMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);

				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				closeSoftKeyBoard();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							listWatermarkImageText.get(i).getObjWatermarkText().setStart(ObjTextStart);
							listWatermarkImageText.get(i).getObjWatermarkText().setbSaveTextViewSizeOnce(ObjTextSaveTextViewSizeOnce);
							listWatermarkImageText.get(i).getObjWatermarkText().setObjTextView(ObjText_TextView);
							listWatermarkImageText.get(i).getObjWatermarkText()
									.setiTextViewTemporaryWidth(ObjTextTextViewTemporaryWidth);
							listWatermarkImageText.get(i).getObjWatermarkText()
									.setiTextViewTemporaryHeight(ObjTextTextViewTemporaryHeight);
							listWatermarkImageText.get(i).getObjWatermarkText().setParentLayout(ObjTextparentLayout);
							listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);

							// The on-screen position of the text view is kept with the entry for
							// later use.
							listWatermarkImageText.get(i).setObjPointTextView(
									new PointF(ObjText_TextView.getX(), ObjText_TextView.getY()));

							// The confirmed watermark is moved to the front of the list. The loop
							// must break right after, because remove and add shift every index.
							WatermarkImageText objObjWatermarkText = listWatermarkImageText.get(i);

							listWatermarkImageText.remove(i);
							listWatermarkImageText.add(0, objObjWatermarkText);

							String strName = ObjText_TextView.getText().toString().trim();

							LogMaintain.ShowLog(LogType.Debug, TAG, "String Count: " + strName.length());

							// An empty trimmed text removes the watermark instead of keeping it.
							// remove(0) is correct only because the matching entry was just moved
							// to index 0 above.
							if (strName.length() > 0) {

								SharedPreferences objSharedpreferences = getSharedPreferences(
										sSettingPREFERENCES, Context.MODE_PRIVATE);

								Editor ObjEditor = objSharedpreferences.edit();

								// The last text is stored only when the key already exists in the
								// settings preferences. Nothing in this handler creates the key.
								if (objSharedpreferences.contains(sSaveText)) {
									ObjEditor.putString(sSaveText, strName);
									ObjEditor.commit();

								}
							} else {
								listWatermarkImageText.remove(0);
								layout_2.removeView(ObjTextparentLayout);

							}
							break;
						}
					}
				}

				// The text selection is cleared, so the text handlers need a text view to be
				// selected again before use.
				ObjTextStart = null;
				ObjTextSaveTextViewSizeOnce = false;
				ObjText_TextView = null;
				ObjTextTextViewTemporaryWidth = 0;
				ObjTextTextViewTemporaryHeight = 0;
				ObjTextparentLayout = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOk :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextCancel: {

			try {

				bIsTextviewAddedonScreen = false;
				isViewAllowToMove = false;
				bIsTextWatermarkZoomOnce = false;
				viewShadow.getBackground().setAlpha(0);

				layout_2.invalidate();

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);

				hideArcMenuVisibility();

				llMainTextMenu.setVisibility(View.GONE);
				rlMainMenuAdd.setVisibility(View.VISIBLE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);

				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;

				closeSoftKeyBoard();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							LogMaintain.ShowLog(LogType.Debug, TAG, "Index: " + i);

							// Only a watermark whose type name is "Text" gives back the "text"
							// slot. Other text-based types keep their slots.
							if (listWatermarkImageText.get(i).getStrWatermarkTypeName().equalsIgnoreCase("Text")) {
								for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
									if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("text")) {
										arrlstWatermarkType.remove(iIndex);
										break;
									}
								}
							}
							textHashmap.remove(ObjText_TextView.getId());

							listWatermarkImageText.remove(i);
							layout_2.removeView(ObjTextparentLayout);
							break;
						}
					}
				}

				ObjTextStart = null;
				ObjTextSaveTextViewSizeOnce = false;
				ObjText_TextView = null;
				ObjTextTextViewTemporaryWidth = 0;
				ObjTextTextViewTemporaryHeight = 0;
				ObjTextparentLayout = null;
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextCancel :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainTextOpecityIncrement: {

			try {

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = ObjText_TextView.getAlpha();

				if (fImageviewAlphaValue < 1.0f) {
					fImageviewAlphaValue = fImageviewAlphaValue + 0.05f;
					ObjText_TextView.setAlpha(fImageviewAlphaValue);
					// Unlike the image handlers, a missing textHashmap entry is tolerated here,
					// and then only the view's alpha changes.
					TemplateView objTemplateView = textHashmap.get(ObjText_TextView.getId());
					if (objTemplateView != null) {
						objTemplateView.textAlpha = fImageviewAlphaValue;
					}
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOpecityIncrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextOpecitydecrement: {

			try {

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				fImageviewAlphaValue = ObjText_TextView.getAlpha();

				if (fImageviewAlphaValue >= 0.0999f) {
					fImageviewAlphaValue = fImageviewAlphaValue - 0.05f;
					ObjText_TextView.setAlpha(fImageviewAlphaValue);
					TemplateView objTemplateView = textHashmap.get(ObjText_TextView.getId());
					if (objTemplateView != null) {
						objTemplateView.textAlpha = fImageviewAlphaValue;
					}
				}

				showWatermarkImageOpacityChange(fImageviewAlphaValue);

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextOpecitydecrement :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextRotateWatermark: {

			try {

				hideArcMenuVisibility();

				if (blnSeekArkVisibilityWatermarkText) {
					blnSeekArkVisibilityWatermarkText = false;

					seekArcContainer.setVisibility(View.VISIBLE);
					rlChangeColorLayoutParent.setVisibility(View.GONE);

					closeSoftKeyBoard();

					seekArcContainer.setVisibility(View.VISIBLE);
					bIsTextWatermarkZoomOnce = true;

					// The dial shows the text's rotation negated and wrapped into 0..360,
					// truncated to whole degrees. For rotation 30 the steps give -30, then 330,
					// then rAngle 30, so the start is 330. Rotation -45 gives 45, and rotation 0
					// gives 360 - 360 = 0. Note the two subtractions from 360 cancel each other
					// out.
					text_rotation_angle = (int) ObjText_TextView.getRotation();

					int initialAngle = text_rotation_angle * -1;
					// ensure that the result is positive
					if (initialAngle < 0) {
						initialAngle += 360;
					}
					float rAngle = (float) (360 - initialAngle);

					rAngle = (rAngle < 0 ? 360 + rAngle : rAngle);

					fPreviousRotationAngle = 360 - rAngle;

					mSeekArc.setProgress((int) fPreviousRotationAngle);
					mSeekArcProgress.setText(String.valueOf((int) fPreviousRotationAngle));
					mSeekArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {
						public void onStopTrackingTouch(SeekArc seekArc) {

							mSeekArc.setOnSeekArcChangeListener(null);
							Animation aniFadeOut = new AlphaAnimation(1.0f, 0.0f);
							aniFadeOut.setDuration(1000L);
							aniFadeOut.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

									blnSeekArkVisibilityWatermarkText = true;
									seekArcContainer.setVisibility(View.GONE);
									hideArcMenuVisibility();

								}
							});
							seekArcContainer.startAnimation(aniFadeOut);
						}

						public void onStartTrackingTouch(SeekArc seekArc) {

						}

						public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
							LogMaintain.ShowLog(LogType.Warning, "Log_Test", progress + "");
							rotateImageWithSeekArkRotateDialler(progress);
						}
					});

				} else {
					blnSeekArkVisibilityWatermarkText = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainImageRotateWatermark :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextTypeface: {

			try {

				rlChangeColorLayoutParent.setVisibility(View.INVISIBLE);

				// The shadow offset scales with the text size, e.g. 40 px text gives 1.072 px in
				// both x and y. Each tap toggles the radius between 0 and 1, and radius 0 clears
				// the shadow.
				fTextviewRatioShadowHieght = ObjText_TextView.getTextSize() * 0.0268f;

				LogMaintain.ShowLog(LogType.Debug, TAG, "bShadowColor: " + bShadowColor);

				if (bShadowColor) {
					fTextviewShadowRadius = 0;
					bShadowColor = false;
				} else {
					fTextviewShadowRadius = 1;
					bShadowColor = true;
				}

				LogMaintain.ShowLog(LogType.Debug, TAG, "bShadowColor: " + bShadowColor);

				ObjText_TextView.setShadowLayer(fTextviewShadowRadius, fTextviewRatioShadowHieght,
						fTextviewRatioShadowHieght, iShadowColor);

				blnSeekArkVisibilityWatermarkText = true;
				seekArcContainer.setVisibility(View.GONE);
				hideArcMenuVisibility();

				for (int i = 0; i < listWatermarkImageText.size(); i++) {

					if (listWatermarkImageText.get(i).getObjWatermarkText() != null) {
						if (ObjText_TextView.getId() == listWatermarkImageText.get(i).getObjWatermarkText().getObjTextView()
								.getId()) {

							// The toggled shadow state is copied into the matching list entry so
							// it is kept with that watermark.
							listWatermarkImageText.get(i).getObjWatermarkText().setbShadowColor(bShadowColor);
							break;
						}
					}
				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextTypeface :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainTextChangeCase: {

			try {
				// The font list opens only when it is hidden. A tap while it is shown does nothing
				// here. The row listener is set again each time the list opens.
				if (lvMainTextApplyFont.getVisibility() == View.GONE) {
					llMainTextFont.setVisibility(View.VISIBLE);

					rlChangeColorLayoutParent.setVisibility(View.GONE);
					lvMainTextApplyFont.setVisibility(View.VISIBLE);

					blnSeekArkVisibilityWatermarkText = true;
					seekArcContainer.setVisibility(View.GONE);
					hideArcMenuVisibility();
					closeSoftKeyBoard();

					lvMainTextApplyFont.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// The purchase row (empty type) applies nothing. Type "System" loads the
							// font from a file path and "Custom" loads it from assets.
							if (!arrLstFontDetail.get(position).getsFontType().equals("")) {

								Typeface tfMainTextFontType = null;

								FontDetail objFontDetail = arrLstFontDetail.get(position);

								String sFontPath = objFontDetail.getsFontPaths();
								String sFontType = objFontDetail.getsFontType();

								if (sFontType.equalsIgnoreCase("System")) {
									tfMainTextFontType = Typeface.createFromFile(sFontPath);
								}
								if (sFontType.equalsIgnoreCase("Custom")) {
									tfMainTextFontType = Typeface.createFromAsset(getAssets(), sFontPath);
								}

								// The font path is stored per view id so it stays with this
								// watermark. This needs a map entry for the text view.
								textHashmap.get(ObjText_TextView.getId()).fontPath = sFontPath;
								ObjText_TextView.setTypeface(tfMainTextFontType);

								float fResizeTextviewSize = (ObjText_TextView.getTextSize()
										- (ObjText_TextView.getTextSize() / ObjText_TextView.getWidth())
												* ObjText_TextView.getTextSize());

								LogMaintain.ShowLog(LogType.Error, "FontSize", "New Size: " + fResizeTextviewSize
										+ " Old Size: " + ObjText_TextView.getTextSize());

								ObjText_TextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
										(ObjText_TextView.getTextSize()));

								// The size is measured again after the typeface changes, because a
								// new font changes the text's width and height.
								getTextViewSize(ObjText_TextView);

								llMainTextFont.setVisibility(View.GONE);
								lvMainTextApplyFont.setVisibility(View.GONE);

							}
						}
					});
				}
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextTypeface :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainTextFont: {
			break;
		}

		case R.id.btnMainTextFontCancel: {
			try {
				llMainTextFont.setVisibility(View.GONE);
				lvMainTextApplyFont.setVisibility(View.GONE);
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.btnMainTextFontCancel :" + e.getMessage());
			}
			break;
		}

		case R.id.rlDone: {

			// The chosen color is written under three keys of the autograph color preferences,
			// with the previous-color screen set to 3. This uses the static context, so that must
			// be set before this tap.
			int color = AmbilWarnaDialog.getColors();
			LogMaintain.ShowLog(LogType.Error, "color", "Color:" + color);

			ObjText_TextView.setTextColor(color);

			String sPrefrence = "AutographColorPreference";
			String sColor = "PreviousTextColor";
			String sPreviousColorScreen = "PreviousColorScreen";

			SharedPreferences sharedpreferences = context.getSharedPreferences(sPrefrence, Context.MODE_PRIVATE);
			Editor editor = sharedpreferences.edit();

			editor.putInt(sPrefrence, color);
			editor.putInt(sPreviousColorScreen, 3);
			editor.putInt(sColor, color);
			editor.commit();

			boolean isTablet = CommonMethods.isTablet(this);

			// On a phone the color panel slides down by the full screen height over 200 ms instead
			// of being hidden. On a tablet it and its backdrop are hidden at once.
			if (!isTablet) {
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				float fHeightOfScreen = size.y;

				ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY",
						0, fHeightOfScreen);
				translateAnimator.setDuration(200);

				translateAnimator.start();

			} else {
				vTransparentForColorDialog.setVisibility(View.GONE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
			}

			break;
		}

		case R.id.vTransparentForColorDialog: {
			try {
				vTransparentForColorDialog.setVisibility(View.GONE);
				rlChangeColorLayoutParent.setVisibility(View.GONE);
			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.vTransparentForColorDialog :" + e.getMessage());
			}
			break;
		}

		case R.id.rlChangeColorLayoutParent: {

			// NOTHING
			break;
		}

		case R.id.rlMainTextColor: {
			openDialog();
			break;
		}

		case R.id.rlMainTextAddText: {
			rlChangeColorLayoutParent.setVisibility(View.GONE);
			blnSeekArkVisibilityWatermarkText = true;
			seekArcContainer.setVisibility(View.GONE);

			hideArcMenuVisibility();
			lvMainTextApplyFont.setVisibility(View.GONE);
			rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
			showKey_edittextChange();
			showKeyboard();
			mhandler.sendEmptyMessage(1);
			if (etMainTextChangeText.getOnFocusChangeListener() == null) {
			}

			break;
		}

		case R.id.btnMainTextChangeTextDone: {

			// The QR flag is cleared on every Done tap, even when the text is empty and only the
			// hint is shown.
			if (QRCODE_ACTIVE) {
				QRCODE_ACTIVE = false;
				if (etMainTextChangeText.getText().toString().length() > 0
						&& etMainTextChangeText.getText().toString() != null) {

					closeSoftKeyBoard();

					updateMakeQRcode();
				} else {
					etMainTextChangeText.setHint(getResources().getString(R.string.empty_textboxMSG));
				}
			} else {
				if (etMainTextChangeText.getText().toString().length() > 0
						&& etMainTextChangeText.getText().toString() != null) {

					chkKeyboard = false;
					closeSoftKeyBoard();

					updateTextViewWithNewText();
				} else {
					etMainTextChangeText.setHint(getResources().getString(R.string.empty_textboxMSG));
				}
			}
			break;
		}

		case R.id.llMainMenuCamera: {

			// Without the permission, this tap only requests it and does not capture. The library
			// item does the same with its own request code.
			if (ContextCompat.checkSelfPermission(EditTemplateActivity.this,
					PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(EditTemplateActivity.this, new String[] { PERMISSIONS[0] }, 100);
			} else {
				StartCapturePhotos();
			}
			break;
		}

		case R.id.rlMainMenuAutograph: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("autograph")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, AutographActivity.class);
						// Every source screen opened from here receives "from" = "temp".
						intObj.putExtra("from", "temp");
						startActivity(intObj);
					} else {
						dialogSettings(1, "autograph", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}

				} else {

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;
					bAddLogoImageForSpecialCase = false;
					Intent intObj = new Intent(this, AutographActivity.class);
					intObj.putExtra("from", "temp");
					startActivity(intObj);

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuAutograph :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuFacebook: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {

					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						// The menu is closed before the network check, so when offline it stays
						// closed and only a toast is shown.
						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intObj = new Intent(this, FacebookAlbumActivity.class);
							intObj.putExtra("ImageType", 2);
							intObj.putExtra("from", "temp");
							startActivity(intObj);

						} else {
							Common.showNetworkToast(getApplicationContext());
						}
					} else {
						dialogSettings(1, "facebook", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				} else {
					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, FacebookAlbumActivity.class);
						intObj.putExtra("from", "temp");
						intObj.putExtra("ImageType", 2);
						startActivity(intObj);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuFacebook :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuInstagram: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent objIntent = new Intent(this, InstagramActivity.class);
							objIntent.putExtra("from", "temp");
							objIntent.putExtra("ImageType", 2);
							startActivity(objIntent);

						} else {
							Common.showNetworkToast(getApplicationContext());
						}
					} else {
						dialogSettings(1, "Instagram", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}

				} else {
					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent objIntent = new Intent(this, InstagramActivity.class);
						objIntent.putExtra("ImageType", 2);
						objIntent.putExtra("from", "temp");
						startActivity(objIntent);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuInstagram :" + e.getMessage());
			}
			break;
		}
		case R.id.rlMainMenuCatalog: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);

						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, CatalogActivity.class);
						intObj.putExtra("from", "temp");
						startActivity(intObj);
					} else {
						dialogSettings(1, "catalog", 0, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				}

				else {

					rlMainMenu.setVisibility(View.GONE);
					btnMainMenuBack.setVisibility(View.VISIBLE);
					btnSave.setVisibility(View.VISIBLE);

					vTransparentArea.setVisibility(View.GONE);
					bMainMenuViewOpen = false;

					// Only the non-Lite branch checks the network before opening the catalog.
					if (checkNetworkStatus()) {
						bAddLogoImageForSpecialCase = false;
						Intent intObj = new Intent(this, CatalogActivity.class);
						intObj.putExtra("from", "temp");
						startActivity(intObj);

					} else {
						Common.showNetworkToast(getApplicationContext());
					}

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainMenuCatalog :" + e.getMessage());
			}
			break;
		}

		case R.id.rlMainMenuQRCode: {
			try {

				if (getApplicationContext().getPackageName()
						.equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					boolean isItemFound = false;
					String strListItem;
					for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
						strListItem = arrlstWatermarkType.get(iIndex);

						if (strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
							isItemFound = true;
							break;
						}
					}

					if (!isItemFound) {
						showQRCode();
					} else {
						// QR code passes -1 where the other replace prompts pass 0.
						dialogSettings(1, "QRCode", -1, getResources().getString(R.string.WMARK_REPLACE), null);
					}
				} else {
					showQRCode();

				}

			} catch (Exception e) {
				LogMaintain.ShowLog(LogType.Error, TAG, "R.id.rlMainTextAddText :" + e.getMessage());
			}
			break;
		}
		}
	}

    private void showKey_edittextChange() {
        // A null text is shown as an empty field. The cursor is then placed after the last
        // character.
        etMainTextChangeText.setText(ObjText_TextView.getText() != null ? ObjText_TextView.getText().toString() : "");
        etMainTextChangeText.setSelection((etMainTextChangeText.length()));
        rlMainTextChangeTextBackground.bringToFront();
        editor_ChangeText();

    }

    private void showQRCode() {

        QRCODE_ACTIVE = true;
        rlChangeColorLayoutParent.setVisibility(View.GONE);
        blnSeekArkVisibilityWatermarkText = true;
        seekArcContainer.setVisibility(View.GONE);
        hideArcMenuVisibility();
        lvMainTextApplyFont.setVisibility(View.GONE);
        etMainTextChangeText.setText("");
        etMainTextChangeText.setHint("Add QRCode Text....");
        rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
        showKeyboard();
        QRCodeEditeText();
        mhandler.sendEmptyMessage(1);
        rlMainMenu.setVisibility(View.GONE);

        btnMainMenuBack.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        vTransparentArea.setVisibility(View.GONE);
        bMainMenuViewOpen = false;

    }

    /**
     * Removes one text watermark from the canvas and from the watermark list, then returns the
     * screen to the add menu. Exceptions are logged and swallowed, so a failure partway through
     * leaves the earlier steps applied.
     */
    private void removeTextViewFromCanvas(WatermarkText watermark_text) {
        try {


            int iIndex, iIndexWatermarkType;
            bIsTextviewAddedonScreen = false;
            isViewAllowToMove = false;
            bIsTextWatermarkZoomOnce = false;
            viewShadow.getBackground().setAlpha(0);
            layout_2.invalidate();
            blnSeekArkVisibilityWatermarkText = true;
            seekArcContainer.setVisibility(View.GONE);
            hideArcMenuVisibility();
            llMainTextMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.VISIBLE);
            rlChangeColorLayoutParent.setVisibility(View.GONE);
            lvMainTextApplyFont.setVisibility(View.GONE);
            btnMainMenuBack.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            vTransparentArea.setVisibility(View.GONE);
            bMainMenuViewOpen = false;

            closeSoftKeyBoard();

            for (iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                if (listWatermarkImageText.get(iIndex).getObjWatermarkText() != null) {
                    // Entries are matched by text view id. Image entries are skipped by the null
                    // check above.
                    if (watermark_text.getObjTextView().getId() == listWatermarkImageText.get(iIndex).
                            getObjWatermarkText().getObjTextView().getId()) {
                        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Index: " + iIndex);
                        if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase(
                                "Text")) {
                            for (iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType.size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(iIndexWatermarkType).equalsIgnoreCase("text")) {
                                    // Only one "text" entry is dropped from the type list for each
                                    // removed text watermark.
                                    arrlstWatermarkType.remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                        }
                        listWatermarkImageText.remove(iIndex);
                        layout_2.removeView(watermark_text.getParentLayout());
                        // The loop stops at the first match, so the index shift caused by remove()
                        // never affects a later iteration.
                        break;
                    }
                }
            }
            // The cached state of the selected text is cleared so that later edits cannot reach
            // the view that was just removed.
            ObjTextStart = null;
            ObjTextSaveTextViewSizeOnce = false;
            ObjText_TextView = null;
            ObjTextTextViewTemporaryWidth = 0;
            ObjTextTextViewTemporaryHeight = 0;
            ObjTextparentLayout = null;
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlMainTextCancel :" + e.getMessage());
        }
    }

    /**
     * Fills the font list with system fonts, plus either the custom asset fonts or a blank
     * placeholder depending on the stored PurchaseFont value.
     */
    public void loadSystemFontsToListView() {
        try {
            Resources objResources;

            Iterator<?> iter = FontManager.enumerateFonts().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry mEntry = (Map.Entry) iter.next();
                arrLstFontDetail.add(new FontDetail((String) mEntry.getValue(), (String) mEntry.getKey(), "System"));
            }
            SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);

            // A stored PurchaseFont that is empty adds only a blank placeholder in place of the
            // custom asset fonts. The sort below runs afterwards, so NameComparator decides where
            // that placeholder ends up.
            if (sharedpreferences.contains("PurchaseFont") && sharedpreferences.getString("PurchaseFont", "").equalsIgnoreCase("")) {
                arrLstFontDetail.add(0, new FontDetail("", "", ""));
            } else {
                objResources = this.getResources();
                String[] TextWatermarkList = objResources.getAssets().list("fonts/TextWatermarkFonts");
                if (TextWatermarkList != null) {
                    for (int index = 0; index < TextWatermarkList.length; index++) {
                        arrLstFontDetail.add(new FontDetail(TextWatermarkList[index], "fonts/TextWatermarkFonts/" + TextWatermarkList[index], "Custom"));
                    }
                }
            }
            // Sorting happens after both system and custom fonts are added, so the list order does
            // not depend on the order they were loaded in.
            Collections.sort(arrLstFontDetail, new NameComparator());
            // This runs on bgThread; the list view may only be touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    lvMainTextApplyFont.setDividerHeight(0);
                    lvMainTextApplyFont.setDivider(null);
                    objFontAdapter = new FontAdapter(getApplicationContext(), arrLstFontDetail, setupPurchaseProcessInterfaceListener());
                    lvMainTextApplyFont.setAdapter(objFontAdapter);
                }
            });
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "loadSystemFontsToListView :" + e.getMessage());
        }
    }


    private void registerLayoutforEditText() {

    }

    private void closeSoftKeyBoard() {
        try {
            rlMainTextChangeTextBackground.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the edit field's window token only while the input
            // method accepts text.
            if (imm.isAcceptingText()) {
                InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(etMainTextChangeText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "closeSoftKeyBoard : KeyBoard Close");
            } else {

                // hideKeyboard toggles the input state, so calling it while the keyboard is
                // already hidden would open it. The flag guards against that.
                if (!KeyboardNotVisible)
                    hideKeyboard();
                LogMaintain.ShowLog(LogMaintain.LogType.Warning, TAG, "closeSoftKeyBoard : KeyBoard NOt Close");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "closeSoftKeyBoard :" + e.getMessage());
        }
    }

    private void showSoftKeyBoard() {
        try {
            InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(etMainTextChangeText, InputMethodManager.SHOW_IMPLICIT);

        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "closeSoftKeyBoard :" + e.getMessage());
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than forces the keyboard open, so a second call closes it again.
        imm.toggleSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                0, 0);
    }

    /**
     * Copies the edited text into the selected text view and resizes it, then reapplies the shadow
     * layer.
     */
    private void updateTextViewWithNewText() { // method to touch on textview and
        // enter the text here
        try {

            rlMainTextChangeTextBackground.setVisibility(View.GONE);

            // With ADJUST_RESIZE the window is resized rather than panned when the keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The stored size is scaled only after the text has been zoomed at least once. Until
            // then both sides fall back to WRAP_CONTENT, so the new text sizes itself.
            double textViewNewWidth = iTextViewTemporaryWidth * fScaleFactorForEditingText;
            double textViewNewHeight = iTextViewTemporaryHeight * fScaleFactorForEditingText;

            if (!bIsTextWatermarkZoomOnce) {
                textViewNewWidth = WindowManager.LayoutParams.WRAP_CONTENT;
                textViewNewHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            LinearLayout.LayoutParams linearLayoutLayoutParams;
            linearLayoutLayoutParams = (LinearLayout.LayoutParams) objTextView.getLayoutParams();

            linearLayoutLayoutParams.width = (int) textViewNewWidth;
            linearLayoutLayoutParams.height = (int) textViewNewHeight;
            objTextView.setLayoutParams(linearLayoutLayoutParams);
            LogMaintain.ShowLog(LogMaintain.LogType.Warning, "NewText", etMainTextChangeText.getText().toString());
            ObjText_TextView.setText(etMainTextChangeText.getText().toString());
            addShadowLayerToTextviewText();
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "updateTextViewWithNewText :" + e.getMessage());
        }
    }

    /**
     * Creates a new single-line white text watermark from the saved text and selects it for
     * editing. It then opens the text field and keyboard.
     */
    private void addTextViewOnCanvasImage() {
        try { // method to add text watermark on canvas by creating a custom TextView

            rlMainMenu.setVisibility(View.GONE);

            parentLayout = new LinearLayout(this);
            parentLayout.setId(5);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            parentLayout.setLayoutParams(params);
            layout_2.addView(parentLayout);

            SharedPreferences objSharedpreferences = getSharedPreferences(sSettingPREFERENCES,
                    Context.MODE_PRIVATE);
            String strText = null;
            if (objSharedpreferences.contains(sSaveText)) {
                strText = objSharedpreferences.getString(sSaveText, "");
            }

            String DOUBLE_BYTE_WORDJOINER = "watermark";
            objTextView = new TextView(this);
            tempView = new TemplateView("TXT");
            tempView.ColorText = Color.WHITE;
            // The map key and the view id are the same value, and the counter is bumped only after
            // setId. The next watermark therefore gets a new id and key.
            textHashmap.put(iIDForWatermarks, tempView);
            objTextView.setId(iIDForWatermarks++);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                objTextView.setText(strText.toString());
            } else {
                objTextView.setText(strText.toString() + DOUBLE_BYTE_WORDJOINER);
            }

            // The size is in raw pixels, so it is not scaled by screen density.
            objTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);

            objTextView.setSingleLine(true);
            objTextView.setMaxLines(1);
            objTextView.setTextColor(Color.WHITE);

            objTextView.setGravity(Gravity.TOP | Gravity.LEFT);
            objTextView.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            parentLayout.addView(objTextView, params1);

            parentLayout.setOnTouchListener(MyOnTouchListener);
            bTextviewAswatermarkAdded = true;
            bIsTextviewAddedonScreen = true;
            fDegrees = 0;
            fScaleFactorForEditingText = 1f;

            // Integer division places the text at a third of the width and half of the height. For
            // example, a 900 by 600 layout gives x 300 and y 300.
            objTextView.setX(layout_2.getWidth() / 3);
            objTextView.setY(layout_2.getHeight() / 2);

            // The new text watermark is inserted at index 0 so that the read below picks up this
            // entry rather than an older one.
            listWatermarkImageText.add(0, new WatermarkImageText(null, new WatermarkText(new PointF(0, 0), false,
                            objTextView, 0, 0, parentLayout, "", false), null, new PointF(objTextView.getX(), objTextView.getY()),
                    "Text"));

            WatermarkText objWatermarkText = listWatermarkImageText.get(0).getObjWatermarkText();
            ObjTextStart = objWatermarkText.getStart();
            ObjTextSaveTextViewSizeOnce = objWatermarkText.isbSaveTextViewSizeOnce();
            ObjText_TextView = objWatermarkText.getObjTextView();
            ObjTextTextViewTemporaryWidth = objWatermarkText.getiTextViewTemporaryWidth();
            ObjTextTextViewTemporaryHeight = objWatermarkText.getiTextViewTemporaryHeight();
            ObjTextparentLayout = objWatermarkText.getParentLayout();
            bShadowColor = objWatermarkText.isbShadowColor();
            // An alpha of 127 out of 255 dims the canvas behind the text to roughly half.
            // removeTextViewFromCanvas sets it back to 0.
            viewShadow.getBackground().setAlpha(127);
            // The shadow is raised first and the text layout after it, so the text ends up drawn
            // above the dimming layer.
            layout_2.bringChildToFront(viewShadow);
            layout_2.bringChildToFront(objWatermarkText.getParentLayout());
            ObjTextparentLayout.bringChildToFront(objWatermarkText.getObjTextView());
            llMainTextMenu.setVisibility(View.VISIBLE);
            llMainImageMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.GONE);
            isViewAllowToMove = true;

            bOutOfTextSelected = false;
            sSelectedWatermarkType = "text";
            layout_2.invalidate();

            currentImage = new Rect();
            ObjText_TextView.getHitRect(currentImage);
            showKey_edittextChange();
            showKeyboard();
            mhandler.sendEmptyMessage(1);
            blnSeekArkVisibilityWatermarkText = true;
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addTextViewOnCanvasImage :" + e.getMessage());
        }
    }

    /**
     * Rotates the selected text to an absolute angle, or rotates the image by the change in dial
     * position. The sign is inverted in both cases.
     */
    private void rotateImageWithSeekArkRotateDialler(int progress) {
        try {
            mSeekArcProgress.setText(String.valueOf(progress));
            if (bIsTextviewAddedonScreen) {
                text_rotation_angle = progress;
                ObjText_TextView.setRotation((text_rotation_angle) * -1);
                // The rotation is also stored on the TemplateView keyed by the view id. The lookup
                // depends on the id having been used as the map key when the text view was
                // created.
                textHashmap.get(ObjText_TextView.getId()).rotation = (text_rotation_angle) * -1;
            } else {
                // The image matrix accumulates rotations through postRotate, so only the change
                // since the last dial position is applied. For example, moving from 30 to 45
                // rotates by a further -15 degrees. The text branch above can use the progress
                // directly because setRotation is absolute.
                float fNewRotationAngle = progress - fPreviousRotationAngle;

                fPreviousRotationAngle = progress;
                image_rotation_angle = (int) fNewRotationAngle;
                // The pivot comes from the rectangle mapped on the previous call, before it is
                // recomputed below. The image therefore turns about the centre of its bounds as
                // they stood before this step.
                pivotXY.x = (int) (objImageViewRect.width() / 2 + objImageViewRect.left);
                pivotXY.y = (int) (objImageViewRect.height() / 2 + objImageViewRect.top);
                // The drawable bounds are re-mapped through the matrix before this step's rotation
                // is added. This leaves objImageViewRect ready to supply the pivot on the next
                // call.
                objImageViewRect = new RectF(0, 0, objImageView.getDrawable().getBounds().width(),
                        objImageView.getDrawable().getBounds().height());
                objMatrix.mapRect(objImageViewRect);
                objMatrix.postRotate(-fNewRotationAngle * 1, pivotXY.x, pivotXY.y);
                objImageView.setImageMatrix(objMatrix);

            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "rotateImageWithSeekArkRotateDialler :" + e.getMessage());
        }
    }

    private void showWatermarkImageOpacityChange(float alphavalue) {
        try {
            rlMainShowOpecityChange.setVisibility(View.VISIBLE);

            // The value is rounded up to a whole percent. For example, 0.255 becomes 25.5, which
            // is shown as 26 %.
            int iPercentageOpecity = (int) (Math.ceil(alphavalue * 100.0));

            tvShowChangedWatermarkOpecityPercentage.setText(iPercentageOpecity + " %");

            // The label fades from fully opaque to transparent over 1.5 seconds. Because of
            // fillAfter it stays invisible afterwards, even though its visibility is still
            // VISIBLE.
            Animation aniFadeOut = new AlphaAnimation(1, 0);

            aniFadeOut.setDuration(1500);
            aniFadeOut.setFillAfter(true);
            rlMainShowOpecityChange.startAnimation(aniFadeOut);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "showWatermarkImageOpacityChange :" + e.getMessage());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (bAddCanvasImageToLayout) {

                bAddCanvasImageToLayout = false;
            }
            // The flag is cleared before addLogoImage runs, so later focus changes do not add the
            // logo a second time. The logo is added only when imageviewWater has no drawable yet.
            if (bAddLogoImageForSpecialCase) {
                if (imageviewWater.getDrawable() == null) {
                    bAddLogoImageForSpecialCase = false;
                    strWatermarkTypeName = "";
                    addLogoImage();
                }
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "onWindowFocusChanged :" + e.getMessage());
        }
    }

    private void addShadowView() {
        try {
            viewShadow = new View(this);
            viewShadow.setId(3);
            viewShadow.setBackgroundColor(Color.parseColor("#000000"));
            // The shadow starts fully transparent and only darkens while a text watermark is being
            // edited.
            viewShadow.getBackground().setAlpha(0);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);

            layout_2.addView(viewShadow, params);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addShadowView :" + e.getMessage());
        }
    }

    private void getImagePathFromLibrary() {
        try {
            Intent libraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // RESULT_LOAD_IMAGE identifies this pick when the result comes back to the activity.
            startActivityForResult(libraryIntent, RESULT_LOAD_IMAGE);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getImagePathFromLibrary() :" + e.getMessage());
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
				if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
						if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {

							for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType.size(); iIndexWatermarkType++) {
								if (arrlstWatermarkType.get(iIndexWatermarkType).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
									arrlstWatermarkType.remove(iIndexWatermarkType);
									break;
								}
							}
							layout_2.removeView(listWatermarkImageText.get(iIndex).getObjWatermarkImage().getImageviewWater());
							listWatermarkImageText.remove(iIndex);
							break;
						}
					}
					arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
				}

				Uri targetUri = data.getData();

				String picturePath = CommonMethods.getRealPathFromURI(targetUri, this);

				strLogoImagePath = picturePath;

				rlMainMenu.setVisibility(View.GONE);
				strWatermarkTypeName = "";
				addLogoImage();
			}

			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
				if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
					for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
						if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
								|| listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {

							for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType.size(); iIndexWatermarkType++) {
								if (arrlstWatermarkType.get(iIndexWatermarkType).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
									arrlstWatermarkType.remove(iIndexWatermarkType);
									break;
								}
							}
							layout_2.removeView(listWatermarkImageText.get(iIndex).getObjWatermarkImage().getImageviewWater());
							listWatermarkImageText.remove(iIndex);
							break;
						}
					}
					arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
				}
				strLogoImagePath = sCameraImagePath;
				rlMainMenu.setVisibility(View.GONE);
				strWatermarkTypeName = "";
				addLogoImage();
				bAddLogoImageForSpecialCase = true;
			}

			// Purchase result for available InApp
			if (requestCode == 1001) {

				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

				if (resultCode == RESULT_OK) {
					try {
						// Remove the default font entry.
						arrLstFontDetail.remove(0);

						// Add all fonts available in assets, as the user is now able to use
						// all of them.
						Resources objResources = this.getResources();
						AssetManager objAssetManager = objResources.getAssets();
						String[] TextWatermarkList = null;

						TextWatermarkList = objAssetManager.list("fonts/TextWatermarkFonts");
						if (TextWatermarkList != null) {

							for (int index = 0; index < TextWatermarkList.length; index++) {
								arrLstFontDetail.add(new FontDetail(TextWatermarkList[index], "fonts/TextWatermarkFonts/" + TextWatermarkList[index], "Custom"));
							}
						}

						// Sort all fonts based on their name.
						Collections.sort(arrLstFontDetail, new NameComparator());

						// Refresh the font adapter.
						objFontAdapter.notifyDataSetChanged();

						// Save the purchase in SharedPreferences so it is kept on reloading.
						SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, MODE_PRIVATE);

						if (sharedpreferences.contains("PurchaseFont")) {

							if (sharedpreferences.getString("PurchaseFont", "").equalsIgnoreCase("")) {
								SharedPreferences.Editor editor = sharedpreferences.edit();
								editor.putString("PurchaseFont", "YES");
								editor.commit();
							}
						}
					} catch (Exception e) {
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Exception in OnActivityResult Purchase Process : " + e.getMessage());
					}
				}
			}

		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "onActivityResult() :" + e.getMessage());
		}
	}

	private void mLoadCameraImage() {
		progDailog = new ProgressDialog(this);
		progDailog.setMessage(getResources().getString(R.string.initial_prcessing_camera));
		progDailog.setIndeterminate(true);
		progDailog.setCancelable(false);
		progDailog.setCanceledOnTouchOutside(false);
		progDailog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				ExifInterface exif = null;
				try {
					exif = new ExifInterface(strLogoImagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

				int rotate = 0;

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				}
				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);

				Bitmap bitmap = BitmapFactory.decodeFile(strLogoImagePath, null);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				File objFile = new File(strLogoImagePath);
				// Written beside the photo first, so a failed write leaves the photo as it was.
				File objRotatedFile = new File(strLogoImagePath + ".tmp");
				try {
					FileOutputStream outStream = new FileOutputStream(objRotatedFile);

					boolean bWritten = bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);

					outStream.flush();
					outStream.close();
					if (bWritten) {
						objFile.delete();
						objRotatedFile.renameTo(objFile);
					} else {
						objRotatedFile.delete();
					}
				} catch (Exception e) {
					objRotatedFile.delete();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progDailog.dismiss();
						addLogoImage();
					}
				});
			}
		}).start();
	}

	public String getRealPathFromURI(Uri contentUri) {
		String mResultPath;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			mResultPath = cursor.getString(column_index);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getRealPathFromURI() :" + e.getMessage());
			mResultPath = contentUri.getPath();
		}
		return mResultPath;
	}

	private void setCanvasImagePath() {
		try {
			Intent intent = getIntent();
			strCanvasImagePath = intent.getStringExtra("canvasPicturePath");
			LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSet", "canvasPicturePath is set to imageview: " + strCanvasImagePath);
		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "setCanvasImagePath() :" + e.getMessage());
		}
	}

	public static Bitmap scaleBitmapAndKeepRation(Bitmap TargetBmp, int reqHeightInPixels, int reqWidthInPixels) {
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, TargetBmp.getWidth(), TargetBmp.getHeight()), new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(TargetBmp, 0, 0, TargetBmp.getWidth(), TargetBmp.getHeight(), m, true);
	}

	private void addCanvasImagetoView() {
		try {
			float windowWidth = CommonMethods.fScreenWidth;
			float windowHeight = CommonMethods.fScreenHeight - CommonMethods.fStatusBarHeight;

			Bitmap origImageBitmap = null;
			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				Drawable drawable = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.template_edit_bg, null);
				else
					drawable = getResources().getDrawable(R.drawable.template_edit_bg);
				origImageBitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				origImageBitmap = CommonMethods.decodeFile(strCanvasImagePath);
			}

			float ImageWidth = origImageBitmap.getWidth();
			float ImageHeight = origImageBitmap.getHeight();

			float ratioWidth = windowWidth / ImageWidth;
			float ratioHeight = (windowHeight) / ImageHeight;
			float ratioMultiplier = ratioWidth;
			if (ratioHeight < ratioWidth) ratioMultiplier = ratioHeight;

			float newcanvasWidth;
			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				newcanvasWidth = windowWidth;
			} else {
				newcanvasWidth = ratioMultiplier * ImageWidth;
			}
			float newCanvasHeight = ratioMultiplier * ImageHeight;

			canvasWidth = newcanvasWidth;
			canvasHeight = newCanvasHeight;

			imageviewCanvas = new ImageView(this);
			imageviewCanvas.setId(1);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageviewCanvas.setLayoutParams(params);

			RelativeLayout.LayoutParams rlLayoutParamsCanvas = (RelativeLayout.LayoutParams) imageviewCanvas.getLayoutParams();

			rlLayoutParamsCanvas.width = (int) newcanvasWidth;
			rlLayoutParamsCanvas.height = (int) newCanvasHeight;

			if (TYPE_TEMP.equalsIgnoreCase("old")) {
				imageviewCanvas.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imageviewCanvas.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			imageviewCanvas.setLayoutParams(rlLayoutParamsCanvas);

			imageviewCanvas.setImageBitmap(origImageBitmap);

			layout_2.addView(imageviewCanvas);

			mainCanvas = new Rect();
			imageviewCanvas.getHitRect(mainCanvas);
			LogMaintain.ShowLog(
					LogMaintain.LogType.Error,
					"SizeOFIMage: ",
					"SizeOFIMage: " + newcanvasWidth + ", " + newCanvasHeight + "\n" + imageviewCanvas.getDrawable().getIntrinsicWidth() + ", "
							+ imageviewCanvas.getDrawable().getIntrinsicHeight() + "\n" + imageviewCanvas.getX() + ", " + imageviewCanvas.getY() + "\n\n"
							+ layout_2.getX() + ", " + layout_2.getY() + "   :\n" + layout_2.getScaleX() + ", " + layout_2.getScaleY() + "   :" + layout_2.getWidth() + ", "
							+ layout_2.getHeight() + "\n" + layout_2.getWidth() + ", " + layout_2.getHeight() + "\n");

			rlMainMenu.setVisibility(View.VISIBLE);
			btnMainMenuBack.setVisibility(View.GONE);
			btnSave.setVisibility(View.GONE);
			getAllRecentlySavedImages();
			getAllRecentlySavedImagesTemplate();
			checkFacebookPreferences();

			template_thumbnai = layout_2;

		} catch (Exception e) {
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addCanvasImagetoView() :" + e.getMessage());
		}
	}


    /**
     * Builds an ImageView for strLogoImagePath, fits it to the screen, shows it at 30% size a
     * third of the way in, registers it under the next watermark id and makes it the selected
     * watermark. Any exception is only logged, so the steps already done stay in effect, for
     * example a view already added to layout_2.
     */
    private void addLogoImage() {
		try {
			// Adding inside layout using layout params
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView iv = new ImageView(this);

			Matrix mt = new Matrix();
            Matrix savedmt = new Matrix();
			tempView = new TemplateView("IMG");
            iv.setTag("image_view");

			LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
					"Sample Size 1" +iSampleSizeForWatermarkImage);
			Bitmap bitmapLogo = CommonMethods.decodeFile(strLogoImagePath);

			float height = CommonMethods.fScreenHeight;
			float width = CommonMethods.fScreenWidth;

			// Fits the bitmap to the screen before any matrix scaling, so the scaled copy is at
			// most screen size.
			Rect rect1 = calculateResizeRect(bitmapLogo
							.getWidth(), bitmapLogo
							.getHeight(), width,
					height);

            LogMaintain.ShowLog(LogMaintain.LogType.Error,"RationBitmap",rect1.width()+" , "+rect1.height());

			bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, rect1.width(),
					rect1.height(), false);

			LogMaintain.ShowLog(LogMaintain.LogType.Debug, "BeforebitmapSize", ""
					+ bitmapLogo.getByteCount());
			LogMaintain.ShowLog(LogMaintain.LogType.Debug, "AfterbitmapSize", ""
					+ bitmapLogo.getByteCount());
			iv.setImageBitmap(bitmapLogo);
			iv.setScaleType(ImageView.ScaleType.MATRIX);



			// latestScale only changes when it differs from 0.3 by at least 0.2. From 0.0 it
			// becomes 0.3; after that, further calls leave it at 0.3.
			float scale = 0.3f;
			double tempScale = latestScale - scale;
			if (tempScale >= .2 || tempScale <= -.2) {
				latestScale = scale;
			}
			RectF rect = new RectF(0, 0, iv.getDrawable().getBounds().width(), iv.getDrawable().getBounds().height());
			mt.mapRect(rect);
			// Scale about the origin before translating, so the one-third offset itself is not
			// scaled. On a 1080x1920 screen the image's top-left lands at (360, 640).
			mt.postScale(scale, scale, 0, 0);
			layout_2.addView(iv, params);
			mt.postTranslate(CommonMethods.fScreenWidth / 3f,
                    CommonMethods.fScreenHeight / 3f);

			RectF rect2 = new RectF(0, 0, bitmapLogo.getWidth(),
                    bitmapLogo.getHeight());

			LogMaintain.ShowLog(LogMaintain.LogType.Error,"ImageSize", "" + bitmapLogo.getWidth() + " / " + bitmapLogo.getHeight());


			// rect2 becomes the on-screen bounds. Example: a 1080x540 bitmap maps to
			// (360,640)-(684,802).
			mt.mapRect(rect2);
			iv.setImageMatrix(mt);
			iv.setOnTouchListener(MyOnTouchListener);
			bTextviewAswatermarkAdded = false;
			bIsTextviewAddedonScreen = false;
			// The key is the id before the increment, which equals the view's id. The
			// textHashmap.get(objImageView.getId()) lookup below depends on this.
			textHashmap.put(iIDForWatermarks, tempView);
			iv.setId(iIDForWatermarks++);
			// Inserting at index 0 keeps the newest watermark first; the selection below reads
			// index 0.
			listWatermarkImageText.add(0, new WatermarkImageText(
                    new WatermarkImage(iv, rect2, mt, new PointF(0, 0), savedmt,
							strLogoImagePath, iSampleSizeOfImageWatermark),
					null, rect2, null, strWatermarkTypeName));

            WatermarkImage objWatermarkImage = listWatermarkImageText.get(0)
                    .getObjWatermarkImage();
            objImageView = objWatermarkImage.getImageviewWater();
            objMatrix = objWatermarkImage.getMatrix();
            objImageViewRect = objWatermarkImage.getImageViewRect();
            objStart = objWatermarkImage.getStart();
            objSavedMatrix = objWatermarkImage.getSavedMatrix();
			// Alpha 127 out of 255, about half transparent.
			viewShadow.getBackground().setAlpha(127);

			// Shadow view first, then the image, so the image ends up on top.
			layout_2.bringChildToFront(viewShadow);
            layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());
            llMainImageMenu.setVisibility(View.VISIBLE);
            llMainTextMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.GONE);
            isViewAllowToMove = true;
            bOutOfImageSelected = false;
            sSelectedWatermarkType = "image";
            layout_2.invalidate();
            textHashmap.get(objImageView.getId()).Transformations[10] = 0f;
			blnSeekArkVisibilityWatermarkImage = true;
			/**
			 * Save the recently selected watermark image in background thread
			 */
			if(bAddRecentImageAsWatermark) {
				// Both threads run concurrently with each other and with the UI thread, on the
				// path of this image even when strLogoImagePath changes before they run.
				final String sRecentImagePath = strLogoImagePath;
				Thread objThreadRecent = new Thread(new Runnable() {

					@Override
					public void run () {
						saveRecentlyMarkedWatermarkImage(sRecentImagePath); //Recent Images

					}
				});
				objThreadRecent.start();

				Thread objThreadRecent_Thumb = new Thread(new Runnable() {

					@Override
					public void run () {
						saveRecentlyMarkedWatermarkImage_Thumbnail(sRecentImagePath);//Recent thumb Images

					}
				});
				objThreadRecent_Thumb.start();
			}

			/**
			 * Check Facebook Preferences
			 */
			checkFacebookPreferences();
		}catch (Exception e){
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addLogoImage() :"
					+e.getMessage());
		}
	}



	/**
	 * Shrinks to fit width first, then height, keeping the aspect ratio. It never enlarges.
	 * Example: 2000x1000 into 1080x1920 gives width 1080 and height 540; the height already fits,
	 * so the result is Rect(0,0,1080,540). Values are truncated to int.
	 */
	public Rect calculateResizeRect(float width, float height, float reqWidth,
                                    float reqHeight) {
		if (width > reqWidth) {
			height *= reqWidth / width;
			width *= reqWidth / width;
		}
		if (height > reqHeight) {
			width *= reqHeight / height;
			height *= reqHeight / height;
		}
		return new Rect(0, 0, (int) width, (int) height);
	}

	/**
	 * Returns 1 when the image already fits; otherwise returns a power of two. Example: 4000x3000
	 * with req 540x960 halves to 2000x1500; 1500 > 960 and 2000 > 540 give 2, then 750 is not
	 * above 960, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both height and width larger than the requested height and
			// width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Two passes. The first only fills outWidth/outHeight and decodes no pixels. The second
	 * decodes at the chosen sample size. The target is half of layout_2's size, so layout_2 must
	 * already be laid out for its width and height to mean anything.
	 */
	public Bitmap decodeSampledBitmapFromFile(String sFilePath, int reqWidth,
                                              int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sFilePath, options);
		float screenSizeWidth = layout_2.getWidth();
		float screenSizeHeight = layout_2.getHeight();
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options,
				(int) screenSizeWidth / 2, (int) screenSizeHeight / 2);
		// Kept so addLogoImage can store it with the new WatermarkImage.
		iSampleSizeOfImageWatermark = options.inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(sFilePath, options);
	}
    /**
     * Moves one degree per call in the direction the input moved since the previous call. It does
     * not jump to newdegrees. It starts from the text view's current rotation, truncated to int.
     */
    public float SetRotation(float newdegrees) {

        fDegrees = (int) ObjText_TextView.getRotation();
        if (fOldDegrees < newdegrees) {
            fDegrees = fDegrees + 1;
        } else {
            fDegrees = fDegrees - 1;
        }
        if (fDegrees > 360 || fDegrees < -360)
            fDegrees = fDegrees / 360;

        // Remembered so the next call can compare against it.
        fOldDegrees = newdegrees;

		// For example, fDegrees 30 gives text_rotation_angle 330.
		text_rotation_angle=360-fDegrees;
        return fDegrees;
    }
	/**
	 * Needs at least two pointers, because getX(1) and getY(1) read the second one. Returns the
	 * screen angle from pointer 1 to pointer 0 in [0, 360). Screen y grows downward, so dx=0,
	 * dy=10 gives 90 and dx=0, dy=-10 gives -90, which becomes 270.
	 */
	public float calculateAngle(MotionEvent event) {
		int x = (int) (event.getX(0) - event.getX(1));
		int y = (int) (event.getY(0) - event.getY(1));

		float pointerScreenAngle = (float) Math.toDegrees(Math.atan2(y, x));
		if (pointerScreenAngle < 0) {
			pointerScreenAngle += 360;
		}
		LogMaintain.ShowLog(LogMaintain.LogType.Error,"CurrentAngle","NewTXTViewAngle: "+(pointerScreenAngle));
		return pointerScreenAngle;
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addShadowLayerToTextviewText() {
		try {
			/**
			 * Shadow offset scales with the textview font size
			 */
			fTextviewRatioShadowHieght = (ObjText_TextView.getTextSize() * 0.0268f);

            if (bShadowColor){
                fTextviewShadowRadius=1;
            }else {
                fTextviewShadowRadius=0;
            }

            ObjText_TextView.setShadowLayer(fTextviewShadowRadius, fTextviewRatioShadowHieght,
                    fTextviewRatioShadowHieght, iShadowColor);
        }
		catch(Exception e){
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "addShadowLayerToTextviewText :"+ e.getMessage());
		}
    }



    //------------------------------------------------------------------------------------------------------------------------------------------------



    @Override
    public void onBackPressed() {
        rlMainTextChangeTextBackground.setVisibility(View.GONE);
        closeSoftKeyBoard();
        // When the font list is open, back only closes it. Otherwise it asks before discarding the
        // added watermarks.
        if (lvMainTextApplyFont.getVisibility()==View.VISIBLE){
            llMainTextFont.setVisibility(View.GONE);
            lvMainTextApplyFont.setVisibility(View.GONE);
        }else {
            dialogSettings(3, "camera", 0, getResources().getString(R.string.ID_ADDED_WATERMARKS_WILL_BE_LOST), null);
        }
	}
	/**
	 * Picks up images chosen on other screens through static flags. Each branch clears its flag
	 * and path, so a later resume does not add the image again. Several branches can fire in one
	 * resume, each adding its own watermark.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
            showAddsOnLiteVersion();
            if(template){
                for(int i=0;i<template_thumbnai.getChildCount();i++){
                    View canvasBG=template_thumbnai.getChildAt(i);
                   // Shows the first child whose id is 1 and ignores any others.
                   if((canvasBG.getId()+"").equalsIgnoreCase("1")){
                       LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateCanvasImage", "" + canvasBG.getId()+" VISIBLE");
                       canvasBG.setVisibility(View.VISIBLE);
                       break;
                   }
                }
                template_thumbnai.invalidate();
            }

            /**
             * Set the selected Autograph as watermark image (adding in watermark image list)
             */
            if (bIsAutographSaved == true
                    && sAutographSavedImagePath != "") {
                // In the lite package only one autograph watermark is kept. The first existing one
                // is removed from the list, the layout and the type markers, and the marker is
                // then added back once.
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Autograph")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase("autograph")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("autograph");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sAutographSavedImagePath;
                bIsAutographSaved = false;
                sAutographSavedImagePath = "";
                bIsAutographMerged = true;
                strWatermarkTypeName = "Autograph";
                iSampleSizeForWatermarkImage = 300;
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
						"Sample Size 2" +iSampleSizeForWatermarkImage);
                addLogoImage();

				/**
				 * Recent
				 */
				bAddRecentImageAsWatermark=true;
				iSampleSizeForWatermarkImage = 300;
            }

            /**
             * Set the selected Catalog as watermark image (adding in watermark image list)
             */
            if (bIsCatalogImageSaved == true
                    && sCatalogSavedImagePath != "") {
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        // Catalog, Instagram and Facebook images share one slot in lite: entries
                        // named "", "Catalog" or "Recent" and the marker
                        // "camera_library_facebook_catalog_recent". A new image from any of these
                        // replaces the first existing one.
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase(
                                                "camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }

                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sCatalogSavedImagePath;
                bIsCatalogImageSaved = false;
                sCatalogSavedImagePath = "";
                bIsCatalogImageMerged = true;
                strWatermarkTypeName = "Catalog";
                if (bIsAutographSelectedFromCatalog == true) {
                    iSampleSizeForWatermarkImage = 300;
                    bIsAutographSelectedFromCatalog = false;
                } else {
                    iSampleSizeForWatermarkImage = 300;
                }
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
						"Sample Size 3" +iSampleSizeForWatermarkImage);
                addLogoImage();
            }

            /**
             * Set the selected Instagram image as watermark image (adding in watermark image list)
             */
            if (bIsInstagramImageSaved == true && sInstagramSavedImagePath != "") {
                if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex).getStrWatermarkTypeName().equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0;
                                 iIndexWatermarkType < arrlstWatermarkType.size();
                                 iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(iIndexWatermarkType).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType.remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText.get(iIndex).getObjWatermarkImage().getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }
                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sInstagramSavedImagePath;
                bIsInstagramImageSaved = false;
                sInstagramSavedImagePath = "";
                // The empty type name is what the lite replacement checks match for Instagram and
                // Facebook images.
                strWatermarkTypeName = "";
                addLogoImage();
            }
            /**
             * Set the selected Facebook Image as watermark image (adding in watermark image list)
             */
            if (bIsFacebookImageSaved == true
                    && sFacebookSavedImagePath != "") {
                if (getApplicationContext().getPackageName()
                        .equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                    for (int iIndex = 0; iIndex < listWatermarkImageText.size(); iIndex++) {
                        if (listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Catalog")
                                || listWatermarkImageText.get(iIndex)
                                .getStrWatermarkTypeName()
                                .equalsIgnoreCase("Recent")) {
                            for (int iIndexWatermarkType = 0; iIndexWatermarkType < arrlstWatermarkType
                                    .size(); iIndexWatermarkType++) {
                                if (arrlstWatermarkType.get(
                                        iIndexWatermarkType)
                                        .equalsIgnoreCase(
                                                "camera_library_facebook_catalog_recent")) {
                                    arrlstWatermarkType
                                            .remove(iIndexWatermarkType);
                                    break;
                                }
                            }
                            layout_2.removeView(listWatermarkImageText
                                    .get(iIndex).getObjWatermarkImage()
                                    .getImageviewWater());
                            listWatermarkImageText.remove(iIndex);
                            break;
                        }
                    }
                    arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                }

                rlMainMenu.setVisibility(View.GONE);
                strLogoImagePath = sFacebookSavedImagePath;
                bIsFacebookImageSaved = false;
                sFacebookSavedImagePath = "";
                strWatermarkTypeName = "";
                addLogoImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"onResume :" +e.getMessage());
        }
    }


    public boolean checkNetworkStatus() {
        return checkInternet();
    }

    /**
     * Returns false when there is no active network or when any exception occurs.
     */
    public boolean checkInternet() {
        boolean connected = false;
        try{
            ConnectivityManager connec = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connec.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()){
                connected = true;
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "Exception while checking network status.");
        }

        return connected;
    }
	
	
	/*************************************************************************************************
	 * TO SAVE RECENTLY MARKED/SAVED WATERMARK IMAGE
	 *************************************************************************************************/
	private void saveRecentlyMarkedWatermarkImage(String recentlySavedImagePath)
	{
		try
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,"recentlySavedImagePath: " + recentlySavedImagePath);
			File fDirectory = Common.getT_RecentySavedWatermarkImages(this);
			if(!fDirectory.exists())
			{
				// mkdir creates only the last directory level. The check below skips the save if
				// that fails.
				fDirectory.mkdir();
			}
			if(fDirectory.exists())
			{
				int iFileNumber = 1;
				
				String sSavedImageFileName = "RecentySavedWatermarkImages_" + iFileNumber + ".jpg";
				File fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				File[] listFiles = fDirectory.listFiles();
				// Twenty or more stored images means the store is full. The image in slot 1 is
				// dropped before the new one is added, which keeps the count at twenty.
				if(listFiles.length > 19)
				{
					fRecentlySavedWatermarkImage.delete();
					
					File listFilesForRenaming[] = fDirectory.listFiles();
					// After slot 1 is deleted, each remaining file moves down one slot, _2 to _1
					// and so on. With 20 files, 19 remain after the delete, so the loop runs over
					// indexes 2 to 20 and leaves _1 to _19, with _20 free.
					for(int index = 2; index <= listFilesForRenaming.length + 1; index++)
					{
						sSavedImageFileName = "RecentySavedWatermarkImages_" + index + ".jpg";
						// for recently saved watermark images having name with the sequence like -
						// RecentySavedWatermarkImages_1.jpg
						// RecentySavedWatermarkImages_2.jpg
						// RecentySavedWatermarkImages_3.jpg
						// & so on............
						File fFrom = new File(fDirectory, sSavedImageFileName);
						sSavedImageFileName = "RecentySavedWatermarkImages_" + (index - 1) + ".jpg";
						File fTo = new File(fDirectory, sSavedImageFileName);
						fFrom.renameTo(fTo);
					}
				}
				
				// Take the first free slot, starting at 1. After a rotation slots 1 to 19 exist,
				// so the new image lands in slot 20. On an empty directory it lands in slot 1.
				while(fRecentlySavedWatermarkImage.exists())
				{
					iFileNumber += 1;
					sSavedImageFileName = "RecentySavedWatermarkImages_" + iFileNumber + ".jpg";
					fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				}
				// Copies the saved image byte for byte into the chosen slot.
				FileChannel source = new FileInputStream(recentlySavedImagePath).getChannel();
				FileChannel destination = new FileOutputStream(fRecentlySavedWatermarkImage).getChannel();
				if(destination != null && source != null)
				{
					destination.transferFrom(source, 0, source.size());
				}
				if(source != null)
				{
					source.close();
				}
				if(destination != null)
				{
					destination.close();
				}
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"saveRecentlyMarkedWatermarkImage() :" + e.getMessage());
		}
	}
	/**
	 * Stores a small thumbnail of the image using the same slot rotation as the full-size store.
	 */
	private void saveRecentlyMarkedWatermarkImage_Thumbnail(String recentlySavedImagePath)
	{
		try
		{
		
			File fDirectory = Common.getT_RecentySavedWatermarkImages_Thumbnail(context);
			if(!fDirectory.exists())
			{
				fDirectory.mkdir();
			}
			if(fDirectory.exists())
			{
				int iFileNumber = 1;
				
				String sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + iFileNumber + ".jpg";
				File fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				File[] listFiles = fDirectory.listFiles();
				// Same rotation as the full-size store. The names must stay in step, because a
				// thumbnail slot number is used to find its full-size image.
				if(listFiles.length > 19)
				{
					fRecentlySavedWatermarkImage.delete();
					
					File listFilesForRenaming[] = fDirectory.listFiles();
					for(int index = 2; index <= listFilesForRenaming.length + 1; index++)
					{
						sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + index + ".jpg";
						// for recently saved watermark thumbnails having name with the sequence like -
						// RecentySavedWatermarkImages_Thumbnail_1.jpg
						// RecentySavedWatermarkImages_Thumbnail_2.jpg
						// RecentySavedWatermarkImages_Thumbnail_3.jpg
						// & so on............
						File fFrom = new File(fDirectory, sSavedImageFileName);
						sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + (index - 1) + ".jpg";
						File fTo = new File(fDirectory, sSavedImageFileName);
						fFrom.renameTo(fTo);
					}
				}
				
				while(fRecentlySavedWatermarkImage.exists())
				{
					iFileNumber += 1;
					sSavedImageFileName = "RecentySavedWatermarkImages_Thumbnail_" + iFileNumber + ".jpg";
					fRecentlySavedWatermarkImage = new File(fDirectory, sSavedImageFileName);
				}
				
				// The thumbnail is decoded for a 100 by 100 target and written as PNG, whatever
				// the file name says.
				Bitmap objBitmap = decodeSampledBitmapFromUri(recentlySavedImagePath, 100, 100);
				
				try
	            {
	              FileOutputStream out = new FileOutputStream(fRecentlySavedWatermarkImage);
	              objBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
	              out.flush();
	              out.close();
	            }
	            catch (Exception e)
	            {
	              e.printStackTrace();
	            }
			
				
				
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"saveRecentlyMarkedWatermarkImage_Thumbnail() :" + e.getMessage());
		}
	}
	
	/**
	 * Decodes a downscaled copy of the image at path. The bounds-only pass allocates no pixels.
	 * Its outWidth and outHeight feed calculateInSampleSize. Returns null if the file cannot be
	 * decoded.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {

		  // First decode with inJustDecodeBounds=true to check dimensions
		  final BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inJustDecodeBounds = true;
		  BitmapFactory.decodeFile(path, options);

		  // Calculate inSampleSize
		  options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		  // Decode bitmap with inSampleSize set
		  options.inJustDecodeBounds = false;

		  return BitmapFactory.decodeFile(path, options);

		}

	/**
	 * Reloads all templates from disk into the template list and sets what a click on each one
	 * does.
	 */
	private void getAllRecentlySavedImagesTemplate()
	{
		try
		{
			if(template_json_file != null) {
				template_json_file.size();
			}

			template_json_file=null;
			json_String_array=null;
			
			// getAllTemplates fills template_json_file, so both lists must exist before it is
			// called.
			template_json_file=new ArrayList<>();
			json_String_array=new ArrayList<>();

			try {

				getAllTemplates();

				String jsonSTR="";
				if (template_json_file.size() > 0) {
					// Files are read from last to first, so the list shows templates in reverse of
					// the order getAllTemplateFolders added them. One bad file stops the loop, and
					// only the templates read before it are shown.
					for (int i = template_json_file.size() - 1; i >= 0; i--) {
						jsonSTR = Template.readJSONTemplate(template_json_file.get(i));
						JSONObject jsonObj = new JSONObject(jsonSTR);
						String jsonString = jsonObj.getString("folderpath");
						String date = jsonObj.getString("date");
						json_String_array.add(new TempBean("Template " + (i + 1), jsonString, date));
						LogMaintain.ShowLog(LogMaintain.LogType.Debug, "JSON " + i + " : " + jsonString);
					}
				}
			}catch (Exception e) {

				e.printStackTrace();
			}

			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"getAllRecentlySavedImagesTemplate() : " + json_String_array.size());

			recentAdapterTemplate = new TemplateRecentAdapter(context,json_String_array);
			listView_Template.setAdapter(recentAdapterTemplate);

			listView_Template.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// In the Lite package only the first template can be applied directly. Any
					// other position shows dialog 5.
					if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite) && position > 0)
					{
						dialogSettings(5, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
					}
					else
					{
						
							TempBean obj =json_String_array.get(position);
		
							// If watermarks are already placed, the user confirms the replacement
							// through dialog 7. Otherwise the template is applied at once.
							if(listWatermarkImageText.size()>0){
								dialogSettings(7, "recent", position, getResources()
										.getString(R.string.WMARK_REPLACE), obj);
							}else
								applyTemplateonCanvas(true,obj);
					}
				}
			});

		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,"getAllRecentlySavedImagesTemplate() :" + e.getMessage());
		}
	}

	private void getAllTemplates() {

		Template.getAllTemplateFolders(context, template_json_file);


	}

	/*************************************************************************************************
	 * TO GET ALL RECENTLY SAVED WATERMARK IMAGES
	 *************************************************************************************************/
	private void getAllRecentlySavedImages()
	{
		try
		{
			// The list is rebuilt on every call. Click positions index into this list, so it must
			// match what the adapter shows.
			arFilePaths = null;
			arFilePaths = new ArrayList<String>();
			File fDirectory = Common.getT_RecentySavedWatermarkImages_Thumbnail(context);
			if(fDirectory.exists())
			{
				File[] listFiles = fDirectory.listFiles();
				// With no thumbnails, the adapter and click listener are left as they were.
				if(listFiles.length > 0)
				{
					String filePath;
					int sizeR;
					// At most 20 thumbnails are listed, taken in reverse of listFiles order. With
					// 25 files, indexes 19 down to 0 are added. With 5 files, indexes 4 down to 0.
					if(listFiles.length > 20)
						sizeR = 19;
					else
						sizeR = listFiles.length - 1;
					for(int index = sizeR; index >= 0; index--)
					{
						filePath = listFiles[index].getAbsolutePath();
						arFilePaths.add(filePath);
						LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentFilePath: ", "RecentFilePath: " + filePath);
					}
					recentAdapter = new RecentAdapter(context, arFilePaths);
					listView_Recent.setAdapter(recentAdapter);
					listView_Recent.setOnItemClickListener(this);
				}				
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getAllRecentlySavedImages() :" + e.getMessage());
		}
	}	
	
	
	/*************************************************************************************************
	 * TO HANDLE THE CLICK ON RECENT SAVED WATERMARK IMAGE
	 *************************************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentID: ", "RecentID: " + position + " Size: " + arFilePaths.size());
		// In the Lite package only the first recent item can be applied. Any other position shows
		// dialog 5.
		if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite) && position > 0)
		{
			dialogSettings(5, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
		}
		else
		{
			boolean bExecuteProcess = true;
			// The Lite package allows one recent-image watermark. The first use records the type
			// and goes ahead. A later use finds the type and shows dialog 1 instead.
			if(getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite))
			{
				boolean bItemFound = false;
				for(int iIndex = arrlstWatermarkType.size() - 1; iIndex >= 0; iIndex--)
				{
					String strListItem = arrlstWatermarkType.get(iIndex);
					if(strListItem.equalsIgnoreCase("camera_library_facebook_catalog_recent"))
					{
						bItemFound = true;
						bExecuteProcess = false;
						break;
					}
				}
				if(!bItemFound)
				{
					arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
					bExecuteProcess = true;
				}
			}
			if(bExecuteProcess)
			{
				String str = arFilePaths.get(position);
				// Map the thumbnail file name back to the full-size image file name
				String[] strArraySlash = str.split("/");
				String[] strArrayUnderscore = strArraySlash[strArraySlash.length - 1].split("_");
				// For example, "RecentySavedWatermarkImages_Thumbnail_7.jpg" splits on "_" into
				// three parts, and this builds "RecentySavedWatermarkImages_7.jpg". It relies on
				// the prefix itself holding no underscore.
				String strPath = strArrayUnderscore[0] + "_" + strArrayUnderscore[2];
				LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentID: ", "RecentID: " + strPath + " ID: " + position);
				// If no full-size image has the matching slot number, the thumbnail itself is used
				// as the logo.
				if((new File(Common.getT_RecentySavedWatermarkImages(context).getAbsolutePath() + "/" + strPath)).exists())
				{
					strLogoImagePath = new File(Common.getT_RecentySavedWatermarkImages(context).getAbsolutePath() + "/" + strPath).getAbsolutePath();
				}
				else
				{
					strLogoImagePath = str;
				}
				
				File fDirectory = Common.getT_EzyWatermarkCatalogImage(context);
				if(!fDirectory.exists())
				{
					fDirectory.mkdir();
				}
				if(fDirectory.exists())
				{
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
					String currentTimeStamp = dateFormat.format(new Date());
					
					// The name is stamped to the second, so two picks within the same second
					// target the same catalog file.
					File fCatalogRecentImage = new File(fDirectory, "Recent_" + currentTimeStamp + ".jpg");
					
					FileChannel source;
					try
					{
						source = new FileInputStream(strLogoImagePath).getChannel();
						LogMaintain.ShowLog(LogMaintain.LogType.Error, "RecentPath:", "Recent PAth: " + strLogoImagePath);
						FileChannel destination = new FileOutputStream(fCatalogRecentImage).getChannel();
						// strLogoImagePath moves to the catalog copy only after the transfer runs.
						// If opening either file throws, it keeps pointing at the recent image.
						if(destination != null && source != null)
						{
							destination.transferFrom(source, 0, source.size());
							strLogoImagePath = fCatalogRecentImage.getAbsolutePath();
						}
						if(source != null)
						{
							source.close();
						}
						if(destination != null)
						{
							destination.close();
						}
					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
					
				rlMainMenu.setVisibility(View.INVISIBLE);
				btnMainMenuBack.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.VISIBLE);
				vTransparentArea.setVisibility(View.GONE);
				bMainMenuViewOpen = false;
				// The flag is false only while addLogoImage runs and is set back to true straight
				// after.
				bAddRecentImageAsWatermark = false;
				strWatermarkTypeName = "Recent";
				addLogoImage();
				bAddRecentImageAsWatermark = true;
				bIsRecentImageAsWatermarkMerged = true;
			}
			else
			{
				dialogSettings(1, "recent", position,getResources().getString(R.string.WMARK_REPLACE),null);
			}
		}
	}
	
	/*************************************************************************************************
	 * CHECK FACEBOOK PREFERENCE
	 *************************************************************************************************/
	private void checkFacebookPreferences()
	{
		try
		{
			SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
			if(sharedpreferences.contains(sFacebookLogin))
			{
				sharedpreferences.getString(sFacebookLogin, "").equalsIgnoreCase("");
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "checkFacebookPreferences() :" + e.getMessage());
		}
	}

	
	/*************************************************************************************************
	 * LOAD PREFERENCES FOR SAVE FORMAT AND RESOLUTION
	 *************************************************************************************************/
	public void setSharedPreferencesForSaveImageFormatAndResolution()
	{
		SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
		
		if(sharedpreferences.contains(sSaveImageFormat))
		{
			// A stored "1" selects png and any other stored value selects jpg. If the key is
			// absent, the earlier value is kept, which starts as "".
			if(sharedpreferences.getString(sSaveImageFormat, "").equalsIgnoreCase("1"))
			{
				sSaveImageFormatValue = "png";
			}
			else
			{
				sSaveImageFormatValue = "jpg";
			}
		}
		if(sharedpreferences.contains(sSaveImageResolution))
		{
			// Fixed sizes apply only when ImageResolution is stored as an empty string. Dimension
			// "1" is 1024x768, "2" is 960x640 and "3" is 480x320. Any other value keeps the
			// original size (0x0).
			iSaveImageResolutionWidth = 0;
			iSaveImageResolutionHeight = 0;
			if(sharedpreferences.getString(sSaveImageResolution, "").equals(""))
			{
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("1"))
				{
					iSaveImageResolutionWidth = 1024;
					iSaveImageResolutionHeight = 768;
				}
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("2"))
				{
					iSaveImageResolutionWidth = 960;
					iSaveImageResolutionHeight = 640;
				}
				if(sharedpreferences.getString(sSaveImageResolutionDimension, "").equalsIgnoreCase("3"))
				{
					iSaveImageResolutionWidth = 480;
					iSaveImageResolutionHeight = 320;
				}
			}
		}
		if(sharedpreferences.contains(sShadowColor))
		{
			iShadowColor = sharedpreferences.getInt(sShadowColor, 0);
		}
		
		//Store the default color screen selection for the autograph
		String sAutographColorPreference = "AutographColorPreference";
		String sPreviousColorScreen = "PreviousColorScreen";
		SharedPreferences.Editor editor = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE).edit();
		// This runs on every call and always resets the autograph color screen choice to 3.
		editor.putInt(sPreviousColorScreen, 3);
		editor.commit();
	}
	
	/*************************************************************************************************
	 * SHOW ADS ON LITE VERSION
	 *************************************************************************************************/
	private void showAddsOnLiteVersion()
	{
		try
		{
			if(getApplicationContext().getPackageName().equalsIgnoreCase("com.evtalor.ezywatermarklite"))
			{
				SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
				
				// The banner shows only when DisableAds is present and empty. If the key was never
				// written, no banner is shown.
				if(sharedpreferences.contains(sDisableAds))
				{
					if(sharedpreferences.getString(sDisableAds, "").equalsIgnoreCase(""))
					{
					showBanner();
					}
				}
			}
		}
		catch(Exception e)
		{
			LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
					"showAddsOnLiteVersion() :" + e.getMessage());
		}
	}
	
	
	/*************************************************************************************************
	 * SHOW UPGRADE DIALOGUE
	 *************************************************************************************************/
	private void showUpgradeDialogue(String sInputString)
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(getResources().getString(R.string.ID_BUY_PRO_VERSION));
		dlgAlert.setTitle(sInputString);
		dlgAlert.setPositiveButton(getResources().getString(R.string.ID_BUY_NOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The store is opened only with a network connection. Otherwise a toast is shown.
				if(checkNetworkStatus())
				{
					String appName = CommonMethods.sPackageNameEzyWatermarkPro;
					try
					{
						// Tries the market: scheme first. If no app handles it, the web store page
						// is opened instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
					}
					catch(ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
					}
				}
				else
				{
					Common.showNetworkToast(getApplicationContext());
				}
			}
		});
		// "Later" has no listener, so it only dismisses the dialog.
		dlgAlert.setNeutralButton(getResources().getString(R.string.ID_LATER), null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}
	
	/*************************************************************************************************
	 * SHOW WATERMARK LIMIT REACH DIALOGUE
	 *************************************************************************************************/
	private void showWatermarkLimitReachDialog(String sInputString)
	{
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(sInputString);
		dlgAlert.setPositiveButton(getResources().getString(R.string.ID_BUY_NOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(checkNetworkStatus())
				{
					String appName = CommonMethods.sPackageNameEzyWatermarkPro;
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
					}
					catch(ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
					}
				}
				else
				{
					Common.showNetworkToast(getApplicationContext());
				}
			}
		});
		dlgAlert.setNeutralButton(getResources().getString(R.string.ID_LATER), null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

    public interface interfaceForFontPurchase extends Testing.interfaceForFontPurchase {
        @Override
        void startFontsPurchaseProcess();
    }

    private void showWatermarkLimitMessage(final String strWatermarkType,
                                           final int iRecentlySelectedID) {

        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(this);
        dlgAlert.setMessage(getResources().getString(R.string.WMARK_REPLACE));
        dlgAlert.setPositiveButton(getResources().getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (strWatermarkType
                                .equalsIgnoreCase("autograph")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            bAddLogoImageForSpecialCase = false;
                            Intent intExportOrSaveActivity = new Intent(
                                    EditTemplateActivity.this,
                                    AutographActivity.class);
                            startActivity(intExportOrSaveActivity);

                        } else if (strWatermarkType
                                .equalsIgnoreCase("camera")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;

                            File file = null;
                            File dir = Common
                                    .getT_EzyWaterMarCameraImages(context);

                            if (!dir.exists())
                                dir.mkdir();
                            if (dir.exists()) {
                                // Pick the first file name that is not taken yet.
                                int iFileNumber = 1;
                                file = new File(dir, "EzyWatermarkCameraImages"
                                        + iFileNumber + ".jpg");
                                while (file.exists()) {
                                    iFileNumber++;
                                    file = new File(dir,
                                            "EzyWatermarkCameraImages"
                                                    + iFileNumber + ".jpg");
                                }
                                sCameraImagePath = file.getPath();
                            }

                            if (file != null) {
                                Intent intent = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, CAMERA_REQUEST);
                            }
                        } else if (strWatermarkType
                                .equalsIgnoreCase("library")) {
                            bAddLogoImageForSpecialCase = false;
                            getImagePathFromLibrary();
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                        } else if (strWatermarkType
                                .equalsIgnoreCase("facebook")) {
                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            if (checkNetworkStatus()) {
                                // Start Facebook Album Activity.
                                bAddLogoImageForSpecialCase = false;
                                Intent intent = new Intent(
                                        EditTemplateActivity.this,
                                        FacebookAlbumActivity.class);
                                intent.putExtra("from",
                                        "temp");
                                intent.putExtra(
                                        "ImageType", 2);
                                startActivity(intent);
                            } else {
                                Common.showNetworkToast(getApplicationContext());
                            }
                        } else if (strWatermarkType
                                .equalsIgnoreCase("catalog")) {

                            rlMainMenu.setVisibility(View.GONE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;

                            if (checkNetworkStatus()) {
                                // Start Catalog Activity.
                                bAddLogoImageForSpecialCase = false;
                                Intent intent = new Intent(
                                        EditTemplateActivity.this,
                                        CatalogActivity.class);
                                intent.putExtra("from",
                                        "temp");

                                startActivity(intent);
                            } else {
                                Common.showNetworkToast(getApplicationContext());
                            }
                        } else if (strWatermarkType.equalsIgnoreCase("recent")) {
                            if (EditTemplateActivity.this
                                    .getApplicationContext()
                                    .getPackageName()
                                    .equalsIgnoreCase(
                                            CommonMethods.sPackageNameEzyWatermarkLite)) {
                                for (int i = 0; i < listWatermarkImageText
                                        .size(); i++) {
                                    if (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase("Recent")
                                            || (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase(""))
                                            || (listWatermarkImageText.get(i)
                                            .getStrWatermarkTypeName()
                                            .equalsIgnoreCase("Catalog"))) {
                                        for (int j = 0; j < arrlstWatermarkType
                                                .size(); j++) {
                                            if (arrlstWatermarkType
                                                    .get(j)
                                                    .equalsIgnoreCase(
                                                            "camera_library_facebook_catalog_recent")) {
                                                arrlstWatermarkType.remove(j);
                                                break;
                                            }
                                        }
                                        layout_2.removeView(listWatermarkImageText
                                                .get(i)
                                                .getObjWatermarkImage()
                                                .getImageviewWater());
                                        listWatermarkImageText.remove(i);
                                        break;
                                    }
                                }
                                arrlstWatermarkType
                                        .add("camera_library_facebook_catalog_recent");
                            }

                            String str = arFilePaths
                                    .get(iRecentlySelectedID);
                            String strArray[] = str.split("/");
                            String strTemp = strArray[strArray.length - 1];
                            String strPath[] = strTemp.split("_");
                            String sTempPath = strPath[0] + "_"
                                    + strPath[2];
                            File fileSourcePath = new File(
                                    Common.getT_RecentySavedWatermarkImages(
                                            context).getAbsolutePath()
                                            + "/" + sTempPath);
                            if (fileSourcePath.exists()) {
                                strLogoImagePath = new File(
                                        Common.getT_RecentySavedWatermarkImages(
                                                context).getAbsolutePath()
                                                + "/" + sTempPath)
                                        .getAbsolutePath();
                            } else {
                                strLogoImagePath = str;
                            }

                            File root;
                            File imageFile_Destination = null;
                            root = Common.getT_EzyWatermarkCatalogImage(context); // Catalog.
                            if (!root.exists())
                                root.mkdir();
                            if (root.exists()) {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyyMMdd_HH_mm_ss");
                                String currentTimeStamp = format
                                        .format(new Date());
                                imageFile_Destination = new File(root,
                                        "Recent" + "_" + currentTimeStamp
                                                + ".jpg");

                                FileChannel source = null;
                                FileChannel destination = null;
                                try {
                                    source = new FileInputStream(
                                            strLogoImagePath).getChannel();
                                    destination = new FileOutputStream(
                                            imageFile_Destination).getChannel();
                                    if (destination != null && source != null) {
                                        destination.transferFrom(source, 0,
                                                source.size());
                                        strLogoImagePath = imageFile_Destination
                                                .getAbsolutePath();
                                    }
                                    if (source != null)
                                        source.close();
                                    if (destination != null)
                                        destination.close();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            rlMainMenu.setVisibility(View.INVISIBLE);
                            btnMainMenuBack.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            vTransparentArea.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                            bAddRecentImageAsWatermark = false;

                            strWatermarkTypeName = "Recent";
                            addLogoImage();
                            bAddRecentImageAsWatermark = true;
                            bIsRecentImageAsWatermarkMerged = true;
                        }
                    }
                });
        dlgAlert.setNeutralButton(getResources().getString(R.string.NO), null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    private interfaceForFontPurchase setupPurchaseProcessInterfaceListener() {
        interfaceForFontPurchase listener;
        try {
            listener = new interfaceForFontPurchase() {
                @Override
                public void startFontsPurchaseProcess() {
                    dialogSettings(0);
                }
            };
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG,
                    "Exception in setupPurchaseProcessInterfaceListener(): " + e.getMessage());
            listener = null;
        }
        return listener;
    }

    private void dialogSettings(final int choice) {
        final Dialog dialog = new Dialog(EditTemplateActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.roundcorner_diag));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diag_catlog);
        dialog.show();
        dialog.setCancelable(false);

        // Set title.
        final TextView textDeleteImg = (TextView) dialog
                .findViewById(R.id.title);
        textDeleteImg.setText(getResources().getString(
                R.string.ID_INAPP_PURCHASE_FONTS));
        final TextView textDiscription = (TextView) dialog
                .findViewById(R.id.txtDiscription);
        textDiscription.setText(getResources().getString(
                R.string.ID_INAPP_PURCHASE_FONTS_MSG));

        final Button purchase = (Button) dialog.findViewById(R.id.btnPurchase);
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    getProductDetailPurchase("purchase", dialog);
                } else {
                    Common.showNetworkToast(getApplicationContext());
                }
            }
        });

        final Button restore = (Button) dialog.findViewById(R.id.btnRestore);
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    getProductDetailPurchase("restore", dialog);
                } else {
                    Common.showNetworkToast(getApplicationContext());
                }
            }
        });

        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    private void AlertMessage() {
        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(
                this);
        dlgAlert.setMessage(getResources().getString(
                R.string.main_text_font_purchase_already_done));
        dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        dlgAlert.setCancelable(false);
        dlgAlert.create().show();
    }

    final void AlertMessagePurchase() {
        final android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(
                this);
        dlgAlert.setMessage(getResources().getString(
                R.string.main_text_font_purchase_already_done));
        dlgAlert.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        dlgAlert.setCancelable(false);
        dlgAlert.create().show();
    }

    private void inAppServiceStartUp() {

        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

    }

    private void getProductDetailPurchase(final String purchase_restore,
                                          final Dialog dialog) {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add("com.evtalor.ezywatermarklite.purchasefont.test");
        final Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Bundle skuDetailsList = mService.getSkuDetails(3,
                            getPackageName(), "inapp", querySkus);
                    int response = skuDetailsList.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> responseList = skuDetailsList
                                .getStringArrayList("DETAILS_LIST");
                        JSONObject object = new JSONObject(responseList.get(0));
                        String sku = object.getString("productId");
                        if (sku.equalsIgnoreCase("com.evtalor.ezywatermarklite.purchasefont.test")) {
                            Bundle ownedItems = mService.getPurchases(3,
                                    getPackageName(), "inapp", null);
                            int responses = ownedItems.getInt("RESPONSE_CODE");
                            if (responses == 0) {
                                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                boolean bIsSKUOwned = false;
                                for (int i = 0; i < ownedSkus.size(); i++) {
                                    if (ownedSkus.get(i).equalsIgnoreCase("com.evtalor.ezywatermarklite.purchasefont.test")) {
                                        bIsSKUOwned = true;
                                    }
                                }
                                final boolean bSKUOwned = bIsSKUOwned;
                                // Not owned: the store sells it, its answer reaching onActivityResult (1001)
                                if (!bSKUOwned && purchase_restore.equalsIgnoreCase("purchase")) {
                                    Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp",
                                            new RandomString(36).nextString());
                                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                                    if (pendingIntent != null) {
                                        startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
                                                Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                                    }
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (purchase_restore
                                                .equalsIgnoreCase("purchase")) {
                                            AlertMessage();
                                        }

                                        if (bSKUOwned && purchase_restore
                                                .equalsIgnoreCase("restore")) {

                                            try {
                                                arrLstFontDetail
                                                        .remove(0);
                                                Resources objResources;
                                                objResources = getResources();
                                                String TextWatermarkList[] = objResources
                                                        .getAssets()
                                                        .list("fonts/TextWatermarkFonts");
                                                if (TextWatermarkList != null) {
                                                    for (int index = 0; index < TextWatermarkList.length; index++) {
                                                        arrLstFontDetail
                                                                .add(new FontDetail(
                                                                        TextWatermarkList[index],
                                                                        "fonts/TextWatermarkFonts/"
                                                                                + TextWatermarkList[index],
                                                                        "Custom"));
                                                    }
                                                }
                                                Collections
                                                        .sort(arrLstFontDetail,
                                                                new NameComparator());
                                                objFontAdapter
                                                        .notifyDataSetChanged();

                                                SharedPreferences sharedpreferences = getSharedPreferences(
                                                        sSettingPREFERENCES,
                                                        Context.MODE_PRIVATE);
                                                if (sharedpreferences
                                                        .contains("PurchaseFont")) {
                                                    String PurchaseFont = sharedpreferences
                                                            .getString(
                                                                    "PurchaseFont",
                                                                    "");
                                                    if (PurchaseFont
                                                            .equalsIgnoreCase("")) {
                                                        SharedPreferences.Editor editor = sharedpreferences
                                                                .edit();
                                                        editor.putString(
                                                                "PurchaseFont",
                                                                "YES");
                                                        editor.commit();
                                                        dialog.dismiss();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                LogMaintain
                                                        .ShowLog(LogMaintain.LogType.Debug,
                                                                TAG,
                                                                "Exception in Restore Process : "
                                                                        + e.getMessage());
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Opens a bottom sheet of sixteen fixed swatches plus a "more" button that leads to the full
     * colour picker.
     */
    private void openDialog() {

        // The arc menu and the background panel are hidden first so only the colour sheet is open
        // over the text.
        seekArcContainer.setVisibility(View.GONE);
        hideArcMenuVisibility();

        rlMainTextChangeTextBackground.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View col_view = inflater.inflate(R.layout.custom_color, null);
        Button color1 = (Button) col_view.findViewById(R.id.color1);
        Button color2 = (Button) col_view.findViewById(R.id.color2);
        Button color3 = (Button) col_view.findViewById(R.id.color3);
        Button color4 = (Button) col_view.findViewById(R.id.color4);
        Button color5 = (Button) col_view.findViewById(R.id.color5);
        Button color6 = (Button) col_view.findViewById(R.id.color6);
        Button color7 = (Button) col_view.findViewById(R.id.color7);
        Button color8 = (Button) col_view.findViewById(R.id.color8);

        Button color11 = (Button) col_view.findViewById(R.id.color11);
        Button color12 = (Button) col_view.findViewById(R.id.color12);
        Button color13 = (Button) col_view.findViewById(R.id.color13);
        Button color14 = (Button) col_view.findViewById(R.id.color14);
        Button color15 = (Button) col_view.findViewById(R.id.color15);
        Button color16 = (Button) col_view.findViewById(R.id.color16);
        Button color17 = (Button) col_view.findViewById(R.id.color17);
        Button color18 = (Button) col_view.findViewById(R.id.color18);


        Button moreColor = (Button) col_view.findViewById(R.id.moreColor);
        final Dialog dialog = new Dialog(EditTemplateActivity.this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(col_view);

        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag1));
                // The model keeps the raw resource colour, while the TextView gets the opaque
                // colour rebuilt in setcolorPrefrence.
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag1);
                dialog.dismiss();
            }
        });

        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag2));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag2);
                dialog.dismiss();
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag3));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag3);
                dialog.dismiss();
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag4));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag4);
                dialog.dismiss();
            }
        });

        color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag5));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag5);
                dialog.dismiss();
            }
        });

        color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag6));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag6);
                dialog.dismiss();
            }
        });

        color7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag7));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag7);
                dialog.dismiss();
            }
        });

        color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag8));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag8);
                dialog.dismiss();
            }
        });

        // Buttons color11 to color18 map to color_diag9 to color_diag16. The view ids and the
        // colour resource names use different numbering.
        color11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag9));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag9);
                dialog.dismiss();
            }
        });

        color12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag10));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag10);
                dialog.dismiss();
            }
        });

        color13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag11));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag11);
                dialog.dismiss();
            }
        });

        color14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag12));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag12);
                dialog.dismiss();
            }
        });


        color15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag13));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag13);
                dialog.dismiss();
            }
        });

        color16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag14));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag14);
                dialog.dismiss();
            }
        });

        color17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag15));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag15);
                dialog.dismiss();
            }
        });

        color18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorPrefrence(getResources().getColor(R.color.color_diag16));
                textHashmap.get(ObjText_TextView.getId()).ColorText = getResources().getColor(R.color.color_diag16);
                dialog.dismiss();
            }
        });


        moreColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swatch sheet closes before the picker opens, so the two dialogs are never
                // shown together.
                dialog.dismiss();
                try {
                    blnSeekArkVisibilityWatermarkText = true;

                    seekArcContainer.setVisibility(View.GONE);
                    hideArcMenuVisibility();
                    lvMainTextApplyFont.setVisibility(View.GONE);
                    closeSoftKeyBoard();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View col_view = inflater.inflate(R.layout.color_dialog, null);
                    final RelativeLayout rl = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayout);
                    final RelativeLayout rl1 = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayoutParent);
                    RelativeLayout done = (RelativeLayout) col_view.findViewById(R.id.rlDonecolor);
                    View colorDiag = col_view.findViewById(R.id.vTransparentForColorDialog);
                   final  Dialog  dialog1 = new Dialog(EditTemplateActivity.this);
                    // Like the swatch dialog, the feature request has to come before
                    // setContentView.
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(col_view);


                    // Tablets get a fixed 330 by 400 dp window. Phones fill the whole display.
                    if (CommonMethods.isTablet(EditTemplateActivity.this)) {
                        dialog1.getWindow().setLayout((int) Common.convertDpToPixel(330,EditTemplateActivity.this), (int) Common.convertDpToPixel(400,EditTemplateActivity.this)); //Controlling width and height.
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();

                        dialog1.getWindow().setLayout(width, height);
                    }
                    dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    Common.genericSelector(done);
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The colour comes from the picker's static state when Done is tapped,
                            // not from onOk, which does nothing here.
                            int color1 = AmbilWarnaDialog.getColors();
                            textHashmap.get(ObjText_TextView.getId()).ColorText = color1;


                            LogMaintain.ShowLog(LogMaintain.LogType.Error, "color", "Color:" + color1);

                            ObjText_TextView.setTextColor(color1);
                            final String sAutographColorPreference = "AutographColorPreference";
                            final String sPreviousTextColor = "PreviousTextColor";
                            final String sPreviousColorScreen = "PreviousColorScreen";
                            // This uses the static context rather than this activity, so context
                            // must be assigned before Done is tapped.
                            SharedPreferences sharedpreferences = context.getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // The key matches the preference file name. The swatch path in
                            // setcolorPrefrence writes only PreviousTextColor and
                            // PreviousColorScreen, not this key.
                            editor.putInt(sAutographColorPreference, color1);
                            editor.putInt(sPreviousColorScreen, 3);
                            editor.putInt(sPreviousTextColor, color1);
                            // commit() writes synchronously, so the values are stored before the
                            // panel closes.
                            editor.commit();

                            // This moves the activity's rlChangeColorLayoutParent field, not rl1
                            // from this dialog's layout.
                            if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
                                Display display = getWindowManager().getDefaultDisplay();
                                android.graphics.Point size = new android.graphics.Point();
                                display.getSize(size);

                                float fScreenHeight = size.y;

                                ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY", new float[]{0, fScreenHeight});
                                oaChangeColorLayoutParent.setDuration(200);
                                oaChangeColorLayoutParent.start();
                            } else {
                                vTransparentForColorDialog.setVisibility(View.GONE);
                                rlChangeColorLayoutParent.setVisibility(View.GONE);
                            }
                            dialog1.dismiss();
                        }
                    });
                    if (CommonMethods.isTablet(EditTemplateActivity.this)) {
                        dialog1.getWindow().setLayout((int) Common.convertDpToPixel(330,EditTemplateActivity.this), (int) Common.convertDpToPixel(400,EditTemplateActivity.this)); //Controlling width and height.
                    }
                    // Green is only the starting colour. Both callbacks are empty because Done
                    // reads the result itself.
                    AmbilWarnaDialog colorPickerView = new AmbilWarnaDialog(EditTemplateActivity.this, Color.GREEN, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                    });

                    // The picker draws inside rl, which belongs to this dialog's layout.
                    colorPickerView.show(rl);


                    // On phones the panel slides up from the bottom edge, from a translation of
                    // the full screen height to 0, over 200 ms. On tablets the dimming view is
                    // just shown.
                    if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
                        Display display = getWindowManager().getDefaultDisplay();
                        android.graphics.Point size = new android.graphics.Point();
                        display.getSize(size);

                        float fScreenHeight = size.y;

                        ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rl1, "translationY", new float[]{fScreenHeight, 0});
                        oaChangeColorLayoutParent.setDuration(200);
                        oaChangeColorLayoutParent.start();
                    } else {
                        colorDiag.setVisibility(View.VISIBLE);
                    }
                    rl1.setVisibility(View.VISIBLE);
                    // The dialog is shown only after the sizing, the listeners and the picker are
                    // in place.
                    dialog1.show();

                } catch (Exception ex) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlMainTextColor :" + ex.getMessage());


                }
            }
        });

        dialog.show();
    }

    // Applies the picked colour to the selected text, stores it as the last text colour and hides the colour panel.
    private void setcolorPrefrence(int color) {

        // This writes into the picker's shared currentColorHsv array as a side effect. The value
        // applied is then rebuilt from HSV, so alpha is always opaque: 0x80FF0000 comes back as
        // 0xFFFF0000.
        Color.colorToHSV(color, AmbilWarnaDialog.currentColorHsv);
        color = Color.HSVToColor(AmbilWarnaDialog.currentColorHsv);
        ObjText_TextView.setTextColor(color);
        final String sAutographColorPreference = "AutographColorPreference";
        final String sPreviousTextColor = "PreviousTextColor";
        final String sPreviousColorScreen = "PreviousColorScreen";
        SharedPreferences sharedpreferences = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(sPreviousTextColor, color);
        editor.putInt(sPreviousColorScreen, 3);
        editor.commit();

        // On phones the panel slides down by the full screen height over 200 ms. On tablets the
        // dimming view and the panel are hidden outright.
        if (!CommonMethods.isTablet(EditTemplateActivity.this)) {
            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);


            float fScreenHeight = size.y;

            ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator.ofFloat(rlChangeColorLayoutParent, "translationY", new float[]{0, fScreenHeight});
            oaChangeColorLayoutParent.setDuration(200);
            oaChangeColorLayoutParent.start();
        } else {
            vTransparentForColorDialog.setVisibility(View.GONE);
            rlChangeColorLayoutParent.setVisibility(View.GONE);
        }
    }

	


	/**
	 * Shows one modal two-button dialog; choice selects the variant (1 to 7). strWatermarkType and
	 * iRecentlySelectedID are read only by choice 1, and data only by choice 7. msg is a format
	 * string in choices 1 and 7, plain text in 2 to 4, and ignored in 5 and 6.
	 */
	private void dialogSettings(int choice, String strWatermarkType, final int iRecentlySelectedID, String msg, final TempBean data) {
		/**
		 * dismiss dialog if already showing
		 */
		String s;
		// Every button handler dismisses through the dialog field. A dialog still showing must
		// therefore be closed before the field is overwritten, or nothing could close it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// Create dialog
		dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.roundcorner_diag));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.diag_watermark);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();
		// Back presses and outside touches cannot close the dialog; only its buttons can.
		dialog.setCancelable(false);

		Typeface	tfSettingsText = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTPro-ThEx.otf");
		((TextView) dialog.findViewById(R.id.txtTitle))
				.setTypeface(tfSettingsText);
		((TextView) dialog.findViewById(R.id.msgTXT))
				.setTypeface(tfSettingsText);

		switch (choice) {
		case 1: // For Replace Watermark
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

			// msg must hold one placeholder, filled with the autograph label or the replace label.
			if (strWatermarkType.equalsIgnoreCase("autograph"))
				s = String
						.format(msg, getResources().getString(R.string.ID_ADD_AUTOGRAPH));
			else
				s = String.format(msg, getResources().getString(
						R.string.watermark_replace_lable));

			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			btnYes.setText(getResources().getString(R.string.YES));
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other branches, this one does not re-show the Back and Save
					// buttons.
					if (strWatermarkType.equalsIgnoreCase("Instagram")) {
						rlMainMenu.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									InstagramActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							intExportOrSaveActivity.putExtra("ImageType", 2);
							startActivity(intExportOrSaveActivity);
						} else
							Common.showNetworkToast(getApplicationContext());

					} 
					
					else if (strWatermarkType.equalsIgnoreCase("QRCode")) {
						// Remove the first image watermark and its type entry
						for (int iIndex = 0; iIndex < listWatermarkImageText
								.size(); iIndex++) {
							String s = listWatermarkImageText.get(iIndex)
									.getStrWatermarkTypeName();
							if (s.equalsIgnoreCase("")
									|| s.equalsIgnoreCase("Catalog")
									|| s.equalsIgnoreCase("Recent")) {
								for (int iIndex1 = 0; iIndex1 < arrlstWatermarkType.size(); iIndex1++) {
									if (arrlstWatermarkType.get(iIndex1)
											.equalsIgnoreCase(
													"camera_library_facebook_catalog_recent")) {
										arrlstWatermarkType.remove(iIndex1);
										break;
									}
								}
								layout_2.removeView(listWatermarkImageText.get(
										iIndex).getObjWatermarkImage()
										.getImageviewWater());
								listWatermarkImageText.remove(iIndex);
								break;
							}
						}
						// Handled by mhandler; sent whether or not an image was removed.
						mhandler.sendEmptyMessage(2);

					} 
					
					
					else if (strWatermarkType
							.equalsIgnoreCase("autograph")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
						bAddLogoImageForSpecialCase = false;
						Intent intExportOrSaveActivity = new Intent(
								EditTemplateActivity.this,
								AutographActivity.class);
						startActivity(intExportOrSaveActivity);


					} else if (strWatermarkType.equalsIgnoreCase("camera")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						File fDirectory;
						File fRecentlySavedCameraImage = null;
						fDirectory = Common
								.getT_EzyWaterMarCameraImages(EditTemplateActivity.context);
						// mkdir() creates only the last directory level. If the folder still does
						// not exist, no camera intent is sent, but the menus above are already
						// hidden.
						if (!fDirectory.exists()) {
							fDirectory.mkdir();
						}
						if (fDirectory.exists()) {
							int iFileNumber = 1;
							fRecentlySavedCameraImage = new File(
									fDirectory, "EzyWatermarkCameraImages"
											+ iFileNumber + ".jpg");
							// Find the first file name that is not taken yet
							while (true) {
								if (fRecentlySavedCameraImage.exists()) {
									iFileNumber++;
									fRecentlySavedCameraImage = new File(
											fDirectory,
											"EzyWatermarkCameraImages"
													+ iFileNumber
													+ ".jpg");
								} else {
									sCameraImagePath = fRecentlySavedCameraImage
											.getPath();
									break;
								}
							}
						}

						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						if (fRecentlySavedCameraImage != null) {
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(fRecentlySavedCameraImage));
							// The captured photo comes back through onActivityResult with request
							// code CAMERA_REQUEST, written to the file passed in EXTRA_OUTPUT.
							startActivityForResult(cameraIntent, CAMERA_REQUEST);
						}

					} else if (strWatermarkType.equalsIgnoreCase("library")) {
						bAddLogoImageForSpecialCase = false;
						getImagePathFromLibrary();
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;
					} else if (strWatermarkType.equalsIgnoreCase("facebook")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									FacebookAlbumActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							intExportOrSaveActivity.putExtra("ImageType", 2);
							startActivity(intExportOrSaveActivity);
						} else {
							Common.showNetworkToast(getApplicationContext());
						}

					} else if (strWatermarkType.equalsIgnoreCase("catalog")) {
						rlMainMenu.setVisibility(View.GONE);
						btnMainMenuBack.setVisibility(View.VISIBLE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						if (checkNetworkStatus()) {
							bAddLogoImageForSpecialCase = false;
							Intent intExportOrSaveActivity = new Intent(
									EditTemplateActivity.this,
									CatalogActivity.class);
							intExportOrSaveActivity.putExtra("from", "temp");
							startActivity(intExportOrSaveActivity);
						} else {
							Common.showNetworkToast(getApplicationContext());
						}

					} else if (strWatermarkType.equalsIgnoreCase("recent")) { 

						// Only the lite package replaces the current image watermark. It removes
						// the first image whose type is "", "Catalog" or "Recent", plus one
						// "camera_library_facebook_catalog_recent" entry, then adds one such entry
						// for the image about to be added.
						if (getApplicationContext().getPackageName()
								.equalsIgnoreCase(
										CommonMethods.sPackageNameEzyWatermarkLite)) {

							for (int iIndex = 0; iIndex < listWatermarkImageText
									.size(); iIndex++) {
								String s = listWatermarkImageText.get(iIndex)
										.getStrWatermarkTypeName();
								if (s.equalsIgnoreCase("Recent") || s.equalsIgnoreCase("") || s.equalsIgnoreCase("Catalog")) {
									for (int iIndex1 = 0; iIndex1 < arrlstWatermarkType.size(); iIndex1++) {
										if (arrlstWatermarkType
												.get(iIndex1)
												.equalsIgnoreCase(
														"camera_library_facebook_catalog_recent")) {
											arrlstWatermarkType.remove(iIndex1);
											break;
										}
									}
									layout_2.removeView(listWatermarkImageText
											.get(iIndex).getObjWatermarkImage()
											.getImageviewWater());
									listWatermarkImageText.remove(iIndex);
									break;
								}
							}
							arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
						}
						// The file name must have at least three "_"-separated parts. Parts 0 and
						// 2 are kept and part 1 is dropped: "a_b_c.jpg" becomes "a_c.jpg". That
						// shortened name is looked up in the recent-watermark folder first; if it
						// is absent there, the full listed path is used.
						String str = arFilePaths.get(iRecentlySelectedID);
						String[] strArraySlash = str.split("/");
						String strFileName = strArraySlash[strArraySlash.length - 1];
						String[] strArrayUnderscore = strFileName.split("_");
						String strPath = (strArrayUnderscore[0] + "_" + strArrayUnderscore[2]);
						if (new File(
								Common.getT_RecentySavedWatermarkImages(EditTemplateActivity.context)
										.getAbsolutePath() + "/" + strPath)
								.exists())
							strLogoImagePath = new File(
									Common.getT_RecentySavedWatermarkImages(EditTemplateActivity.context)
											.getAbsolutePath()
											+ "/" + strPath)
									.getAbsolutePath();
						else
							strLogoImagePath = str;

						File fDirectory;
						fDirectory = Common
								.getT_EzyWatermarkCatalogImage(EditTemplateActivity.context);
						if (!fDirectory.exists()) {
							fDirectory.mkdir();
						}
						if (fDirectory.exists()) {
							// The timestamp has one-second resolution, so two recent picks within
							// the same second write to the same "Recent_<timestamp>.jpg".
							String currentTimeStamp = null;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyyMMdd_HH_mm_ss");
							currentTimeStamp = dateFormat
									.format(new Date());

							// Copy the selected recent image into the catalog folder
							File fCatalogRecentImage = new File(
									fDirectory, "Recent_"
											+ currentTimeStamp + ".jpg");
							FileChannel source = null, destination = null;
							try {


								// strLogoImagePath points at the copy only once transferFrom has
								// run. If either file cannot be opened, it keeps the path chosen
								// above.
								source = new FileInputStream(
										strLogoImagePath).getChannel();
								destination = new FileOutputStream(
										fCatalogRecentImage).getChannel();
								if (destination != null && source != null) {
									destination.transferFrom(source, 0,
											source.size());
									strLogoImagePath = fCatalogRecentImage
											.getAbsolutePath();

								}
								if (source != null) {
									source.close();
								}
								if (destination != null) {
									destination.close();
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								IOUtils.closeQuietly(source);
								IOUtils.closeQuietly(destination);
							}

						}
						// This branch leaves the main menu INVISIBLE and Back GONE, where the
						// other branches use GONE and VISIBLE.
						rlMainMenu.setVisibility(View.INVISIBLE);
						btnMainMenuBack.setVisibility(View.GONE);
						btnSave.setVisibility(View.VISIBLE);
						vTransparentArea.setVisibility(View.GONE);
						bMainMenuViewOpen = false;

						// The flag is false only while addLogoImage() runs and is set back to true
						// right after it. strWatermarkTypeName is assigned before the call.
						bAddRecentImageAsWatermark = false;
						strWatermarkTypeName = "Recent";
						addLogoImage();
						bAddRecentImageAsWatermark = true;
						bIsRecentImageAsWatermarkMerged = true;
						llMainTextMenu.setVisibility(View.GONE);
						llMainImageMenu.setVisibility(View.VISIBLE);
						rlMainMenuAdd.setVisibility(View.GONE);
						isViewAllowToMove = true;
						bOutOfTextSelected = false;
						layout_2.invalidate();
						blnSeekArkVisibilityWatermarkText = true;
					}
					// Runs after every branch, including when the type matches none of them.
					dialog.dismiss();
				}
			});

			Button btnNO = (Button) dialog.findViewById(R.id.btnNO);
			btnNO.setText(getResources().getString(R.string.NO));
			btnNO.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		case 2:

								// Clearing these flags lets the dialog window take focus and lets
								// the soft keyboard appear above it. Cases 2 and 7 do this; the
								// other cases do not.
								dialog.getWindow().clearFlags(
									(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
							dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							((TextView) dialog.findViewById(R.id.msgTXT))
									.setText(msg);

							Button btnNO1 = (Button) dialog.findViewById(R.id.btnNO);
							btnNO1.setText(getResources().getString(R.string.NO));
							btnNO1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Selects only the first text watermark in the list. It copies
									// that entry's state into the ObjText* fields and moves the
									// entry to index 0. The remove/add pair is followed by break,
									// so the loop never reads a shifted index.
									for (int iIndex = 0; iIndex < listWatermarkImageText
											.size(); iIndex++) {
										WatermarkImageText watermarkImageText = listWatermarkImageText
												.get(iIndex);
										if (listWatermarkImageText.get(iIndex)
												.getObjWatermarkText() != null) {
											WatermarkText watermarkText = listWatermarkImageText
													.get(iIndex)
													.getObjWatermarkText();
											ObjTextStart = watermarkText
													.getStart();
											ObjTextSaveTextViewSizeOnce = watermarkText
													.isbSaveTextViewSizeOnce();
											ObjText_TextView = watermarkText
													.getObjTextView();
											ObjTextTextViewTemporaryWidth = watermarkText
													.getiTextViewTemporaryWidth();
											ObjTextTextViewTemporaryHeight = watermarkText
													.getiTextViewTemporaryHeight();
											ObjTextparentLayout = watermarkText
													.getParentLayout();
											bShadowColor = watermarkText
													.isbShadowColor();

											// 127 of 255 makes the shadow overlay about half
											// opaque. The shadow is raised before the text's
											// parent layout so the text ends up above it.
											viewShadow.getBackground()
													.setAlpha(127);
											layout_2.bringChildToFront(viewShadow);

											layout_2.bringChildToFront(watermarkText
													.getParentLayout());

											llMainTextMenu.setVisibility(View.GONE);
											llMainImageMenu
													.setVisibility(View.GONE);
											rlMainMenuAdd
													.setVisibility(View.GONE);
											isViewAllowToMove = true;
											bOutOfTextSelected = false;
											sSelectedWatermarkType = "text";
											layout_2.invalidate();
											blnSeekArkVisibilityWatermarkText = true;

											// Move the selected text watermark to the front of the list
											listWatermarkImageText.remove(iIndex);
											listWatermarkImageText.add(0,
													watermarkImageText);
											bMainMenuViewOpen = true;
											rlMainMenuAdd.setVisibility(View.GONE);
											// GONE followed by VISIBLE re-shows the add menu. This
											// is the state the No choice leaves the screen in,
											// with Back and Save hidden.
											rlMainMenuAdd.setVisibility(View.VISIBLE);
											btnMainMenuBack.setVisibility(View.GONE);
											btnSave.setVisibility(View.GONE);
											vTransparentArea
													.setVisibility(View.VISIBLE);
											break;
										}
									}
									dialog.dismiss();
								}
							});

							Button btnYes1 = (Button) dialog.findViewById(R.id.btnYes); 
							btnYes1.setText(getResources().getString(R.string.YES));
							btnYes1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Same text selection as the No button, but the list order is
									// kept. It opens the text menu, brings the TextView to the
									// front of its parent, shows the keyboard and sends message 1.
									dialog.dismiss();
									rlMainMenu.setVisibility(View.GONE);
									btnMainMenuBack.setVisibility(View.VISIBLE);
									btnSave.setVisibility(View.VISIBLE);
									vTransparentArea.setVisibility(View.GONE);
									bMainMenuViewOpen = false;

									for (int iIndex = 0; iIndex < listWatermarkImageText
											.size(); iIndex++) {
										WatermarkImageText watermarkImageText = listWatermarkImageText
												.get(iIndex);
										if (listWatermarkImageText.get(iIndex).getObjWatermarkText() != null) {
											WatermarkText watermarkText = listWatermarkImageText.get(iIndex).getObjWatermarkText();
											ObjTextStart = watermarkText.getStart();
											ObjTextSaveTextViewSizeOnce = watermarkText.isbSaveTextViewSizeOnce();
											ObjText_TextView = watermarkText.getObjTextView();
											ObjTextTextViewTemporaryWidth = watermarkText.getiTextViewTemporaryWidth();
											ObjTextTextViewTemporaryHeight = watermarkText.getiTextViewTemporaryHeight();
											ObjTextparentLayout = watermarkText.getParentLayout();
											bShadowColor = watermarkText.isbShadowColor();
											
											viewShadow.getBackground().setAlpha(127);
											layout_2.bringChildToFront(viewShadow);

											layout_2.bringChildToFront(watermarkText.getParentLayout());
											ObjTextparentLayout.bringChildToFront(watermarkText.getObjTextView());

											llMainTextMenu.setVisibility(View.VISIBLE);
											llMainImageMenu.setVisibility(View.GONE);
											rlMainMenuAdd.setVisibility(View.GONE);
											isViewAllowToMove = true;
											bOutOfTextSelected = false;
											sSelectedWatermarkType = "text";
											layout_2.invalidate();
											blnSeekArkVisibilityWatermarkText = true;
											break;
										}
									}
									rlChangeColorLayoutParent.setVisibility(View.GONE);
									blnSeekArkVisibilityWatermarkText = true; // Hide seek bar after click on the watermark text screen
									seekArcContainer.setVisibility(View.GONE);
									hideArcMenuVisibility(); // Hide arc menu
																// after click
																// on the
																// watermark text
																// screen
									lvMainTextApplyFont.setVisibility(View.GONE);
									rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
									rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
									showKey_edittextChange();
									showKeyboard();
									mhandler.sendEmptyMessage(1);

								}
							});
							break;

		case 3: // Exit EzyWatermark
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(msg);

			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.NO));
			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogMaintain.ShowLog(LogMaintain.LogType.Error,
									"info", "NO");
							dialog.dismiss();
						}
					});

			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.YES));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								bAddLogoImageForSpecialCase = false;
								// The dialog is still dismissed after finish() is requested.
								finish();
							} catch (Exception e) {
								LogMaintain
										.ShowLog(LogMaintain.LogType.Error,
												TAG, "R.id.btnMainMenuBack :"
														+ e.getMessage());
							}
							dialog.dismiss();
						}
					});
			break;

		case 4: // Limitation crossed dialog
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			s = msg;
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.ID_LATER));
			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.ID_BUY_NOW));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkNetworkStatus()) {
								String appName = CommonMethods.sPackageNameEzyWatermarkPro;
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ appName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://play.google.com/store/apps/details?id="
															+ appName)));
								}
							} else {
								Common.showNetworkToast(getApplicationContext());
							}
							dialog.dismiss();
						}
					});

			break;
		case 5: // To buy a Pro version
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			((LinearLayout) dialog.findViewById(R.id.llTXT))
					.setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.txtTitle))
					.setText(getResources().getString(R.string.ID_RECENT_LABEL));
			s = getResources().getString(R.string.ID_BUY_PRO_VERSION);
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout) dialog.findViewById(R.id.llTXT))
									.setVisibility(View.GONE);
							dialog.dismiss();
						}
					});
			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.ID_LATER));
			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.ID_BUY_NOW));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkNetworkStatus()) {
								String appName = CommonMethods.sPackageNameEzyWatermarkPro;
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ appName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://play.google.com/store/apps/details?id="
															+ appName)));
								}
							} else {
								Common.showNetworkToast(getApplicationContext());
							}
							dialog.dismiss();
						}
					});
			break;
		case 6: 

			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			s = getResources().getString(R.string.errorMSg);
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			((Button) dialog.findViewById(R.id.btnNO))
					.setText(getResources().getString(R.string.NO));
			((Button) dialog.findViewById(R.id.btnNO))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LogMaintain.ShowLog(LogMaintain.LogType.Error,
									"info", "NO");
							dialog.dismiss();
						}
					});

			((Button) dialog.findViewById(R.id.btnYes))
					.setText(getResources().getString(R.string.YES));
			((Button) dialog.findViewById(R.id.btnYes))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Intent exportSaveIntent = new Intent(
										EditTemplateActivity.this,
										ExportOrSaveActivity.class);
								// Opens the export screen with the "watermark" extra set to 1.
								exportSaveIntent.putExtra("watermark", 1);
								startActivity(exportSaveIntent);

							} catch (Exception e) {
								LogMaintain
										.ShowLog(LogMaintain.LogType.Error,
												TAG,
												"YesBTN Dialog :"
														+ e.getMessage());
							}

							dialog.dismiss();
						}
					});
			break;
		case 7: // Clear the current watermarks and apply the template

			dialog.getWindow().clearFlags(
					(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			// The format string's placeholder is filled with an empty string.
			s = String.format(msg, "");
			((TextView) dialog.findViewById(R.id.msgTXT)).setText(s);

			Button btnNO_New = (Button) dialog.findViewById(R.id.btnNO);
			btnNO_New.setText(getResources().getString(R.string.NO));
			btnNO_New.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			Button btnYes_New = (Button) dialog.findViewById(R.id.btnYes);
			btnYes_New.setText(getResources().getString(R.string.YES));
			btnYes_New.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listWatermarkImageText.size() > 0) {

						// Views are removed while iterating, but list items are not; the lists are
						// cleared only after the loop. Image views are removed for types "",
						// "Catalog" and "Recent", and text layouts only for type "Text".
						for (int iIndex = 0; iIndex < listWatermarkImageText
								.size(); iIndex++) {
							String s = listWatermarkImageText.get(iIndex)
									.getStrWatermarkTypeName();
							if (s.equalsIgnoreCase("")
									|| s.equalsIgnoreCase("Catalog")
									|| s.equalsIgnoreCase("Recent")) {
								layout_2.removeView(listWatermarkImageText.get(
										iIndex).getObjWatermarkImage()
										.getImageviewWater());
							}
							if (listWatermarkImageText.get(iIndex)
									.getObjWatermarkText() != null) {
								if (listWatermarkImageText.get(iIndex)
										.getStrWatermarkTypeName()
										.equalsIgnoreCase("Text")) {
									layout_2.removeView(listWatermarkImageText
											.get(iIndex).getObjWatermarkText()
											.getParentLayout());
								}
							}
						}
						listWatermarkImageText.clear();
						arrlstWatermarkType.clear();
						textHashmap.clear();
					}
					// The template is applied even when there were no watermarks to clear.
					applyTemplateonCanvas(true, data);
					dialog.dismiss();
				}
			});
			break;
		}
	}


    /**
     * Recursively gives every view except an EditText, including containers, a touch listener that
     * closes the keyboard and applies the edited text. Any touch listener already set on those
     * views is replaced.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    closeSoftKeyBoard();
                    updateTextViewWithNewText();
                    // Returning false leaves the touch unconsumed, so the view still handles it as
                    // usual.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }


    private void editor_ChangeText() {
        try {

            if (bIsSoftkeyBoardShownOnce) {
                // Used only for the log. This local shadows the field y.
                final float y = (float) iSoftKeyBoardProposedValue - rlMainTextChangeTextBackground.getHeight();
                LogMaintain.ShowLog(LogMaintain.LogType.Warning, "YAxis", "Y:" + y);

            }

            // This cast requires ObjText_TextView to sit in a LinearLayout. Otherwise it throws
            // and the catch below only logs it.
            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) ObjText_TextView.getLayoutParams();
            iTextViewTemporaryWidth = textViewLayoutParams.width;
            iTextViewTemporaryHeight = textViewLayoutParams.height;


            // KeyBoard Press
            etMainTextChangeText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter with text applies it, hides the panel and consumes the key. Enter with
                    // empty text only hides the panel and lets the key pass on.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        if (etMainTextChangeText.getText().toString().length() > 0 && etMainTextChangeText.getText().toString() != null) {
                            updateTextViewWithNewText();
                            check_keyboard = false;
                            hideKeyboard();
                            rlMainTextChangeTextBackground.setVisibility(View.GONE);
                            return true;
                        } else {
                            check_keyboard = false;

                            hideKeyboard();
                            rlMainTextChangeTextBackground.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
            // Draws the edit panel above its sibling views.
            rlMainTextChangeTextBackground.bringToFront();

        } catch (Exception exc) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlMainTextAddText :" + exc.getMessage());
        }
    }


    void showBanner() {
        initAds();
    }



    private void initAds() {


        // A new RevmobAds is created on every call.
        revmobAds=new RevmobAds(this);
        revmobAds.showAbsoluteBannerOnTop(Gravity.TOP);


    }


    /*
    Save Temppate with Image Extraction
    */
    public static void saveTemplate(Boolean old, Long fl) {
        // The flag is set before the save runs.
        template = true;
        saveImageTemplate(old, fl);
    }

    /*
    Used by Save Template
    */
    protected static void createTemplateThumbnail() {
        View view = null;
        boolean flag = false;
        // Cleared first, so a failed capture cannot leave an earlier thumbnail to be saved.
        bitmap = null;
        if (template_thumbnai != null) {

            // Hiding Image Canvas View for Controller
            for (int i = 0; i < template_thumbnai.getChildCount(); i++) {
                view = template_thumbnai.getChildAt(i);

                // Only the child whose id is 1 is hidden, so it does not appear in the thumbnail.
                // The loop stops at the first match.
                if (("" + view.getId()).equalsIgnoreCase("1")) {
                    flag = true;
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateCanvasImage", "" + view.getId());
                    view.setVisibility(View.GONE);
                    break;
                }
            }

            // If no child has id 1, view is the last child and flag stays false, so no bitmap is
            // taken and saveImageTemplate writes nothing.
            if (view != null) {
                if (flag) {
                    // Creating Image for Template
                    template_thumbnai.setDrawingCacheEnabled(true);
                    // The cache is read while that child is hidden. It is shown again only
                    // afterwards.
                    bitmap = template_thumbnai.getDrawingCache();
                    // View is now visible
                    view.setVisibility(View.VISIBLE);
                }
            }

        } else {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "TemplateCanvasImage", "Null Object");
        }
    }

    /*
    Used by Save Template
    */
    public static void saveImageTemplate(Boolean old, Long fl) {
        // Writing the template thumbnail to "thumb.png", then saving every object

        // For Saving Watermark Image
        if (bitmap != null) {

            // Writes nothing unless bitmap was captured beforehand by createTemplateThumbnail.
            String root = Template.getT_T_EzyWatermarkTemplates(context).getAbsolutePath();

            // Uses a fixed name, so FileOutputStream overwrites any earlier thumbnail in this
            // folder.
            File file = new File(root + "/thumb.png");
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream ostream = new FileOutputStream(file);
                // PNG is lossless, and Bitmap.compress ignores the quality argument for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                ostream.close();
                // Objects are saved only after the thumbnail is written. An exception while
                // writing it skips them.
                saveAllLogImageInTemplateDir(root, old, fl);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release the drawing cache used for the thumbnail
                template_thumbnai.setDrawingCacheEnabled(false);
                template_thumbnai.buildDrawingCache(false);
            }
        }
    }


    /*
    Used by Save Template
    */
    private static void saveAllLogImageInTemplateDir(String rootPath, Boolean old, Long fl) {

        // This object store the all value of Every Object in JSON Format
        ArrayList<TempCommon> templates = new ArrayList<>();
        WatermarkImageText watermarkImageText = null;
        WatermarkText watermarkTxt = null;
        WatermarkImage watermarkimg = null;
        for (int i = 0; i < listWatermarkImageText.size(); i++) {

            // Walks the list from the end, so with three entries i = 0, 1, 2 reads indexes 2, 1,
            // 0. The JSON entries are therefore written newest-first, if the list is kept in
            // insertion order.
            int iCountValue = listWatermarkImageText.size() - 1 - i;
            try {

                // Every Objects
                if (listWatermarkImageText.get(iCountValue).getObjWatermarkImage() != null) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Object Image: " + listWatermarkImageText.get(iCountValue).getObjWatermarkImage().getImageviewWater().getId());
                    watermarkImageText = listWatermarkImageText.get(iCountValue);
                    watermarkimg = watermarkImageText.getObjWatermarkImage();
                    // Setting ImageTemp Values
                    ImageView img;
                    img = watermarkimg.getImageviewWater();

                    // An image is recorded only when textHashmap has an entry for its view id
                    // whose TYPE is "IMG" (any case). Other images are skipped silently.
                    if (textHashmap.containsKey(img.getId()) && textHashmap.get(img.getId()).TYPE.equalsIgnoreCase("IMG")) {


                        // JsonOBJECT Only Contain the Image As per Watermark Type or not
                        String waterMarkImgType = watermarkImageText.getStrWatermarkTypeName();
                        TemplateView temp = textHashmap.get(img.getId());
                        float[] ImageTransform = temp.Transformations;

                        // Essential matrix variable Used for Object

                        RectF imageRect, edge;
                        PointF p_start;
                        Matrix currentMatrix, savedMatrix;
                        float[] MatrixPosition = new float[9];

                        float c_x1, c_y1; // current x,y
                        float rotationAngle;

                        //// Calculation for Selected Object and Matrix View
                        imageRect = watermarkimg.getImageViewRect();
                        edge = watermarkImageText.getObjRectFImaveView();
                        p_start = watermarkimg.getStart();

                        currentMatrix = watermarkimg.getMatrix();
                        savedMatrix = watermarkimg.getSavedMatrix();

                        img.getScaleX();
                        img.getScaleY();

                        //Left/Right 	matrix index 2
                        //Top/Bottom 	matrix index 5
                        //Scale 	matrix index 0,4
                        //Rotation 	matrix index 0,1

                        int intrinsicWidth, intrinsicHeight;
                        int scaledWidth, scaledHeight;

                        int[] ints = new int[4];

                        // Initialized Values
                        currentMatrix.getValues(MatrixPosition);

                        float tempScaleX, tempScaleY;

                        tempScaleX = MatrixPosition[0];
                        tempScaleY = MatrixPosition[4];

                        Drawable drawable = img.getDrawable();
                        intrinsicWidth = drawable.getIntrinsicWidth();
                        intrinsicHeight = drawable.getIntrinsicHeight();

                        // Index 0 is the x scale only while the matrix is unrotated, since
                        // rotation mixes cosine into it. For example, an intrinsic width of 200 at
                        // scale 1.5 gives 300.
                        scaledWidth = Math.round(intrinsicWidth * tempScaleX);
                        scaledHeight = Math.round(intrinsicHeight * tempScaleY);

                        ints[2] = scaledWidth;
                        ints[3] = scaledHeight;

                        int layout_width, layout_height;

                        layout_width = img.getWidth();
                        layout_height = img.getHeight();

                        // Offset that centres the scaled drawable in the view, using integer
                        // division. For example, a height of 400 and a scaled height of 300 give
                        // (400 - 300) / 2 = 50.
                        int int_Y_ = (layout_height - scaledHeight) / 2;
                        int int_X_ = (layout_width - scaledWidth) / 2;

                        //rotationAngle in degrees
                        c_x1 = MatrixPosition[0];
                        c_y1 = MatrixPosition[1];
                        // atan2 of index 1 over index 0, converted to whole degrees. For example,
                        // values 1 and 1 give 45.
                        rotationAngle = (float) Math.round(Math.atan2(c_y1, c_x1) * (180.0 / Math.PI));

                        // Updating Martix View
                        currentMatrix.getValues(textHashmap.get(img.getId()).MatrixView);


                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "scaleX : " + tempScaleX + ", scaleY : " + tempScaleY + ",\n" +
                                "pos_X : " + int_X_ + ", pos_Y : " + int_Y_ + ",\n" +
                                "origW : " + intrinsicWidth + ", origH : " + intrinsicHeight + "\n" +
                                " actW : " + scaledWidth + ", actH : " + scaledHeight + "\n" +
                                " rotationAngle: " + rotationAngle + ", Opacity : " + -1);

                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "", "\n************************************************" + iCountValue + "************************************************\n");

                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "iSampleSizeOfImageWatermark : " + watermarkimg.getiSampleSizeOfImageWatermark());
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "Rectangle : " + imageRect.left + " " + imageRect.right + " " + imageRect.top + " " + imageRect.bottom);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "Rectangle : " + edge.left + " " + edge.right + " " + edge.top + " " + edge.bottom);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "PointF : " + p_start.x + " " + p_start.y);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "MatrixPosition Current = " + MatrixPosition[0] + " , " + MatrixPosition[1] + " , " + MatrixPosition[2] + " , " + MatrixPosition[3] + " , " + MatrixPosition[4] + " , " + MatrixPosition[5]
                                + " , " + MatrixPosition[6] + " , " + MatrixPosition[7] + " , " + MatrixPosition[8]);
                        // From here MatrixPosition holds the saved matrix (the start of the last
                        // gesture), only logged. KEY_TEMP_Matrix below stores the current values,
                        // copied into MatrixView above.
                        MatrixPosition = new float[9];
                        savedMatrix.getValues(MatrixPosition);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "MatrixPosition Save = " + MatrixPosition[0] + " , " + MatrixPosition[1] + " , " + MatrixPosition[2] + " , " + MatrixPosition[3] + " , " + MatrixPosition[4] + " , " + MatrixPosition[5]
                                + " , " + MatrixPosition[6] + " , " + MatrixPosition[7] + " , " + MatrixPosition[8]);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "", "\n************************************************************************************************\n");

                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "Transformation", "Transformation : PivotScale X: " + ImageTransform[0] + " , PivotScale y: " + ImageTransform[1] + " , Scale: " + ImageTransform[2] + " , BoundWidth: " + ImageTransform[3] + " , BoundHeight: " + ImageTransform[4] + " , Drag X: " + ImageTransform[5] + " , Drag Y: " + ImageTransform[6] + " , Roatation: " + ImageTransform[7] + " , Rotation Pivot x: " + ImageTransform[8] + " , Rotation Pivot y: " + ImageTransform[9]);

                        //WatermarkImage---> Image_File
                        if (watermarkimg.getStrLogoImagePath() != null && !watermarkimg.getStrLogoImagePath().isEmpty()) {

                            try {
                                File img_file;

                                img_file = new File(watermarkimg.getStrLogoImagePath());
                                LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", img_file.getName() + " / " + rootPath);

                                // The name and folder are set on the view's entry before the copy,
                                // so they stay set even when the copy fails.
                                textHashmap.get(img.getId()).img_Name = img_file.getName();
                                textHashmap.get(img.getId()).img_Folder_Path = rootPath;
                                // Copying Watermark Logo
                                if (Template.copyWatermarkLogo(context, watermarkimg.getStrLogoImagePath(), rootPath)) {
                                    TempCommon tempImage=new TempCommon ();
                                    tempImage.KEY_TEMP_Folder_PATH = rootPath;
                                    tempImage.KEY_TEMP_NAME =new File(watermarkimg.getStrLogoImagePath()).getName();
                                    tempImage.KEY_TEMP_VIEW_TYPE ="IMG";
                                    tempImage.KEY_TEMP_VIEW_waterMarkImgType=waterMarkImgType;
                                    tempImage.DATE =Template.getCurrentDateStamp();
                                    float[] img_rect_map = new float[4];
                                    float[] img_point_map = new float[2];
                                    img_point_map[0] = p_start.x;
                                    img_point_map[1] = p_start.y;

                                    // The stored order is left, right, top, bottom, not RectF's
                                    // left, top, right, bottom. Whatever reads
                                    // KEY_TEMP_postMAP_view must use this order.
                                    img_rect_map[0] = edge.left;
                                    img_rect_map[1] = edge.right;
                                    img_rect_map[2] = edge.top;
                                    img_rect_map[3] = edge.bottom;
                                    tempImage.KEY_TEMP_Matrix = textHashmap.get(img.getId()).MatrixView;
                                    tempImage.KEY_TEMP_OPACITY = textHashmap.get(img.getId()).imgAlpha;
                                    tempImage.KEY_TEMP_postMAP_view = img_rect_map;
                                    tempImage.KEY_TEMP_PointXY = img_point_map;
                                    // This is the same array the TemplateView holds, so later
                                    // changes to it also show in this entry.
                                    tempImage.KEY_TEMP_TRANSFORMATION =textHashmap.get(img.getId()).Transformations;

                                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "img_rect_map2", tempImage.KEY_TEMP_postMAP_view[0] + " , " + tempImage.KEY_TEMP_postMAP_view[1] + " , " + tempImage.KEY_TEMP_postMAP_view[2] + " , " + tempImage.KEY_TEMP_postMAP_view[3]);

                                    // Collecting Template Details for JSON
                                    templates.add(tempImage);



                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplate", watermarkimg.getStrLogoImagePath());
                        }
                    }
                }


                // For Text View
                if (listWatermarkImageText.get(iCountValue).getObjWatermarkText() != null) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Object Text: " + listWatermarkImageText.get(iCountValue).getObjWatermarkText().getObjTextView().getId());
                    watermarkTxt = listWatermarkImageText.get(iCountValue).getObjWatermarkText();
                    String text = watermarkTxt.getObjTextView().getText().toString();
                    float TextSize = watermarkTxt.getObjTextView().getTextSize();
                    watermarkTxt.getObjTextView().getCurrentTextColor();
                    watermarkTxt.getObjTextView().getAlpha();
                    int width = watermarkTxt.getObjTextView().getMeasuredWidth();
                    int height = watermarkTxt.getObjTextView().getMeasuredHeight();
                    float scalex = watermarkTxt.getObjTextView().getScaleX();
                    float scaley = watermarkTxt.getObjTextView().getScaleY();
                    float rotation = watermarkTxt.getObjTextView().getRotation();
                    watermarkTxt.getObjTextView().getRotationX();
                    watermarkTxt.getObjTextView().getRotationY();
                    float postionX = watermarkTxt.getObjTextView().getX();
                    float postionY = watermarkTxt.getObjTextView().getY();
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "templateViews " + iCountValue, "Text: " + text + " TextSize: " + TextSize + " PositionXY :" + postionX + " , " + postionY + " Roatation: " + rotation);
                    // Saving Every Text Details to JSON


                    TempCommon tempImage=new TempCommon ();
                    tempImage.KEY_TEMP_Folder_PATH = rootPath;

                    tempImage.KEY_TEMP_VIEW_TYPE ="TXT";

                    tempImage.DATE =Template.getCurrentDateStamp();
                    tempImage.KEY_TEMP_TEXT =text;
                    tempImage.KEY_TEMP_WIDTH =width;
                    tempImage.KEY_TEMP_HEIGHT =height;
                    tempImage.KEY_TEMP_X_POSITION =postionX;
                    tempImage.KEY_TEMP_Y_POSITION =postionY;
                    tempImage.KEY_TEMP_ROTATION = (textHashmap.get(watermarkTxt.getObjTextView().getId())).rotation;
                    tempImage.KEY_TEMP_OPACITY = (textHashmap.get(watermarkTxt.getObjTextView().getId())).textAlpha;
                    tempImage.KEY_TEMP_FONTSTYLE= (textHashmap.get(watermarkTxt.getObjTextView().getId())).fontPath;
                    tempImage.KEY_TEMP_TXTCOLOR = (textHashmap.get(watermarkTxt.getObjTextView().getId())).ColorText;
                    tempImage.KEY_TEMP_TXTSIZE = (textHashmap.get(watermarkTxt.getObjTextView().getId())).textSize;
                    tempImage.KEY_TEMP_SCALEX =scalex;
                    tempImage.KEY_TEMP_SCALEY =scaley;
                    tempImage.KEY_TEMP_SHADOW =watermarkTxt.isbShadowColor();


                    templates.add(tempImage);
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "TextViewObj", "ID : " + iCountValue +
                            " \n, Text : " + text +
                            " \n, Rotation : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).rotation +
                            " \n, Color : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).ColorText +
                            " \n, Font : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).fontPath +
                            " \n, TXTSize : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).textSize +
                            " \n, TXTSizeX : " + watermarkTxt.objTextView.getTextSize() +
                            " \n, Alpha : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).textAlpha +
                            " \n, SizeTextView : " + (textHashmap.get(watermarkTxt.getObjTextView().getId())).textSize);
                }
            } catch (NullPointerException nullPointer) {
                nullPointer.printStackTrace();
            }


        }
        // The JSON is written only when at least one object was collected. The list refresh below
        // runs either way.
        if (templates.size()>0)
        // Writing Template Details to JSON
        Template.writeJsonTemplate(context,  rootPath, templates,Template.getCurrentDateStamp(),old,fl);


        // Json file
        try {

            // Initializing Templates Array
            TemplateActivity.template_json_file.clear();
            TemplateActivity.template_json_file.clear();
            TemplateActivity.json_String_array.clear();
            //Creating ALL Template Again
            TemplateActivity.getAllTemplates();

            // The labels count down from the number of files: with three files, index 0 becomes
            // "Template 3", index 1 "Template 2" and index 2 "Template 1".
            int templateNumber = TemplateActivity.template_json_file.size();

            // Adding JSONObjects to array one by one
            if (TemplateActivity.template_json_file.size() > 0) {
                for (int j = 0; j < (TemplateActivity.template_json_file.size()); j++) {
                    String jsonSTR = Template.readJSONTemplate(TemplateActivity.template_json_file.get(j));

                    // A file that is not valid JSON, or lacks "folderpath" or "date", throws here.
                    // The catch below then ends the loop and keeps only the entries added before
                    // it.
                    final JSONObject jsonObj = new JSONObject(jsonSTR);


                    String folder_full_path = jsonObj.getString("folderpath");
                    String date = jsonObj.getString("date");

                    // The list was cleared above, so index j always equals the current size and
                    // this appends.
                    TemplateActivity.json_String_array.add(j,new TempBean("Template " + templateNumber,folder_full_path,date));

                        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "JSONSize " + TemplateActivity.json_String_array.size() + " ::" + (templateNumber - 1) + " : " + folder_full_path);

                    templateNumber = templateNumber - 1;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the text input panel above everything else and waits for Enter to turn its text into a
     * QR code watermark.
     */
    private void QRCodeEditeText() {
        // The offset from the keyboard height is computed only for the log. Nothing is moved.
        if (true == bIsSoftkeyBoardShownOnce) {
            float y = (iSoftKeyBoardProposedValue - rlMainTextChangeTextBackground
                    .getHeight());
            LogMaintain.ShowLog(LogMaintain.LogType.Warning, "YAxis", "Y:" + y);
        }
        etMainTextChangeText
                .setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode,
                                         KeyEvent event) {
                        // Only key-down events are handled, so each key press acts once. Delete,
                        // back and forward-delete fall through to return false and keep their
                        // normal editing behaviour.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {

                                case KeyEvent.KEYCODE_DEL:
                                case KeyEvent.KEYCODE_BACK:
                                case KeyEvent.KEYCODE_FORWARD_DEL:
                                    break;

                                // Enter on non-empty text builds the QR code and consumes the key.
                                // Enter on empty text only hides the keyboard and the panel and is
                                // not consumed.
                                case KeyEvent.KEYCODE_ENTER:
                                    if (etMainTextChangeText.getText().toString().length() > 0 && etMainTextChangeText.getText().toString() != null) {

                                        QRCODE_ACTIVE = false;
                                        updateMakeQRcode();

                                        check_keyboard = false;
                                        InputMethodManager objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        objInputMethodManager
                                                .hideSoftInputFromWindow(
                                                        etMainTextChangeText
                                                                .getWindowToken(),
                                                        InputMethodManager.HIDE_NOT_ALWAYS);

                                        rlMainTextChangeTextBackground
                                                .setVisibility(View.GONE);
                                        return true;

                                    } else {

                                        check_keyboard = false;
                                        InputMethodManager objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        objInputMethodManager
                                                .hideSoftInputFromWindow(
                                                        etMainTextChangeText
                                                                .getWindowToken(),
                                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                        rlMainTextChangeTextBackground
                                                .setVisibility(View.GONE);

                                    }


                                    break;

                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });

        // The key listener is attached before the panel is shown, so Enter works from the first
        // key press.
        rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);

        rlMainTextChangeTextBackground.bringToFront();

    }


    /**
     * Hides the input panel and restores resize mode for the keyboard before building the code, so
     * the layout is not left shifted.
     */
    private void updateMakeQRcode() {

        try {

            rlMainTextChangeTextBackground.setVisibility(View.GONE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            String qrInputText = etMainTextChangeText.getText().toString();

            Log.v("QRCodeText", qrInputText);


            int width = (int) Common.convertPixelsToDp(1024.0F, context);
            int height = (int) Common.convertPixelsToDp(1024.0F, context);


            Bitmap myBitmap = null;

            try {

                // The code is 1024 x 1024 px, black on a transparent background, so only the code
                // itself covers the image. Any failure here is logged and nothing is saved.
                myBitmap = QRCode.from(qrInputText).to(ImageType.PNG).withColor(Color.BLACK, Color.TRANSPARENT).withSize(1024, 1024).bitmap();
                if (myBitmap != null) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "QRCodeBitmap", "QRCode Is Ready");
                    saveQRCode(myBitmap);
                }

            } catch (Exception ex) {
                LogMaintain.ShowLog(LogMaintain.LogType.Error, "QRcodeImage", "Fail To creat QRCode");
            }


        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "updateTextViewWithNewText :" + e.getMessage());
        }

    }


    /**
     * Writes the bitmap as PNG into the QR code image folder, then adds that file as a logo
     * watermark and hides the main menu.
     */
    private void saveQRCode(Bitmap loadedImage) {
        String sQRCodeImagePath = "";
        File file = Common.getT_T_EzyWatermarkQRCodeImages(this);
        File f = null;
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            // Names are unique only to the second. A second code saved within the same second
            // replaces the first, because an existing file is deleted before writing.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMdd_HH_mm_ss");
            String currentTimeStamp = dateFormat.format(new Date());
            f = new File(file, "EzyWatermarkQRCodeCanvas_"
                    + currentTimeStamp + ".png");
            sQRCodeImagePath = f.getPath();
        }
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlMainMenu.setVisibility(View.GONE);

        // Must be set before addLogoImage, which takes the image from strLogoImagePath. The
        // recent-image flag is cleared so the QR file is used instead.
        strLogoImagePath = sQRCodeImagePath;
        strWatermarkTypeName = "";
        bAddRecentImageAsWatermark = false;
        addLogoImage();
        bAddRecentImageAsWatermark = true;

        // Records that an image watermark exists, so the lite-build checks in
        // applyTemplateonCanvas see it.
        arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
    }


    /**
     * Reads template.json from the template folder and adds each "info" entry as a text or image
     * watermark. A JSONException, including a missing key inside AddTextOnTemplate, stops the
     * loop. Entries added before it stay on the canvas.
     */
    private void applyTemplateonCanvas(boolean check, TempBean tempBean) {
        String json = Template.readJSONTemplate(new File(tempBean.path
                + "/template.json"));
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "TempBeanEditTemplate", tempBean.name);
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "TempBeanEditTemplate", json);
        try {
            // Take the full template file

            JSONObject jsonObject = new JSONObject(json);
            // Take the info array in template to detect watermark information
            JSONArray info = jsonObject.getJSONArray("info");
            boolean bExecuteProcess = false;
            // Image entries are resolved against this folder path.
            String path = jsonObject.getString("folderpath");
            // iterates through the array elements to detect texts and images
            for (int i = 0; i < info.length(); i++) {
                // take the current info to detect the information of an object
                JSONObject data = info.getJSONObject(i);

                // In lite builds only the first TXT entry is applied, whether it comes from this
                // template or from an earlier one; "text" in arrlstWatermarkType marks that one
                // exists. In other builds every text entry is added.
                if (data.getString("type").equalsIgnoreCase("TXT")) {
                    if (CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite) {
                        boolean bItemFound = false;
                        for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
                            if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("text")) {
                                bItemFound = true;
                                break;
                            }
                        }
                        if (!bItemFound) {
                            arrlstWatermarkType.add("text");
                            bExecuteProcess = true;
                        } else {
                            bExecuteProcess = false;
                        }
                        if (bExecuteProcess) {
                            bAddLogoImageForSpecialCase = false;
                            AddTextOnTemplate(data);
                            rlMainMenu.setVisibility(View.GONE);
                            bMainMenuViewOpen = false;
                        }
                    } else {
                        AddTextOnTemplate(data);
                    }
                } else {
                    bExecuteProcess = true;
                    // Image entries are added in either branch. In lite builds the flag only
                    // decides whether the menu is also hidden, and whether this is the first image
                    // recorded in the type list.
                    if (CommonMethods.isImageWatermarkLite || CommonMethods.isVideoWatermarkLite) {
                        boolean bItemFound = false;
                        // Searched from the end, stopping at the first match. Only presence
                        // matters.
                        for (int iIndex = arrlstWatermarkType.size() - 1; iIndex >= 0; iIndex--) {
                            if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
                                    bItemFound = true;
                                    bExecuteProcess = false;
                                    break;
                            }
                        }
                        if (!bItemFound) {
                            arrlstWatermarkType.add("camera_library_facebook_catalog_recent");
                            bExecuteProcess = true;
                        }
                    }
                    // pass the information with path of the image, to add an image to the parentLayout
                    if (bExecuteProcess) {
                        bAddLogoImageForSpecialCase = false;
                        AddImageOnTemplate(data, path);
                        rlMainMenu.setVisibility(View.GONE);
                        bMainMenuViewOpen = false;
                    } else {
                        AddImageOnTemplate(data, path);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed key must be present, or JSONException propagates to the caller. Numeric fields
     * are read as strings and parsed, so a non-numeric value throws NumberFormatException instead.
     */
    private void AddTextOnTemplate(JSONObject textJson) throws JSONException {
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "TempBeanEditTemplate ", "TEXT : " + textJson.toString());
        String Text = textJson.getString("text");
        String Font = "-1";
        if (textJson.getString("font").equalsIgnoreCase("-1")) {
            Font = "-1";
        } else {
            Font = textJson.getString("font");
        }
        int color = textJson.getInt("textcolor");
        float opacity = 1.0f;
        // An opacity of 0 is treated as fully opaque (1.0), so a zero value in the template never
        // makes the text invisible.
        if (Float.parseFloat(textJson.getString("opacity")) == 0) {
            opacity = 1.0f;
        } else {
            opacity = Float.parseFloat(textJson.getString("opacity"));
        }
        float size = Float.parseFloat(textJson.getString("textsize"));
        float rotation = Float.parseFloat(textJson.getString("rotation"));
        float posX = Float.parseFloat(textJson.getString("x_position"));
        float posY = Float.parseFloat(textJson.getString("y_position"));
        boolean shadow = Boolean.parseBoolean(textJson.getString("shadow"));
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "ApplyTextViewObj", "Text : " + Text + " \n, Rotation : " + rotation + " \n, Color : " + color + " \n, Font : " + Font
                + " \n, TXTSize : " + size + " \n, Alpha : " + opacity + " \n, Postion : " + posX + " , " + posY);
        Addtext(Text, Font, color, opacity, size, rotation, posX, posY, shadow);
    }

    /**
     * Builds a full-size LinearLayout holding one TextView, adds it to layout_2, records it as the
     * newest watermark, then applies the template values. Any exception is logged and the rest of
     * the setup is skipped.
     */
    private void Addtext(final String Text, final String font, final int color, final float opacity, final float size, final float rotation, final float posX, final float posY, final boolean shadow) {
        try {
            rlMainMenu.setVisibility(View.GONE);

            parentLayout = new LinearLayout(EditTemplateActivity.this);
            // Every text container gets the same id of 5. Text views are told apart by
            // iIDForWatermarks instead.
            parentLayout.setId(5);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            parentLayout.setLayoutParams(params);


            layout_2.addView(parentLayout);

            SharedPreferences objSharedpreferences = getSharedPreferences(
                    sSettingPREFERENCES, Context.MODE_PRIVATE);

            String strText = null;
            if (objSharedpreferences.contains(sSaveText)) {
                strText = objSharedpreferences.getString(sSaveText, "");
            }
            String DOUBLE_BYTE_WORDJOINER = "watermark";
            objTextView = new TextView(EditTemplateActivity.this);
            tempView = new TemplateView("TXT");
            tempView.textStr = Text;
            tempView.ColorText = color;
            tempView.fontPath = font;
            tempView.textAlpha = opacity;
            tempView.textSize = size;
            tempView.rotation = (int) rotation;
            tempView.X_pos = posX;
            tempView.Y_pos = posY;
            tempView.shadow = shadow;
            // The map key and the view id are the same number, because the id is post-incremented
            // only after the put. Each added text therefore gets the next id.
            textHashmap.put(iIDForWatermarks, tempView);
            objTextView.setId(iIDForWatermarks++);
            // From Jelly Bean on, the saved text is used as is. Older versions append a fixed
            // suffix. Either way, the text is replaced by the template text below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                objTextView.setText(strText.toString());
            } else {
                objTextView.setText(strText.toString() + DOUBLE_BYTE_WORDJOINER);
            }
            objTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            objTextView.setSingleLine(true);
            objTextView.setMaxLines(1);
            objTextView.setGravity(Gravity.TOP | Gravity.LEFT);
            objTextView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            parentLayout.addView(objTextView, params1);
            parentLayout
                    .setOnTouchListener(MyOnTouchListener);

            bTextviewAswatermarkAdded = true;
            bIsTextviewAddedonScreen = true;


            fDegrees = 0;
            fScaleFactorForEditingText = 1.0f;


            // Integer division. For example, a 1000 x 700 layout gives x = 333 and y = 350.
            objTextView.setX(layout_2.getWidth() / 3);
            objTextView.setY(layout_2.getHeight() / 2);


            // Inserted at index 0 so that get(0) below returns this new entry. The start point is
            // recorded at the centred default position (one third of the width, half of the
            // height), before the view is moved to the template's coordinates.
            listWatermarkImageText
                    .add(0, new WatermarkImageText(null, new WatermarkText(
                            new PointF(0, 0), false, objTextView, 0, 0,
                            parentLayout, "", shadow), null, new PointF(
                            objTextView.getX(), objTextView.getY()), "Text"));

            // Moved only after the list entry above captured the centred position.
            objTextView.setX(posX);
            objTextView.setY(posY);

            LogMaintain.ShowLog(LogMaintain.LogType.Warning, "TemplateTextview", "setRotation() : " + rotation);
            objTextView.setRotation(rotation);
            objTextView.setAlpha(opacity);

            WatermarkText objWatermarkText = listWatermarkImageText.get(0)
                    .getObjWatermarkText();
            ObjTextStart = objWatermarkText.getStart();
            ObjTextSaveTextViewSizeOnce = objWatermarkText
                    .isbSaveTextViewSizeOnce();
            ObjText_TextView = objWatermarkText
                    .getObjTextView();
            ObjTextTextViewTemporaryWidth = objWatermarkText
                    .getiTextViewTemporaryWidth();
            ObjTextTextViewTemporaryHeight = objWatermarkText
                    .getiTextViewTemporaryHeight();
            ObjTextparentLayout = objWatermarkText.getParentLayout();
            bShadowColor = objWatermarkText.isbShadowColor();
            // 127 of 255 gives about 50% opacity.
            viewShadow.getBackground().setAlpha(127);

            // viewShadow is raised first, then the text container, so the text ends up above the
            // shadow view.
            layout_2.bringChildToFront(viewShadow);
            layout_2.bringChildToFront(objWatermarkText.getParentLayout());
            ObjTextparentLayout
                    .bringChildToFront(objWatermarkText.getObjTextView());

            llMainTextMenu.setVisibility(View.VISIBLE);
            llMainImageMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.GONE);
            rlMainMenu.setVisibility(View.GONE);


            isViewAllowToMove = true;
            bOutOfTextSelected = false;
            sSelectedWatermarkType = "text";
            layout_2.invalidate();
            currentImage = new Rect();

            ObjText_TextView.getHitRect(currentImage);


            blnSeekArkVisibilityWatermarkText = true;
            ObjText_TextView.setText(Text);
            // A text size of 0 falls back to the same 80 px used when the view was created.
            if (size == 0) {
                ObjText_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
            }
            else {
                ObjText_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }


            if (color != 0) {
                // Drops the first two hex digits, the alpha byte, so only RGB is applied and
                // transparency comes from setAlpha above. For example 0xFFFF0000 gives "ffff0000",
                // then "#ff0000". A color of 0 skips this and keeps the default text color.
                String hexColor = "#" + Integer.toHexString(color).substring(2);
                ObjText_TextView.setTextColor(Color.parseColor(hexColor));
            }
            ObjText_TextView.setText(Text);


            // "-1" means keep the default typeface. Paths containing "sys" are read from the file
            // system, and all others from the app assets.
            if (!font.equalsIgnoreCase("-1")) {
                Typeface tf1;
                if (font.contains("sys")) {
                    tf1 = Typeface.createFromFile(font);
                } else {
                    tf1 = Typeface.createFromAsset(getAssets(), font);
                }
                if (tf1 != null) {
                    ObjText_TextView.setTypeface(tf1);
                }
            }

            addTextshadow(shadow);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "addTextViewOnCanvasImage :" + e.getMessage());
        }

    }

    private void addTextshadow(boolean shadow) {
        try {
            // The shadow offset scales with the text size. At the 80 px default it is 80 * 0.0268
            // = 2.144 px, used for both x and y.
            fTextviewRatioShadowHieght = ObjText_TextView
                    .getTextSize() * 0.0268f;
            // With no shadow, the radius is 0, so setShadowLayer draws no shadow. A radius of 1
            // with the scaled offset gives a hard, thin shadow.
            if (shadow) {
                fTextviewShadowRadius = 1.0f;
            } else {
                fTextviewShadowRadius = 0.0f;
            }
            ObjText_TextView
                    .setShadowLayer(fTextviewShadowRadius, fTextviewRatioShadowHieght,
                            fTextviewRatioShadowHieght, iShadowColor);
        } catch (Exception ex) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "addShadowLayerToTextviewText :" + ex.getMessage());
        }
    }


    private void AddImageOnTemplate(JSONObject obj, String folderPAth) {

        LogMaintain.ShowLog(LogMaintain.LogType.Error, "TempBeanEditTemplate",
                "IMAGE : " + obj.toString());
        File folder = new File(folderPAth);
        // If the folder is missing, nothing is added and no message is shown.
        if (folder.exists()) {
            String view_Name;
            try {
                view_Name = obj.getString("view_name");
                String waterMARKTYPE = obj.getString("imgwatermarktype");
                
                float opacity;
                // A stored opacity of 0 is read as fully opaque 1, so a saved 0 never yields an
                // invisible logo. A non-numeric value throws NumberFormatException, which the
                // JSONException catch below does not take.
                if (Float.parseFloat(obj.getString("opacity")) == 0) {
                    opacity = 1;
                } else {
                    opacity = Float.parseFloat(obj.getString("opacity"));

                }

                File file = new File(folderPAth + "/" + view_Name);
                if (file.exists()) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Error,
                            "AddImageOnTemplate()", file.getAbsolutePath());
                    // Must be set before addLogoTemplates, which reads this static path rather
                    // than a parameter.
                    strLogoImagePath = folderPAth + "/" + view_Name;
                    float[] arr_rect_map = {};
                    float[] arr_pointxy = {};
                    float[] arr_matrix = {};
                    float[] arr_Transform = {};

                    // Each array is parsed on its own. A missing or bad key leaves that array
                    // empty while the others still load.
                    try {
                        JSONArray js_Matrix = obj.getJSONArray("matrix");
                        arr_matrix = new float[js_Matrix.length()];
                        for (int i = 0; i < js_Matrix.length(); i++) {

                            arr_matrix[i] = (Float.parseFloat(js_Matrix.getString(i)));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray js_rect_map = obj.getJSONArray("rect_scale");
                        arr_rect_map = new float[js_rect_map.length()];
                        for (int i = 0; i < js_rect_map.length(); i++) {

                            arr_rect_map[i] = (Float.parseFloat(js_rect_map.getString(i)));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray js_pointxy = obj.getJSONArray("pointxy");
                        arr_pointxy = new float[js_pointxy.length()];
                        for (int i = 0; i < js_pointxy.length(); i++) {

                            arr_pointxy[i] = (Float.parseFloat(js_pointxy.getString(i)));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        JSONArray js_Transform = obj.getJSONArray("transform");
                        arr_Transform = new float[js_Transform.length()];
                        for (int i = 0; i < js_Transform.length(); i++) {

                            arr_Transform[i] = (Float.parseFloat(js_Transform.getString(i)));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In the non-default branch, addLogoTemplates indexes rect_map[0..3] and
                    // pointfXY[0..1]. It always reads Transform[10].
                    addLogoTemplates(opacity, arr_matrix, arr_rect_map, waterMARKTYPE, arr_pointxy, arr_Transform);
                } else {
                    Toast.makeText(this, "File Missing " + file.getName(), AppConstants.ToastTime).show();
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, "AddImageOnTemplate()", "File not Exists!....");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /*
     * Adds a logo image watermark placed by the given matrix values.
     */

    private void addTemplateLogo(final float opacity, float[] matrix) {


        try {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(this);
            Matrix mt = new Matrix();
            Matrix savedmt = new Matrix();
            // setValues reads the first 9 entries. savedmt keeps this starting state apart from
            // later edits to mt.
            mt.setValues(matrix);
            savedmt.set(mt);


            tempView = new TemplateView("IMG");


            // Post-increment gives each watermark view a distinct id. That id is the key into
            // textHashmap.
            iv.setId(iIDForWatermarks++);

            iv.setTag("image_view");

            LogMaintain
                    .ShowLog(LogMaintain.LogType.Debug, TAG,
                            "Sample Size 1" + iSampleSizeForWatermarkImage);

            Bitmap bitmapLogo = CommonMethods.decodeFile(strLogoImagePath);
            Rect rect1 = calculateResizeRect(bitmapLogo.getWidth(), bitmapLogo.getHeight(), CommonMethods.fScreenWidth, CommonMethods.fScreenHeight);

            LogMaintain.ShowLog(LogMaintain.LogType.Error, "RationBitmap", rect1.width() + " , " + rect1.height());
            bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, rect1.width(), rect1.height(), false);


            LogMaintain.ShowLog(LogMaintain.LogType.Debug, "BeforebitmapSize",
                    bitmapLogo.getByteCount() + "");
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, "AfterbitmapSize",
                    bitmapLogo.getByteCount() + "");

            iv.setImageBitmap(bitmapLogo);

            iv.setScaleType(ImageView.ScaleType.MATRIX);
            final float scale = 0.3f;

            // latestScale snaps to 0.3 only when it differs by 0.2 or more. From 0.0 it becomes
            // 0.3; from 0.4 it stays 0.4.
            double tempScale = latestScale - scale;
            if (tempScale >= 0.2 || tempScale <= -0.2) {
                latestScale = scale;

            }

            // The resized bitmap's size, mapped through the whole matrix as it is drawn.
            float width = rect1.width();
            float height = rect1.height();
            RectF rect = new RectF(0, 0, width, height);
            mt.mapRect(rect);


            layout_2.addView(iv, params);
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSize", bitmapLogo.getWidth() + " / " + bitmapLogo.getHeight());

            iv.setImageMatrix(mt);
            iv.setOnTouchListener(MyOnTouchListener);

            int[] viewCoords = new int[2];
            iv.getLocationOnScreen(viewCoords);

            // Inserted at the head, so index 0 is always the most recent watermark, which the next
            // lines read back.
            listWatermarkImageText.add(
                    0,
                    new WatermarkImageText(new WatermarkImage(iv, rect,
                            mt, new PointF(
                            viewCoords[0], viewCoords[1]),
                            savedmt, strLogoImagePath,
                            iSampleSizeOfImageWatermark), null,
                            rect, null, strWatermarkTypeName));

            WatermarkImage objWatermarkImage = listWatermarkImageText.get(0)
                    .getObjWatermarkImage();
            objImageView = objWatermarkImage.getImageviewWater();
            objMatrix = objWatermarkImage.getMatrix();
            objImageViewRect = objWatermarkImage.getImageViewRect();
            objStart = objWatermarkImage.getStart();
            objSavedMatrix = objWatermarkImage.getSavedMatrix();

            // 127 is about half of the 255 alpha range. The shadow is raised first and the
            // watermark after, so the watermark sits above it.
            viewShadow.getBackground().setAlpha(127);
            layout_2.bringChildToFront(viewShadow);
            layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());


            llMainImageMenu.setVisibility(View.VISIBLE);
            llMainTextMenu.setVisibility(View.GONE);
            rlMainMenuAdd.setVisibility(View.GONE);
            rlMainMenu.setVisibility(View.GONE);

            isViewAllowToMove = true;
            bOutOfImageSelected = false;
            sSelectedWatermarkType = "image";


            layout_2.invalidate();

            blnSeekArkVisibilityWatermarkImage = true;
            float tX = matrix[2];
            float tY = matrix[5];
            float scaleX = matrix[0];
            float skewY = matrix[3];
            // For uniform scale s rotated by θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so this
            // recovers s. For s = 2 and θ = 30°: sqrt(1.732² + 1²) = 2.
            float realScale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
            float skewX = matrix[1];
            // atan2 of MSKEW_X (−s·sinθ) and MSCALE_X gives −θ; 30° of rotation logs as −30. This
            // local shadows the field realAngle, which is left unchanged.
            float realAngle = (float) Math.round(Math.atan2(skewX, scaleX) * (180 / Math.PI));

            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "MatrixImgPosition = "
                      + matrix[0] + " , " + matrix[1] + " , " + matrix[2] + " , " + matrix[3] + " , " + matrix[4]
                      + " , " + matrix[5] + " , "
                      + matrix[6] + " , " + matrix[7] + " , " + matrix[8]);

            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "OrgMatrixValue = "
                      +"\nWidthHeight : " + width + " , "
                      + height + " \nPosition : "
                      + tX + " , "
                      + tY + " , \nScale : "
                      + realScale + " , \nAngle : " + realAngle);

        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG,
                    "addLogoImage() :" + e.getMessage());
        }
    }

    private void addLogoTemplates(float opacity, float[] matrix, float[] rect_map, String waterMARKName,
                                  float[] pointfXY, float[] Transform) {
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(this);

        Matrix mt = new Matrix();
        Matrix savedmt = new Matrix();


        RectF rect = null;
        // tempView is static and is replaced on every call, so after this it describes the newest
        // image watermark only.
        tempView = new TemplateView("IMG");
        tempView.imgAlpha = opacity;
        iv.setAlpha(opacity);
        // These assignments share the parsed arrays rather than copying them. Writes through
        // tempView, such as those in templateDefaultWatermark, change the same arrays.
        tempView.MatrixView = matrix;
        tempView.img_rect_map2 = rect_map;

        File img_file = new File(strLogoImagePath);

        tempView.img_Folder_Path = img_file.getAbsolutePath();
        tempView.img_Name = img_file.getName();
        tempView.img_PointXY = pointfXY;
        tempView.Transformations = Transform;
        // Captured before the increment, so Tempid equals the new view's id. textHashmap entries
        // are later found again by that id.
        int Tempid = iIDForWatermarks;

        iv.setId(iIDForWatermarks++);

        iv.setTag("image_view");

        LogMaintain
                .ShowLog(LogMaintain.LogType.Debug,
                        "Sample Size 1" + iSampleSizeForWatermarkImage);
        strWatermarkTypeName = waterMARKName;
        Bitmap bitmapLogo = CommonMethods.decodeFile(strLogoImagePath);


        Rect rect1 = calculateResizeRect(bitmapLogo.getWidth(), bitmapLogo.getHeight(), CommonMethods.fScreenWidth, CommonMethods.fScreenHeight);
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "RationBitmap=" + rect1.width() + " , " + rect1.height());
        bitmapLogo = Bitmap.createScaledBitmap(bitmapLogo, rect1.width(), rect1.height(), false);


        LogMaintain.ShowLog(LogMaintain.LogType.Debug, "BeforebitmapSize= " + bitmapLogo.getByteCount());
        LogMaintain.ShowLog(LogMaintain.LogType.Debug, "AfterbitmapSize= " + bitmapLogo.getByteCount());

        // Transform must hold at least 11 values. A 0 at index 10 discards the saved matrix and
        // places the logo at the default spot. Any other value reuses the saved matrix.
        if(Transform[10] == 0){
            templateDefaultWatermark(bitmapLogo, iv, rect, mt, savedmt, Tempid);
        }else {


            mt.setValues(matrix);
            iv.setImageBitmap(bitmapLogo);

            iv.setScaleType(ImageView.ScaleType.MATRIX);
            final float scale = 0.3f;

            double tempScale = latestScale - scale;
            if (tempScale >= 0.2 || tempScale <= -0.2) {
                latestScale = scale;

            }

            RectF rectF = new RectF(0, 0,
                    iv.getDrawable().getBounds().width(),
                    iv.getDrawable().getBounds().height());


            mt.mapRect(rectF);

            // Scales before the offset so the one-third-of-screen shift is not itself scaled.
            mt.postScale(scale, scale, 0, 0);
            layout_2.addView(iv, params);
            iv.setOnTouchListener(MyOnTouchListener);

            // Have to translate position
            mt.postTranslate(CommonMethods.fScreenWidth / 3.0f, CommonMethods.fScreenHeight / 3.0f);
            rect = new RectF(0, 0, bitmapLogo.getWidth(),
                    bitmapLogo.getHeight());
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSize= " + bitmapLogo.getWidth() + " / " + bitmapLogo.getHeight());
            mt.mapRect(rect);

            iv.setImageMatrix(mt);

            bTextviewAswatermarkAdded = false;
            bIsTextviewAddedonScreen = false;

            // Add Template View
            textHashmap.put(Tempid, tempView);

            // rect_map is stored as left, right, top, bottom, the order written by
            // templateDefaultWatermark. RectF takes left, top, right, bottom, hence the index
            // order 0, 2, 1, 3.
            RectF rectFx = new RectF(rect_map[0], rect_map[2], rect_map[1], rect_map[3]);
            savedmt.setValues(matrix);
            listWatermarkImageText.add(
                    0,
                    new WatermarkImageText(new WatermarkImage(iv, rectFx,
                            mt, new PointF(
                            0, 0),
                            savedmt, strLogoImagePath,
                            iSampleSizeOfImageWatermark), null,
                            rectFx, null, strWatermarkTypeName));

            WatermarkImage objWatermarkImage = listWatermarkImageText.get(0)
                    .getObjWatermarkImage();
            objImageView = objWatermarkImage.getImageviewWater();
            // Resets mt to the stored values, undoing the 0.3 scale and offset applied above. The
            // view is therefore shown exactly as saved.
            mt.setValues(matrix);
            objImageView.setImageMatrix(mt);
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "RectangleF=pointfXY : " + pointfXY[0] + " , " + pointfXY[1] + " : "
                    + matrix[2] + " , " + matrix[5]);

            LogMaintain.ShowLog(LogMaintain.LogType.Error, "RectangleF=RectangleF : " + rect_map[0] + " , "
                    + rect_map[1] + " , " + rect_map[2] + " , " + rect_map[3]);
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "RectangleF=RectangleFrectFx : " + rectFx.left + " , "
                    + rectFx.right + " , " + rectFx.top + " , " + rectFx.bottom);

            objMatrix = objWatermarkImage.getMatrix();
            objImageViewRect = objWatermarkImage.getImageViewRect();
            objStart = objWatermarkImage.getStart();
            objSavedMatrix = objWatermarkImage.getSavedMatrix();
            layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());


        }

        // The shadow is raised, then the watermark above it, as in the other add paths.
        viewShadow.getBackground().setAlpha(127);
        layout_2.bringChildToFront(viewShadow);
        layout_2.bringChildToFront(iv);


        llMainImageMenu.setVisibility(View.VISIBLE);
        llMainTextMenu.setVisibility(View.GONE);
        seekArcContainer.setVisibility(View.GONE);
        hideArcMenuVisibility();

        rlMainMenuAdd.setVisibility(View.GONE);
        rlMainMenu.setVisibility(View.GONE);

        isViewAllowToMove = true;
        bOutOfImageSelected = false;
        sSelectedWatermarkType = "image";


        layout_2.invalidate();

        blnSeekArkVisibilityWatermarkImage = true;


    }
    /**
     * Expects params, layout_2 and tempView to be set already, as addLogoTemplates does.
     * tempView's img_PointXY needs at least 2 entries, img_rect_map2 at least 4, and
     * Transformations at least 11. rect is replaced, so its argument is ignored.
     */
    public void templateDefaultWatermark(Bitmap bitmapLogo, ImageView iv, RectF rect, Matrix mt, Matrix savedmt, int Tempid) {

        // Set Image of Watermark
        iv.setImageBitmap(bitmapLogo);
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        final float scale = 0.3f;

        double tempScale = latestScale - scale;
        if (tempScale >= 0.2 || tempScale <= -0.2) {
            latestScale = scale;

        }

        RectF rectF = new RectF(0, 0,
                iv.getDrawable().getBounds().width(),
                iv.getDrawable().getBounds().height());


        mt.mapRect(rectF);
        // Scales to 30% about the origin, then shifts by a third of the screen. Scaling first
        // keeps the shift unscaled. On a 1080×1920 screen, a 1000×500 bitmap maps to (360,
        // 640)–(660, 790).
        mt.postScale(scale, scale, 0, 0);

        layout_2.addView(iv, params);

        // Have to translate position
        mt.postTranslate(CommonMethods.fScreenWidth / 3.0f, CommonMethods.fScreenHeight / 3.0f);

        rect = new RectF(0, 0, bitmapLogo.getWidth(), bitmapLogo.getHeight());
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "ImageSize" + bitmapLogo.getWidth() + " / " + bitmapLogo.getHeight());
        mt.mapRect(rect);

        iv.setImageMatrix(mt);
        iv.setOnTouchListener(MyOnTouchListener);

        bTextviewAswatermarkAdded = false;
        bIsTextviewAddedonScreen = false;

        // Add Template View
        textHashmap.put(Tempid, tempView);

        listWatermarkImageText.add(
                0,
                new WatermarkImageText(new WatermarkImage(iv, rect,
                        mt, new PointF(
                        0, 0),
                        savedmt, strLogoImagePath,
                        iSampleSizeOfImageWatermark), null,
                        rect, null, strWatermarkTypeName));

        WatermarkImage objWatermarkImage = listWatermarkImageText.get(0)
                .getObjWatermarkImage();
        objImageView = objWatermarkImage.getImageviewWater();
        objMatrix = objWatermarkImage.getMatrix();
        objImageViewRect = objWatermarkImage.getImageViewRect();
        objStart = objWatermarkImage.getStart();
        objSavedMatrix = objWatermarkImage.getSavedMatrix();

        viewShadow.getBackground().setAlpha(127);
        layout_2.bringChildToFront(viewShadow);
        layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());

        resetAlignmentmenu();

        llMainImageMenu.setVisibility(View.VISIBLE);
        llMainTextMenu.setVisibility(View.GONE);
        rlMainMenuAdd.setVisibility(View.GONE);

        isViewAllowToMove = true;
        bOutOfImageSelected = false;
        sSelectedWatermarkType = "image";

        layout_2.invalidate();

        blnSeekArkVisibilityWatermarkImage = true;

        // Store the watermark's position, bounds and size in its template view
        textHashmap.get(objImageView.getId()).img_PointXY[0] = objStart.x;
        textHashmap.get(objImageView.getId()).img_PointXY[1] = objStart.y;
        textHashmap.get(objImageView.getId()).img_rect_map2[0] = objImageViewRect.left;
        textHashmap.get(objImageView.getId()).img_rect_map2[1] = objImageViewRect.right;
        textHashmap.get(objImageView.getId()).img_rect_map2[2] = objImageViewRect.top;
        textHashmap.get(objImageView.getId()).img_rect_map2[3] = objImageViewRect.bottom;
        textHashmap.get(objImageView.getId()).Transformations[0] = pivotXY.x;
        textHashmap.get(objImageView.getId()).Transformations[1] = pivotXY.y;
        textHashmap.get(objImageView.getId()).Transformations[3] = objImageView.getDrawable().getBounds().width();
        textHashmap.get(objImageView.getId()).Transformations[4] = objImageView.getDrawable().getBounds().height();

        textHashmap.get(objImageView.getId()).Transformations[5] = objStart.x;
        textHashmap.get(objImageView.getId()).Transformations[6] = objStart.y;

        textHashmap.get(objImageView.getId()).Transformations[8] = pivotXY.x;

        // Keeps the default-placement marker that addLogoTemplates checks at index 10.
        textHashmap.get(objImageView.getId()).Transformations[10] = 0;

        layout_2.bringChildToFront(objWatermarkImage.getImageviewWater());
    }

	/* Adds one item per drawable; each item moves the selected image to a fixed spot on the canvas */
	private void initImageArcMenu(ArcMenu menu, int[] itemDrawables) {
		// Each item's listener keeps its own index in position, which picks the target spot.
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
			final int position = i;
			menu.addItem(item, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does nothing until an image is selected.
					if (objImageView != null) {
						// Works on a copy of the current image matrix, so scale and rotation carry
						// over and only the translation changes.
						Matrix mMtx2 = new Matrix();
						float[] values = new float[9];
						Matrix mMtx = objImageView.getImageMatrix();
						mMtx.getValues(values);
						mMtx2.setValues(values);
						float[] pts = new float[2];
						LogMaintain.ShowLog(LogMaintain.LogType.Warning, "ArcMenuAlignment Canvas: ", "Pivot X: "+pivotXY.x+" , Y: "+pivotXY.y+" L " + objImageViewRect.left
								+ ", T " + objImageViewRect.top + ", R "
								+ objImageViewRect.right + ", B "
								+ objImageViewRect.bottom );
						//Bring image at Top Left Corner
						values[2]=0;
	                    values[5]=0;
						mMtx2.setValues(values);
						
						objImageViewRect = new RectF(0, 0, objImageView
								.getDrawable().getBounds().width(), objImageView
								.getDrawable().getBounds().height());

						mMtx2.mapRect(objImageViewRect);
						Log.e("WHRECT",
								"WHRECT : " + objImageViewRect.width() + " "
										+ objImageViewRect.height());
						Log.w("WHRECT", "LTRB : " + objImageViewRect.left
								+ " " + objImageViewRect.top + " "
								+ objImageViewRect.right + " "
								+ objImageViewRect.bottom);

						// Left edge of the canvas when it is centred on screen: a 1080 wide screen
						// with an 800 wide canvas gives 140.
						float newCanvasWidth = (CommonMethods.fScreenWidth - canvasWidth) / 2;
						float newTranslateX, newTranslateY;
						switch (position) {

						// Each target is where the box's top-left corner should land. Subtracting
						// the box's own left and top offset makes the visible box, not the
						// drawable's origin, hit that point.
						case 0: // top left position
							newTranslateX = newCanvasWidth;
							// Top of the centred canvas: screen 1920 and canvas 1200 give 360.
							newTranslateY = (CommonMethods.fScreenHeight - canvasHeight) / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;

						case 1: // top right
							newTranslateX = canvasWidth
									- objImageViewRect.width() + newCanvasWidth;

							newTranslateY = (CommonMethods.fScreenHeight - canvasHeight) / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 2: // center
							newTranslateX = canvasWidth / 2
									- objImageViewRect.width() / 2 + newCanvasWidth;
							// Centres the box vertically on the screen.
							newTranslateY = CommonMethods.fScreenHeight / 2
									- objImageViewRect.height() / 2;
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 3: // bottom left
							newTranslateX = newCanvasWidth;
							// Bottom of the centred canvas minus the box height, so the box's
							// lower edge meets the canvas bottom.
							newTranslateY = CommonMethods.fScreenHeight / 2
									+ canvasHeight / 2 - objImageViewRect.height();
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						case 4: // bottom right
							newTranslateX = canvasWidth
									- objImageViewRect.width() + newCanvasWidth;
							newTranslateY = CommonMethods.fScreenHeight / 2
									+ canvasHeight / 2 - objImageViewRect.height();
							values[2] = -1 * objImageViewRect.left
									+ newTranslateX;
							values[5] = -1 * objImageViewRect.top
									+ newTranslateY;
							mMtx2.setValues(values);
							break;
						default:
							break;
						}
						// Maps the bounds again with the new translation. The result is only
						// logged.
						objImageViewRect = new RectF(0, 0, objImageView
								.getDrawable().getBounds().width(), objImageView
								.getDrawable().getBounds().height());

						mMtx2.mapRect(objImageViewRect);
						Log.e("WHRECT",
								"NewWHRECT : " + objImageViewRect.width() + " "
										+ objImageViewRect.height());
						Log.w("WHRECT", "NewLTRB : " + objImageViewRect.left
								+ " " + objImageViewRect.top + " "
								+ objImageViewRect.right + " "
								+ objImageViewRect.bottom);
						LogMaintain.ShowLog(LogMaintain.LogType.Error,"ArcMenuAlignment Canvas: ", "L " + objImageViewRect.left
								+ ", T " + objImageViewRect.top + ", R "
								+ objImageViewRect.right + ", B "
								+ objImageViewRect.bottom );
						objImageView.setImageMatrix(mMtx2);
						objMatrix.set(mMtx);
						objSavedMatrix.set(mMtx);
						objMatrix.set(objSavedMatrix);

						mMtx2.setValues(values);
						mMtx2.getValues(values);
						LogMaintain.ShowLog(LogMaintain.LogType.Error,"ArcPosition : = ACTION_MOVE " + pts[0]
								+ " , " + pts[1] + ", Angle : "
								+ realAngle);
						LogMaintain.ShowLog(LogMaintain.LogType.Warning,"NewMatrixPosition = " + values[0]
								+ " , " + values[1] + " , " + values[2] + " , "
								+ values[3] + " , " + values[4] + " , "
								+ values[5] + " , " + values[6] + " , "
								+ values[7] + " , " + values[8]);
						// Redraws the container so the moved image shows.
						layout_2.invalidate();
					}
				}
			});
		}
	}

	/* reset Alignment */
	private void resetAlignmentmenu() {
		// Acts only when expanded, so calling it on a collapsed menu changes nothing.
		if (rlImagearcMenu.mArcLayout.isExpanded()) {
			rlImagearcMenu.mArcLayout.switchState(true);
		}

	}

	public void hideArcMenuVisibility() {
		// Each menu is checked on its own, so either, both or neither may be closed.
		if (rlImagearcMenu.mArcLayout.isExpanded()) {
			
			rlImagearcMenu.itemDidDisappear();
		}
		if (rlTextarcMenu.mArcLayout.isExpanded()) {
			rlTextarcMenu.itemDidDisappear();
		}
	}
	private void setPostionofAlignmentIMG() {
		// A zero spec is UNSPECIFIED, so the menu takes its wanted size. getMeasuredHeight below
		// needs that to centre it.
		rlImagearcMenu.measure(0, 0);
		arcimgParm = (RelativeLayout.LayoutParams) rlImagearcMenu
				.getLayoutParams();
		final ViewTreeObserver vtoIMG = rlMainImage_alignment
				.getViewTreeObserver();
		// Waits for layout, because before it the button's position and size read as zero.
		vtoIMG.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onGlobalLayout() {
				int height = rlMainImage_alignment.getHeight();
				int width = rlMainImage_alignment.getWidth();
				x = rlMainImage_alignment.getLeft();
				y = rlMainImage_alignment.getTop();
				
				RelativeLayout buttonParent = (RelativeLayout) rlMainImage_alignment
						.getParent();
				Log.e("IMgLEFTTOP", "Child LT= " + x + " , " + y
						+ " Parent LT = (" + buttonParent.getLeft() + " " + buttonParent.getTop()
						+ ")");
				// Puts the menu 20 px right of the button's centre.
				arcimgParm.leftMargin = rlMainImage_alignment.getLeft()
						+ width / 2+20;
				// Centres the menu vertically on the button in the grandparent's coordinates. A
				// top of 100, parent top 50, height 60 and menu height 200 give 80.
				arcimgParm.topMargin = rlMainImage_alignment.getTop()
						+ buttonParent.getTop() + height / 2
						- rlImagearcMenu.getMeasuredHeight() / 2;
				rlImagearcMenu.setLayoutParams(arcimgParm);
				Log.e("IMgLEFTTOP", "WH :" + rlImagearcMenu.getMeasuredWidth()
						+ " , " + rlImagearcMenu.getMeasuredHeight());

				Log.e("IMgLEFTTOP", x + " , " + y);
				// Runs once. removeOnGlobalLayoutListener exists only from Jelly Bean, so older
				// versions use the deprecated name. A fresh observer is fetched because the
				// captured one may no longer be alive.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rlMainImage_alignment.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					rlMainImage_alignment.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
				// Starts collapsed and hidden. INVISIBLE keeps the menu's layout space, while the
				// main menu is removed from layout.
				rlImagearcMenu.mArcLayout.switchState(true);	
				rlImagearcMenu.itemDidDisappear();			
				 rlImagearcMenu.setVisibility(View.INVISIBLE);
				 llMainImageMenu.setVisibility(View.GONE);
				layout_2.invalidate();
			}
		});

	}

	private void setPostionofAlignmentText() {
		rlTextarcMenu.measure(0, 0);

		arcTxtParm = (RelativeLayout.LayoutParams) rlTextarcMenu
				.getLayoutParams();

		final ViewTreeObserver vto = rlMainText_alignment.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onGlobalLayout() {
				int height = rlMainText_alignment.getHeight();
				int width = rlMainText_alignment.getWidth();
				x = rlMainText_alignment.getLeft();
				y = rlMainText_alignment.getTop();
				RelativeLayout buttonParent = (RelativeLayout) rlMainText_alignment
						.getParent();
				Log.e("TEXTLEFTTOP", "Child= " + x + " , " + y + " Parent= ("
						+ buttonParent.getLeft() + " " + buttonParent.getTop() + ")");
				Rect rm = new Rect(rlMainText_alignment.getLeft(),
						rlMainText_alignment.getTop(),
						rlMainText_alignment.getRight(),
						rlMainText_alignment.getBottom());
				// Unlike the image menu, there is no extra 20 px offset here.
				arcTxtParm.leftMargin = rlMainText_alignment.getLeft()
						+ width / 2;
				arcTxtParm.topMargin = rlMainText_alignment.getTop()
						+ buttonParent.getTop() + height / 2
						- rlTextarcMenu.getMeasuredHeight() / 2;
				rlTextarcMenu.setLayoutParams(arcTxtParm);
				Log.e("TEXTLEFTTOP",
						rlMainText_alignment.getLeft()
								+ rlMainText_alignment.getMeasuredWidth()
								+ " , "
								+ (rlMainText_alignment.getTop() - rlMainText_alignment
										.getMeasuredHeight() / 2));
				Log.e("TEXTLEFTTOP", x + " , " + y);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rlMainText_alignment.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					rlMainText_alignment.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}

				rlTextarcMenu.setVisibility(View.GONE);
				rlTextarcMenu.mArcLayout.switchState(true);
				rlTextarcMenu.itemDidDisappear();
				rlTextarcMenu.setVisibility(View.INVISIBLE);
				llMainTextMenu.setVisibility(View.GONE);
				layout_2.invalidate();
			}
		});
	}

    /**
     * Adds one ImageView per drawable. Tapping item i moves objTextView to a preset spot: 0
     * top-left, 1 top-right, 2 centre, 3 bottom-left, 4 bottom-right. Any other index leaves it at
     * (0,0). objTextView, currentImage, canvasWidth and canvasHeight must all be set before an
     * item is tapped.
     */
    private void initTextArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);
            final int position = i;
            menu.addItem(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    float x=0, y= 0;
                    float []newPosition={x, y};
                    // Resetting to (0,0) before reading the hit rect makes its left/top the offset
                    // of the drawn bounds from x/y. Each case subtracts that offset so the visible
                    // edge, not the raw x/y, lands on the target spot.
                    objTextView.setX(newPosition[0]);
                    objTextView.setY(newPosition[1]);

                    objTextView.setIncludeFontPadding(false);

                    // The canvas is centred horizontally, so this is the empty margin on each
                    // side. For example, screen 1080 and canvas 900 give 90.
                    float widthPadding=(CommonMethods.fScreenWidth-canvasWidth)/2;

                    switch (position){
                        case 0:
                            objTextView.getHitRect(currentImage);
                            // Only the top-left case uses this gap between font size and hit-rect
                            // height. For example, text size 60 and height 80 give -20, which
                            // moves the view 20 px down.
                            float startTextPointDiffer = objTextView.getTextSize()-currentImage.height();

                            newPosition[0]=0+widthPadding;
                            newPosition[1]=(CommonMethods.fScreenHeight-canvasHeight)/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= (currentImage.top*-1) - startTextPointDiffer;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 1:
                            objTextView.getHitRect(currentImage);

                            // The right edge of the canvas minus the view width. For example, 900
                            // - 200 + 90 = 790.
                            newPosition[0]=canvasWidth-currentImage.width()+widthPadding;
                            newPosition[1]=(CommonMethods.fScreenHeight-canvasHeight)/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 2:
                            objTextView.getHitRect(currentImage);
                            // Centred within the canvas width plus its side margin. Vertical
                            // centring uses the full screen height and the view height.
                            newPosition[0]= (canvasWidth/2) - currentImage.width()/2+widthPadding;
                            newPosition[1]=(CommonMethods.fScreenHeight-currentImage.height())/2;

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 3:
                            objTextView.getHitRect(currentImage);

                            newPosition[0]=0+widthPadding;
                            // The bottom of the centred canvas is the screen centre plus half the
                            // canvas. For example, 1920/2 + 1200/2 - 80 = 1480.
                            newPosition[1]= (CommonMethods.fScreenHeight/2)+(canvasHeight/2)-currentImage.height();

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                        case 4:
                            objTextView.getHitRect(currentImage);
                            newPosition[0]= (canvasWidth)-currentImage.width()+widthPadding;
                            newPosition[1]= (CommonMethods.fScreenHeight/2)+(canvasHeight/2)-currentImage.height();

                            android.util.Log.e("WHRECT", "WHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "LTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            newPosition[0]+= currentImage.left*-1;
                            newPosition[1]+= currentImage.top*-1;
                            android.util.Log.e("WHRECT", "NewWHRECT : "+ currentImage.width()+" "+currentImage.height());
                            android.util.Log.w("WHRECT", "NewLTRB : "+currentImage.left+" "+currentImage.top+" "+currentImage.right+" "+currentImage.bottom);
                            break;
                    }
                    objTextView.setX(newPosition[0]);
                    objTextView.setY(newPosition[1]);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 7: {
                // Results for request 7 are read by fixed index, so five entries are expected in
                // this order: camera, write storage, read storage, network state, camera view.
                // Request 103 expects two.
                if (grantResults.length > 0) {
                    boolean camera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean networkState = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraView = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
            case 103: {
                if (grantResults.length > 0) {
                    boolean internetState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean gpsState = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
            default:
                if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED || requestCode == 7 && requestCode == 103) {

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }

    /**
     * StartCapturePhotos() opens the camera to capture a new image
     */
    public void StartCapturePhotos() {
        // Any failure while preparing or launching the capture is logged under TAG and swallowed.
        // The caller gets no signal.
        try {
            if (getApplicationContext().getPackageName().equalsIgnoreCase(CommonMethods.sPackageNameEzyWatermarkLite)) {
                boolean bItemFound = false;

                for (int iIndex = 0; iIndex < arrlstWatermarkType.size(); iIndex++) {
                    // In the lite package, only one camera-type entry is allowed. If one exists,
                    // the user is asked to replace it instead of capturing.
                    if (arrlstWatermarkType.get(iIndex).equalsIgnoreCase("camera_library_facebook_catalog_recent")) {
                        bItemFound = true;
                        break;
                    }
                }

                if (!bItemFound) {
                    rlMainMenu.setVisibility(View.GONE);
                    btnMainMenuBack.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    vTransparentArea.setVisibility(View.GONE);
                    bMainMenuViewOpen = false;
                    File newCameraImage = null;
                    File imagesFolder = Common.getT_EzyWaterMarCameraImages(this);
                    // mkdir creates only the last folder. If it is still missing, newCameraImage
                    // stays null and no camera is started, although the menu has already been
                    // hidden.
                    if (!imagesFolder.exists()) {
                        imagesFolder.mkdir();
                    }

                    if (imagesFolder.exists()) {
                        int iFileNumber = 1;
                        // Uses the first free name counting up from 1. If images 1 and 2 exist,
                        // image 3 is used.
                        newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                        while (newCameraImage.exists()) {
                            iFileNumber++;
                            newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                        }
                        sCameraImagePath = newCameraImage.getPath();
                    }

                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    if (newCameraImage != null) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newCameraImage));
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                } else {
                    dialogSettings(1,"camera",0,getResources().getString(R.string.WMARK_REPLACE),null);
                }
            } else {
                rlMainMenu.setVisibility(View.GONE);
                btnMainMenuBack.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                vTransparentArea.setVisibility(View.GONE);
                bMainMenuViewOpen = false;
                File newCameraImage = null;
                File imagesFolder = Common.getT_EzyWaterMarCameraImages(this);
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdir();
                }

                if (imagesFolder.exists()) {
                    int iFileNumber = 1;
                    newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                    while (newCameraImage.exists()) {
                        iFileNumber++;
                        newCameraImage = new File(imagesFolder, "EzyWatermarkCameraImages" + iFileNumber + ".jpg");
                    }
                    sCameraImagePath = newCameraImage.getPath();
                }

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (newCameraImage != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newCameraImage));
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            }
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.llMainMenuCamera :" + e.getMessage());
        }
    }
    //endregion

    public interface interfaceForRecentlySelectedImages{
        void onComplete(int iNumberOfSelectedImages);
    }


    /**
     * Inner class, so it needs an EditTemplateActivity instance. The symbols are 0-9 then a-z, 36
     * in all.
     */
    public class RandomString {

        private final char[] symbols = new char[36];

        private final Random random = new Random();

        private final char[] buf;

        public RandomString(int length) {
            // A length of zero or less is rejected, so nextString never returns an empty string.
            if (length < 1)
                throw new IllegalArgumentException("length < 1: " + length);
            buf = new char[length];
            int idx;
            for (idx = 0; idx < 10; ++idx)
                symbols[idx] = (char) ('0' + idx);
            for (idx = 10; idx < 36; ++idx)
                symbols[idx] = (char) ('a' + idx - 10);
        }

        /**
         * Reuses the same buffer on every call, so one instance must not be shared across threads.
         * Length 8 gives something like "k3x09zqa".
         */
        public String nextString() {
            for (int idx = 0; idx < buf.length; ++idx)
                buf[idx] = symbols[random.nextInt(symbols.length)];
            return new String(buf);
        }
    }

    /**
     * Moves the text edit bar above the soft keyboard while it is shown
     */
    private void adjustsoftkeyboardand_EditTextPosition()
    {
        mRootWindow = getWindow();
        mRootView = mRootWindow.getDecorView().findViewById(android.R.id.content);
        // Each call adds another listener, so this should run once per activity.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                      @Override
                                                                      public void onGlobalLayout()
                                                                      {
                                                                          Rect r = new Rect();
                                                                          View rootview = getWindow().getDecorView(); // this = activity
                                                                          rootview.getWindowVisibleDisplayFrame(r);
                                                                          int heightDifference = (int) (CommonMethods.fScreenHeight) - (r.bottom - r.top);
                                                                          LogMaintain.ShowLog(LogMaintain.LogType.Debug,"XYKeyboard","Size: "+heightDifference+"  DeviceHeight: "+ (int) (CommonMethods.fScreenHeight)+" : "+check_keyboard);

                                                                          // The keyboard counts as shown once the visible
                                                                          // frame is more than 100 px shorter than the screen.
                                                                          // For example, 1920 - 1100 = 820.
                                                                          if (heightDifference > 100)
                                                                          {
                                                                              KeyboardNotVisible=false;
                                                                              rlMainTextChangeTextBackground.setVisibility(View.VISIBLE);
                                                                              // The bar is repositioned only when the visible
                                                                              // height differs from the one used last time. This
                                                                              // stops every layout pass from resetting the margin.
                                                                              if (EditTextCheck && r.height() != oldKeyboardHeight) {
                                                                                  EditTextCheck = false;
                                                                              }

                                                                              if (!EditTextCheck ){
                                                                                  RelativeLayout.LayoutParams editTextRelative = (RelativeLayout.LayoutParams)rlMainTextChangeTextBackground.getLayoutParams();
                                                                                  // Puts the bar's bottom at the bottom of the visible
                                                                                  // area. For example, visible 1100 and bar 150 give
                                                                                  // topMargin 950. The layout params must be
                                                                                  // RelativeLayout params with a fixed pixel height.
                                                                                  // MATCH_PARENT and WRAP_CONTENT are negative
                                                                                  // constants and would skew this.
                                                                                  int Height=r.height() - editTextRelative.height;
                                                                                  editTextRelative.topMargin = Height;
                                                                                  rlMainTextChangeTextBackground.setLayoutParams(editTextRelative);

                                                                                  // Holds the visible frame height, not the keyboard
                                                                                  // height, and is compared against r.height() above.
                                                                                  oldKeyboardHeight = r.height();
                                                                                  EditTextCheck =true;
                                                                              }
                                                                          }
                                                                          else
                                                                          {
                                                                              KeyboardNotVisible = true;
                                                                              rlMainTextChangeTextBackground.setVisibility(View.GONE);
                                                                          }

                                                                      }
                                                                  }
        );
    }

    //region getTextViewSize for textview size change
    public void getTextViewSize(TextView textView) {

        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        textView.getMeasuredHeight();
        textView.getMeasuredWidth();

        Rect bounds = new Rect();

        // getTextBounds measures only the glyphs, without font padding, so it is usually shorter
        // than the measured height.
        textView.getPaint().getTextBounds(textView.getText().toString(),0, textView.getText().length(),bounds);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.height=bounds.height();

        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        textView.invalidate();

        Log.e("TextViewSize","TextSize "+bounds.width()+" , "+bounds.height()+" TextViewSize: "+textView.getMeasuredWidth() +" , " +textView.getMeasuredHeight());
        Log.e("TextViewSize","Text: "+bounds.left+" , "+bounds.top+" , "+bounds.right +" , " +bounds.bottom);
    }
    //endregion

    //region To get size after set text
    public static int getHeight(Context context, String text , int textSize, int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }
    //endregion
}
