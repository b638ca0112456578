package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.app.Dialog;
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
    static Context context;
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
    static ImageView imageviewCanvas, imageviewWater;
    static RelativeLayout template_thumbnai;
    // This matrix will be used to scale and translate image
    static Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    static float fImageviewAlphaValue;
    /**
     * The initial 0 equals NONE, so no drag or zoom is in progress at start.
     */
    int mode = 0;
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
    static int iWatermarkType;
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
    static boolean bIsTextviewAddedonScreen = false;
    static String sAutographSavedImagePath = "";
    static boolean bIsAutographSaved = false;
    public static TempBean temp;
    static boolean bIsAutographMerged = false;
    /**
     * Shared across instances, so entries added in one session stay until removed.
     */
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();
    static int iIndexForMergingWatermarkOverCanvas = 0;
    public static boolean updateTemplateList = false;
    public static boolean template = false;

    static int iSampleSizeForWatermarkImage = 300;

    static String strCanvasImagePath = "";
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
    static int iSaveImageResolutionWidth = 0;
    static int iSaveImageResolutionHeight = 0;
    /**
     * Black until another colour is assigned.
     */
    static int iShadowColor = Color.BLACK;
    public static String sSavedImagePath = "";
    public static String TEMP_PATH = "";
    // MERGE CATALOG IMAGE INSIDE CANVAS IMAGE
    static String sCatalogSavedImagePath = "";
    static boolean bIsCatalogImageSaved = false;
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
}
