/*
 * Hosts a full-screen signature pad. MyView records finger strokes into an offscreen bitmap owned
 * by the activity, and the menu buttons toggle pen and eraser, stroke colour, a timestamp label
 * and clearing. The fields mBitmap, mCanvas, mPath, mPaint and paintPathList are shared by the
 * activity and MyView; onDraw repaints the committed bitmap plus the live strokes. Setup runs
 * onCreate, setMainContent, uiInit and then addPaintViewOnLayout, which must create mPaint before
 * uiInit applies the saved colour. Save writes the rendered layout as a PNG to a permanent folder,
 * while OK writes it to a temporary folder, hands the path back through static fields of the
 * calling screen and finishes; lite builds get an upgrade prompt instead of save and timestamp,
 * and may show a banner.
 */
package com.evtalor.ezywatermarklite;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.Utils.PaintPathPair;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Listens for clicks on its own menu buttons, and onClick dispatches by view id, so a new button
 * must be registered in uiInit and given a branch there.
 */
public  class AutographActivity extends Activity implements View.OnClickListener {

    /**
     * Preference key in the settings file for the autograph stroke colour; uiInit reads it, and
     * the colour dialogs overwrite it only when it already exists.
     */
    public static final String sColorAutographScreen = "ColorAutographScreen";
    /**
     * Name of the shared settings file that holds pen thickness, stroke colour and the ad switch.
     */
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    /**
     * Integer key for the stroke width, read whenever the pen is created or switched back from the
     * eraser.
     */
    static String sPenThickness = "PenThickness";
    /**
     * String key checked by showAddsOnLiteVersion to decide whether the banner is shown.
     */
    static String sDisableAds = "DisableAds";

    private RelativeLayout library;
    private RelativeLayout email;
    private RelativeLayout facebook;
    private RelativeLayout twitter;
    private RelativeLayout submainlayout;
    private RelativeLayout relativelayout;
    private RelativeLayout mainlayout;
    private LinearLayout mainmenulayout;
    private View ShareBtnSelected;
    private View TextureBtnSelected;
    private Button ShareBtn;
    private Button TextureBtn;
    private RelativeLayout shareLayout;
    private RelativeLayout  textureLayout;
    private RelativeLayout  changeColorLayout;
    private RelativeLayout  settingsLayout;
    private RelativeLayout  upgradeLayout;
    private RelativeLayout  timeStamp;


    private Button SettingsBtn;
    private Button ClearPaint;
    private Button UpgradeBtn;
    private Button ChangeColorBtn;
    private View ChangeColorBtnSelected;
    private View SettingsBtnSelected;
    static String TAG="EVTALOR_LOG";
    Bitmap readCustomBg,SavedTextureImage;
    Button fbLog;
    Button browseImage;
    ImageView imageView;

    String SavedTexture="CustomTexture.png";
    /**
     * Makes the very first stroke of this activity instance two units wider; touch_start clears it
     * after use, so later strokes and pen resets keep the stored width.
     */
    Boolean first=true;
    int customColor=Color.GREEN;
    int progress=0;
    Context myContext;
    /**
     * Toggled by the Erase button; only its false-to-true change also resets the option panel
     * flags.
     */
    Boolean clearOption=false;
    /**
     * Flags for open option panels; a touch on the canvas closes whichever one is set, checked in
     * the order listed here.
     */
    Boolean ShareOption=false;
    Boolean TextureOption=false;
    Boolean ChangeColorOption=false;
    Boolean SettingsOption=false;
    Boolean UpgradeOption=false;
    Boolean IsShadderSet;

    private MyView mView;
    private Bitmap  mBitmap;
    private Canvas  mCanvas;
    private Path    mPath;
    private Paint   mPaint;
    private Paint mBitmapPaint;
    private SeekBar sizeChange = null;
    private Handler mHandler;

    String fileName="CustomBackground.png";
    File recentlySavedImage=null;
    Boolean optionSelected=false, optionPositionSelected=false;
    Boolean bgCenterPosition=false;
    int imageOptionSelected, imagePositionOptionSelected;
    /**
     * Set by touch_start and cleared by Erase; Save and OK write no image while it is false.
     */
    Boolean IsAutographTaken = false;
    /**
     * Picks the temporary or the permanent file name inside saveImage, so it must be assigned
     * before each call.
     */
    Boolean IsTempImage ;
    Uri selectedImageUri=null;
    TextView autoTag;
    Boolean isFbLogin;
    Boolean IsFbLogin;
    Boolean isInternetPresent=false;

    boolean success=false;
    boolean checkTemp=false;
    /**
     * Mirrors the pen/eraser button: true while drawing with the pen, so the next press switches
     * to the eraser.
     */
    boolean checkPen=true;

    Boolean withouBackground;

    Boolean IstimeStamp;
    String formattedDate;
    TextView date;
    Calendar c;
    DisplayMetrics metrics ;
    int w,h;
    int screenWidth;
    SimpleDateFormat df;

    SharedPreferences sp;
    SharedPreferences.Editor spe;

    View dtexDont, etexDont, htexDont, ltexDont, mtexDont, ntexDont, otexDont, ptexDont, qtexDont, rtexDont, stexDont;

    /**
     * Current drawing mode shared by onDraw and setPenType; it starts as PEN, so the first
     * setPenType(PEN) in addPaintViewOnLayout reports no change.
     */
    PenType penType = PenType.PEN;

    /**
     * A single CLEAR transfer mode reused by setPenType whenever the eraser is selected.
     */
    private PorterDuffXfermode eraserMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Raw stack of PaintPathPair entries, one per touch-down, that onDraw repaints in pen mode; it
     * is created at the end of uiInit and emptied by clear().
     */
    private Stack paintPathList;

    Button btnAutographMenuSave, btnAutographMenuClock, btnAutographMenuColor, btnAutographMenuErase, btnMainMenuCancel,btnAutographMenuOk,btnAutographMenuErasePen;

    AlertDialog alert;

    CheckBox cbTimeStamp, cbSaveautograph;

    RelativeLayout rlChangeColorLayoutParent, rlChangeColorLayout, rlDone,rlMainTextChangeColorDialog, rlAutographCanvas;

    RevMob revmob;
    RevmobAds revmobAds;
    /**
     * Static, so it persists across instances: false after a successful save, which makes further
     * Save presses silent until a new stroke or a timestamp toggle sets it back to true.
     */
    static boolean saved=true;

    TextView tvAutographSignature;

    /**
     * Maps a result message to the screen: a what of 1 shows the allow text, an error above zero
     * shows the formatted error, and a positive policy opens the licence dialog before showing the
     * refusal text. Returning false lets the handler's own handleMessage run as well.
     */
    Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    setMainContent(getString(R.string.allow));
                    break;
                default:
                    break;
            }

            // Checked after the what switch, so one message can first set the allow text and then
            // have it replaced by an error or policy result, each call rebuilding the screen.
            if (msg.getData().getInt("error", 0) > 0)
            {
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, "License", "Error");
                String result = String.format(getString(R.string.application_error), msg.getData().getInt("error"));

                setMainContent(result);
            } else if (msg.getData().getInt("policy", 0) > 0)
            {
                LogMaintain.ShowLog(LogMaintain.LogType.Debug, "License", "Don't Allow");

                // 291 asks for a retry dialog
                displayDialog(msg.getData().getInt("policy", 0) == 291);
                setMainContent(getString(R.string.dont_allow));
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before anything else, so an uncaught exception later in this process goes to
        // MyExceptionHandler, which is given this activity and the splash screen class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(
                this, SplashActivity.class));

        // Analytics is initialised here with the same id that onStart later uses to open a
        // session.
        FlurryAgent.init(this, getResources().getString(R.string.flurry_analytics_Id));
        // Any string other than the refusal text inflates the screen, so this placeholder builds
        // the UI at once.
        setMainContent("test");
    }


    /**
     * Builds the drawing screen unless result equals the refusal text, ignoring case; calling it
     * again re-inflates the layout and rebuilds the canvas, discarding the current drawing.
     */
    public void setMainContent(String result){

        if(!result.equalsIgnoreCase("Don't allow the user access")) {
            setContentView(R.layout.activity_autograph);

            // When extras are present they must carry a from string; the value temp marks the
            // template editor as the caller, which decides where OK hands back the image path.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                String from = b.getString("from");
                if (from.equalsIgnoreCase("temp")) {
                    checkTemp = true;
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromTemplate");
                } else {
                    checkTemp = false;
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "FromMainActivity");
                }
            }


            Common.showScreenSize(this);

            // uiInit needs the layout inflated above, since every view it binds comes from it.
            uiInit();
        }
    }

    /**
     * Binds the views, wires each button to onClick, creates the drawing view and applies the
     * saved colour. The order matters: addPaintViewOnLayout creates mPaint and mView, which the
     * colour code below and the click handlers use.
     */
    private void uiInit() {

        // Runs first so the ad container in the freshly inflated layout is set up before the rest
        // is bound.
        showAddsOnLiteVersion();

        rlAutographCanvas = (RelativeLayout)findViewById(R.id.rlAutographCanvas);

        btnAutographMenuSave = (Button)findViewById(R.id.btnAutographMenuSave);
        submainlayout = (RelativeLayout) findViewById(R.id.subMainLayout);
        timeStamp = (RelativeLayout) findViewById(R.id.TimeStampLayout);

        date = (TextView)findViewById(R.id.date);

        btnAutographMenuClock = (Button)findViewById(R.id.btnAutographMenuClock);
        btnAutographMenuColor = (Button)findViewById(R.id.btnAutographMenuColor);
        btnAutographMenuErase = (Button)findViewById(R.id.btnAutographMenuErase);
        btnAutographMenuErasePen = (Button)findViewById(R.id.btnAutographMenuErasePen);

        btnMainMenuCancel = (Button)findViewById(R.id.btnMainMenuCancel);
        btnAutographMenuOk = (Button)findViewById(R.id.btnAutographMenuOk);

        tvAutographSignature = (TextView)findViewById(R.id.tvAutographSignature);


        rlChangeColorLayoutParent = (RelativeLayout)findViewById(R.id.rlChangeColorLayoutParent);
        rlChangeColorLayout = (RelativeLayout)findViewById(R.id.rlChangeColorLayout);
        rlDone = (RelativeLayout)findViewById(R.id.rlDone);



        btnAutographMenuSave.setOnClickListener(this);
        btnAutographMenuClock.setOnClickListener(this);
        btnAutographMenuColor.setOnClickListener(this);
        btnAutographMenuErase.setOnClickListener(this);
        btnAutographMenuErasePen.setOnClickListener(this);

        btnMainMenuCancel.setOnClickListener(this);
        btnAutographMenuOk.setOnClickListener(this);
        rlDone.setOnClickListener(this);
        rlChangeColorLayoutParent.setOnClickListener(this);


        // Applies Common's shared pressed-state styling to each clickable view.
        Common.genericSelector(btnAutographMenuSave);
        Common.genericSelector(btnAutographMenuClock);
        Common.genericSelector(btnAutographMenuColor);
        Common.genericSelector(btnAutographMenuErase);
        Common.genericSelector(btnAutographMenuErasePen);

        Common.genericSelector(btnMainMenuCancel);
        Common.genericSelector(btnAutographMenuOk);

        Common.genericSelector(rlDone);
        Common.genericSelector(rlChangeColorLayoutParent);

        assignTypefaceToTextFields();

        // Creates mPaint; the colour lookup below would fail without it.
        addPaintViewOnLayout();
        SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
        // With the key missing the stroke stays red as set in addPaintViewOnLayout. A stored black
        // is swapped for the app's autograph colour resource; any other stored value is used for
        // both the stroke and the date label.
        if (sharedpreferences.contains(sColorAutographScreen)) {
            if(sharedpreferences.getInt(sColorAutographScreen, 0) == Color.BLACK )
            {
                mPaint.setColor(ContextCompat.getColor(this,R.color.autograph_color));
                date.setTextColor(ContextCompat.getColor(this,R.color.autograph_color));
            }
            else {
                int iColorCode = sharedpreferences.getInt(sColorAutographScreen, 0);
                mPaint.setColor(iColorCode);
                date.setTextColor(iColorCode);
            }
        }

        // Lite builds hide the timestamp label from the start; full builds show it.
        if (CommonMethods.isImageWatermarkLite
                || CommonMethods.isVideoWatermarkLite) {
            timeStamp.setVisibility(View.GONE);
        } else {
            timeStamp.setVisibility(View.VISIBLE);
        }

        final String sAutographColorPreference = "AutographColorPreference";
        final String sPreviousColorScreen = "PreviousColorScreen";

        SharedPreferences sAutographColor = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sAutographColor.edit();
        // Records the fixed value 2 under PreviousColorScreen in the colour preference file each
        // time the screen is built.
        editor.putInt(sPreviousColorScreen, 2);
        editor.commit();

        // Created last; MyView reaches it only when it draws or receives a touch.
        paintPathList = new Stack ();
    }




    /**
     * Loads the caption font from assets on every build of the screen; createFromAsset throws if
     * the asset cannot be found.
     */
    private void assignTypefaceToTextFields(){

        Typeface tfAutographText = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        tvAutographSignature.setTypeface(tfAutographText);
    }





    /**
     * Single dispatcher for the menu buttons and the colour panel, chosen by view id. Most
     * branches catch and log any exception, so a failure leaves the screen open rather than
     * crashing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Flips between pen and eraser; the button then shows the icon of the mode that a further
        // press would select.
        if (id == R.id.btnAutographMenuErasePen) {


                if(checkPen == true)
                {
                    checkPen = false;

                    mView.setPenType(PenType.ERASER);
                    btnAutographMenuErasePen.setBackgroundResource(R.drawable.wm_autograph_pen);

                }
                else
                {
                    checkPen = true;
                    mView.setPenType(PenType.PEN);
                    btnAutographMenuErasePen.setBackgroundResource(R.drawable.autograph_eraser);

                }

        } else if (id == R.id.btnAutographMenuSave) {

                // Lite builds get the upgrade prompt instead. Otherwise an image is written only
                // when something has been drawn and saved is true; after success saved turns
                // false. Example: draw, Save writes Signature<n>.png, Save again does nothing,
                // draw one stroke, Save writes again.
                try
                {
                    if (!CommonMethods.isImageWatermarkLite
                            && !CommonMethods.isVideoWatermarkLite) {

                        if(IsAutographTaken && saved) {
                            IsTempImage = false;

                            success = saveImage(IsTempImage);

                            if (success) {
                                CommonMethods.showAlertDialog(this, getResources().getString(R.string.ID_SAVE_AUTOGRAPH_TITLE), 2, getResources().getString(R.string.ERROR));
                                //to disable the alert dialogue after saving the image once
                                saved=false;

                            } else {
                                CommonMethods.showAlertDialog(this, getResources().getString(R.string.autograph_error_during_image_saving), 1, getResources().getString(R.string.ERROR));
                            }

                        }

                        else if(saved) {
                            // Reached when nothing is drawn; like the success path, this error
                            // shows only while saved is true.
                            CommonMethods
                                    .showAlertDialog(this, getResources().getString(R.string.ID_DONE_AUTOGRAPH_ERROR), 1, getResources().getString(R.string.ERROR));
                        }

                    } else {
                        showUpgradeDialogue(getResources().getString(
                                R.string.ID_SAVE_AUTOGRAPH_TITLE));
                    }
                }
                catch(Exception e){
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnAutographMenuSave :" + e.getMessage());

                }

        } else if (id == R.id.btnAutographMenuClock) {

                // Full builds only: toggles the timestamp label and, in both directions, refreshes
                // its text to the current time in a 12-hour pattern with an AM/PM marker. Setting
                // saved to true lets Save write again, since the label is part of the captured
                // layout.
                try {
                    if (!CommonMethods.isImageWatermarkLite
                            && !CommonMethods.isVideoWatermarkLite) {

                        saved=true;

                        // isShown also requires every ancestor to be visible, so it is false
                        // whenever the label or any parent is hidden.
                        if (timeStamp.isShown()) {

                            timeStamp.setVisibility(View.GONE);

                        } else {

                            timeStamp.setVisibility(View.VISIBLE);
                        }

                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/datefont.ttf");
                        date.setTypeface(tf);
                        c = Calendar.getInstance();
                        df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                        formattedDate = df.format(c.getTime());
                        date.setText(formattedDate);
                    } else {
                        showUpgradeDialogue(getResources().getString(R.string.ID_DATE_TIME_TITLE));
                    }
                }
                catch (Exception e)
                {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnAutographMenuClock :" + e.getMessage());
                }

        } else if (id == R.id.btnAutographMenuErase) {

                // Clears the committed bitmap to fully transparent and resets the current path,
                // then marks the pad as empty so Save and OK write nothing.
                try {
                    mBitmap.eraseColor(0);
                    mPath.reset();
                    mView.invalidate();

                    IsAutographTaken = false;

                    // clearOption alternates on each press; on the presses that set it, the option
                    // panel flags are reset too and the same clearing is repeated.
                    if (clearOption == false) {

                        clearOption = true;
                        ShareOption = false;
                        TextureOption = false;
                        ChangeColorOption = false;
                        SettingsOption = false;
                        UpgradeOption = false;
                        mBitmap.eraseColor(0);
                        mPath.reset();
                        mView.invalidate();
                        IsAutographTaken = false;
                    } else {
                        clearOption = false;
                    }
                } catch (Exception e) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnAutographMenuErase :" + e.getMessage());
                }


        } else if (id == R.id.btnMainMenuCancel) {

                // Leaves without returning an image; the caller's saved-image fields are not
                // touched here.
                try{
                    finish();

                }
                catch(Exception e)
                {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnMainMenuCancel :" + e.getMessage());
                }



        } else if (id == R.id.btnAutographMenuOk) {

                // Writes the drawing as a temporary PNG and hands its path back through static
                // fields of the caller before finishing. A failed write shows an error and
                // returns, keeping the screen open.
                try {

                    ShareOption = false;



                    if (IsAutographTaken) {

                        IsTempImage = true;

                        if (!saveImage(IsTempImage)) {
                            CommonMethods
                                    .showAlertDialog(this, getResources().getString(R.string.autograph_error_during_image_saving), 1, "");
                            return;
                        }
                    } else {

                        CommonMethods
                                .showAlertDialog(this, getResources().getString(R.string.ID_DONE_AUTOGRAPH_ERROR), 1, getResources().getString(R.string.ERROR));
                    }

                    // checkTemp selects the template editor as the receiver; otherwise
                    // MainActivity receives the path, the same way whether or not the video
                    // variant is active, and bAddRecentImageAsWatermark is cleared in every
                    // branch.
                    if (checkTemp) {
                        EditTemplateActivity.bIsAutographSaved = true;

                        EditTemplateActivity.sAutographSavedImagePath = recentlySavedImage.getPath();

                        EditTemplateActivity.bAddRecentImageAsWatermark = false;
                    } else if (CommonMethods.isVideoWatermark) {
                        MainActivity.bIsAutographSaved = true;

                        MainActivity.sAutographSavedImagePath = recentlySavedImage.getPath();

                        MainActivity.bAddRecentImageAsWatermark = false;
                    } else {
                        MainActivity.bIsAutographSaved = true;

                        MainActivity.sAutographSavedImagePath = recentlySavedImage.getPath();
                        MainActivity.bAddRecentImageAsWatermark = false;
                    }
                    // The analytics event is logged only after the path has been handed back, just
                    // before the screen closes.
                    addFlurryEventLog();


                    finish();
                } catch (Exception e) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnAutographMenuOk :" + e.toString());
                }

        } else if (id == R.id.rlDone) {


                // Reads the colour currently chosen in the picker, applies it to the stroke and
                // date label, and stores it. PreviousColorAutographScreen is always written, but
                // the settings key is overwritten only when it already exists, so a first choice
                // here does not create it.
                int iColorCode = AmbilWarnaDialog.getColors();
                mPaint.setColor(iColorCode);
                date.setTextColor(iColorCode);
                final String sAutographColorPreference = "AutographColorPreference";
                final String sPreviousColorAutographScreen = "PreviousColorAutographScreen";
                SharedPreferences sAutographColor = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sAutographColor.edit();
                editor.putInt(sPreviousColorAutographScreen, iColorCode);
                editor.commit();
                SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
                if (sharedpreferences.contains(sColorAutographScreen)) {
                    SharedPreferences.Editor objEditor = sharedpreferences.edit();
                    objEditor.putInt(sColorAutographScreen, iColorCode);
                    objEditor.commit();
                }
                // Phones slide the colour panel down by the full screen height over 200 ms;
                // tablets simply hide it.
                if (!CommonMethods.isTablet(this)) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    float fScreenHeight = size.y;

                    ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator
                            .ofFloat(rlChangeColorLayoutParent, "translationY",
                                    new float[]{0, fScreenHeight});
                    oaChangeColorLayoutParent.setDuration(200);
                    oaChangeColorLayoutParent.start();
                } else {
                    rlChangeColorLayoutParent.setVisibility(View.GONE);
                }

        } else if (id == R.id.btnAutographMenuColor) {

                // Builds a dialog from the colour layout, embeds the picker in its inner panel,
                // and wires its Done button to apply the colour as the rlDone branch does before
                // dismissing. Phones get a full-screen dialog whose panel slides up from below;
                // tablets get a fixed 330 by 400 dp window centred vertically.
                try {
                    LayoutInflater inflater = (LayoutInflater) AutographActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View col_view = inflater.inflate(R.layout.color_dialog, null);

                    final RelativeLayout rl = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayout);

                    RelativeLayout rlParent = (RelativeLayout) col_view.findViewById(R.id.rlChangeColorLayoutParent);
                    RelativeLayout done = (RelativeLayout) col_view.findViewById(R.id.rlDonecolor);

                    final View colorDiag = col_view.findViewById(R.id.vTransparentForColorDialog);

                    final Dialog dialog = new Dialog(AutographActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(col_view);

                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    if (CommonMethods.isTablet(AutographActivity.this)) {
                        dialog.getWindow().setLayout((int) Common.convertDpToPixel(330, AutographActivity.this), (int) Common.convertDpToPixel(400, AutographActivity.this));
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();
                        dialog.getWindow().setLayout(width, height);
                    }
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    Common.genericSelector(done);
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same steps as the rlDone branch; the slide-out here targets the
                            // activity's panel, while the dialog itself is closed by dismiss.
                            int iColorCode = AmbilWarnaDialog.getColors();
                            mPaint.setColor(iColorCode);
                            date.setTextColor(iColorCode);
                            final String sAutographColorPreference = "AutographColorPreference";
                            final String sPreviousColorAutographScreen = "PreviousColorAutographScreen";
                            SharedPreferences sAutographColor = getSharedPreferences(sAutographColorPreference, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sAutographColor.edit();
                            editor.putInt(sPreviousColorAutographScreen, iColorCode);
                            editor.commit();
                            SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
                            if (sharedpreferences.contains(sColorAutographScreen)) {
                                SharedPreferences.Editor objEditor = sharedpreferences.edit();
                                objEditor.putInt(sColorAutographScreen, iColorCode);
                                objEditor.commit();
                            }
                            if (!CommonMethods.isTablet(AutographActivity.this)) {
                                Display display = getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                float fScreenHeight = size.y;

                                ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator
                                        .ofFloat(rlChangeColorLayoutParent, "translationY",
                                                new float[]{0, fScreenHeight});
                                oaChangeColorLayoutParent.setDuration(200);
                                oaChangeColorLayoutParent.start();
                            } else {
                                rlChangeColorLayoutParent.setVisibility(View.GONE);
                            }
                            dialog.dismiss();
                        }
                    });
                    // The picker starts at opaque green; its OK and Cancel callbacks are empty
                    // because the colour is read later through AmbilWarnaDialog.getColors when
                    // Done is pressed.
                    AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(AutographActivity.this, 0xff00ff00, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                    });

                    colorPicker.show(rl);

                    if (!CommonMethods.isTablet(AutographActivity.this)) {
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        float fScreenHeight = size.y;

                        // Slides the dialog's own panel from one screen height below up to its
                        // resting place, the reverse of the close animation.
                        ObjectAnimator oaChangeColorLayoutParent = ObjectAnimator
                                .ofFloat(rlParent, "translationY",
                                        new float[]{fScreenHeight, 0});
                        oaChangeColorLayoutParent.setDuration(200);
                        oaChangeColorLayoutParent.start();
                    } else {

                        colorDiag.setVisibility(View.VISIBLE);

                        int[] location = new int[2];
                        btnAutographMenuColor.getLocationOnScreen(location);

                        // Takes the activity panel's layout parameters, adds vertical centring and
                        // applies them to the dialog's panel.
                        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlChangeColorLayoutParent.getLayoutParams();
                        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
                        rlParent.setLayoutParams(rllp);
                    }
                    rlParent.setVisibility(View.VISIBLE);
                    // Touches outside are ignored, so only Done closes the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } catch (Exception exb) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.rlSettingsMenuShadowColor :" + exb.getMessage());
                }

        } else if (id == R.id.vTransparentForColorDialog) {
                // Hides the activity's colour panel when its transparent backdrop is clicked.
                try {

                    rlChangeColorLayoutParent.setVisibility(View.GONE);
                } catch (Exception ex) {
                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.vTransparentForColorDialog :" + ex.getMessage());
                }

        } else if (id == R.id.rlChangeColorLayoutParent) {
        }
    }

    /**
     * Creates the drawing view sized to the full display in pixels, sets up an anti-aliased stroke
     * with round caps and joins, applies the saved thickness and puts the current time on the date
     * label.
     */
    private void addPaintViewOnLayout() {

        try {
            metrics = getBaseContext().getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;

            // MyView creates its bitmap from these pixel sizes, so it covers the whole display
            // whatever the container's size.
            mView = new MyView(this, w, h);
            mView.setDrawingCacheEnabled(true);
            // While penType is PEN, as it is on the first build, this call changes nothing; it
            // must stay that way because mPaint is only created on the next line.
            mView.setPenType(PenType.PEN);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);

            // Width 1 is the fallback when no thickness is saved; touch_start adds 2 to the first
            // stroke, so with no setting the first stroke draws at 3.
            int iStrokeWidth = 1;

            SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(sPenThickness)) {


                iStrokeWidth = sharedpreferences.getInt(sPenThickness, 1);

            }

            mPaint.setStrokeWidth(iStrokeWidth);


            // The view must be in the container before saveImage draws the layout, since the
            // capture comes from submainlayout.
            rlAutographCanvas.addView(mView);

            // The label shows the time the screen was built until the clock button refreshes it.
            Typeface tf = Typeface.createFromAsset(getAssets(),
                    "fonts/datefont.ttf");
            date.setTypeface(tf);
            c = Calendar.getInstance();
            df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            formattedDate = df.format(c.getTime());
            date.setText(formattedDate);

        } catch (Exception e) {

        }

    }
    /**
     * Modes read by onDraw: PEN repaints the recorded strokes, ERASER clears along the current
     * path in the bitmap.
     */
    public enum PenType {
        PEN,
        ERASER
    }

    /**
     * Snapshots the stroke settings for one recorded path: anti-aliasing, round cap and join,
     * stroke style, and the source's shader, colour and width. The transfer mode is not copied, so
     * an entry recorded in eraser mode draws with alpha 0 under normal blending and leaves no
     * mark.
     */
    private Paint clonePaint(Paint paint) {
        Paint copy = new Paint();

        copy.setAntiAlias(true);
        copy.setStrokeCap(Paint.Cap.ROUND);
        copy.setStyle(Paint.Style.STROKE);
        copy.setStrokeJoin(Paint.Join.ROUND);
        copy.setShader(paint.getShader());
        copy.setColor(paint.getColor());
        copy.setStrokeWidth(paint.getStrokeWidth());
        return copy;
    }

    /**
     * Drawing surface. It has no bitmap fields of its own but fills the activity's mBitmap,
     * mCanvas, mPath and mBitmapPaint in its constructor, and its touch handlers read and write
     * mPaint and paintPathList from the activity.
     */
    public class MyView extends View {
        private float mX, mY;
        /**
         * Minimum movement in pixels along either axis before a move extends the path; smaller
         * jitter is ignored.
         */
        private static final float TOUCH_TOLERANCE = 5;
        /**
         * True from touch-down until the finger moves past the tolerance; touch_up then draws one
         * dot instead of a path.
         */
        private boolean mDrawPoint;

        public MyView(Context c, int w, int h) {
            super(c);

            // ARGB_8888 keeps an alpha channel, which the eraser's CLEAR mode and eraseColor(0)
            // need to make pixels transparent.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            mCanvas = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);


        }

        /**
         * Only passes the call on; the bitmap keeps the size given at construction even if the
         * view is resized.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

        }


        /**
         * Paints the committed bitmap first, then either erases or overlays the strokes depending
         * on the mode.
         */
        @Override
        protected void onDraw(Canvas canvas) {
           canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            // Eraser: the current path is drawn into mBitmap with CLEAR, making those pixels
            // transparent, and the recorded strokes are dropped so only committed bitmap content
            // remains. The erased pixels show on the next redraw because the bitmap was already
            // drawn above.
            if (PenType.ERASER == penType) {
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mCanvas.drawPath(mPath, mPaint);
                clear();

            } else {
                // Pen: the transfer mode is reset, then each recorded PaintPathPair is drawn over
                // the bitmap with its own cloned paint, in insertion order.
                mPaint.setXfermode(null);
                for (Iterator iterator = paintPathList.iterator(); iterator.hasNext(); ) {
                    PaintPathPair paintPathPair = (PaintPathPair) iterator.next();
                    paintPathPair.draw(canvas);
                }
            }


        }

        /**
         * Starts a stroke: guards against a zero width, widens the very first stroke by 2, moves a
         * fresh path to the touch point and records it with a snapshot of the paint. Marking
         * IsAutographTaken and saved lets Save and OK write the image.
         */
        private void touch_start(float x, float y) {

            // A width of 0 draws a hairline, so it is raised to 1 before drawing.
            if(mPaint.getStrokeWidth() == 0.0f){
                mPaint.setStrokeWidth(1.0f);
            }

            if (first==true) {
                mPaint.setStrokeWidth(mPaint.getStrokeWidth()+2);
                first=false;
            }
            mDrawPoint = true;
            mPath.reset();
            mPath.moveTo(x, y);
            mCanvas.drawPath(mPath, mPaint);

            mX = x;
            mY = y;
            Log.e("Width on down : ", String.valueOf(mPaint.getStrokeWidth()));
            IsAutographTaken = true;
            saved=true;
            // One entry is pushed per touch-down, so the stack grows with each stroke until the
            // eraser or clear() empties it.
            paintPathList.add(new PaintPathPair(mPath, clonePaint(mPaint)));
        }

        /**
         * Extends the path with a quadratic curve whose control point is the last accepted point
         * and whose end is the midpoint to the new one. Example: last point (10,10), touch at
         * (16,11): dx 6 passes the tolerance of 5, giving quadTo((10,10),(13,10.5)), and (16,11)
         * becomes the last point; a touch at (13,12) gives dx 3, dy 2 and is ignored.
         */
        private void touch_move(float x, float y) {

            if(mPaint.getStrokeWidth() == 0.0f){
                mPaint.setStrokeWidth(1.0f);
            }

            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            Log.e("Width on Move : ", String.valueOf(mPaint.getStrokeWidth()));
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
                mDrawPoint = false;
            }
        }

        /**
         * Commits the stroke to the bitmap. A tap that never moved draws one point at the down
         * position; otherwise the path is finished to the midpoint, drawn one unit wider and the
         * width restored, then the path is reset. Example: at width 5 the committed path draws at
         * 6 and mPaint is left at 5.
         */
        private void touch_up(float x, float y) {

            if(mPaint.getStrokeWidth() == 0.0f){
                mPaint.setStrokeWidth(1.0f);
            }

            Log.e("Width on UP UP : ", String.valueOf(mPaint.getStrokeWidth()));
            if (mDrawPoint) {
                mCanvas.drawPoint(mX, mY, mPaint);
            } else {
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                Log.e("Width on UP : ", String.valueOf(mPaint.getStrokeWidth()));
                mPaint.setStrokeWidth(mPaint.getStrokeWidth()+1);
                mCanvas.drawPath(mPath, mPaint);
                mPaint.setStrokeWidth(mPaint.getStrokeWidth() -1);
                mPath.reset();
            }
        }

        /**
         * Sends down, move and up to the stroke helpers and invalidates after each so onDraw shows
         * the change. Returning true for every event claims the gesture, so the later moves and
         * the up keep arriving here; other actions are accepted and ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // A touch first closes whichever option panel flag is set, at most one per
                    // touch, checked in this order.
                    if (ShareOption) {
                        ShareOption = false;
                        ShareBtnSelected.setVisibility(View.INVISIBLE);
                        shareLayout.setVisibility(View.INVISIBLE);
                    } else if (TextureOption) {
                        TextureOption = false;
                        TextureBtnSelected.setVisibility(View.INVISIBLE);
                        textureLayout.setVisibility(View.INVISIBLE);
                    } else if (ChangeColorOption) {
                        ChangeColorOption = false;
                        ChangeColorBtnSelected.setVisibility(View.INVISIBLE);
                        changeColorLayout.setVisibility(View.INVISIBLE);
                    } else if (SettingsOption) {
                        SettingsOption = false;
                        SettingsBtnSelected.setVisibility(View.INVISIBLE);
                        settingsLayout.setVisibility(View.INVISIBLE);
                    } else if (UpgradeOption) {
                        UpgradeOption = false;
                        upgradeLayout.setVisibility(View.INVISIBLE);
                    }

                    touch_start(x, y);
                    invalidate();

                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up(x, y);
                    invalidate();
                    break;
            }
            return true;
        }

        /**
         * Switches between pen and eraser.
         *
         * @return true if the pen type changed
         */
        boolean setPenType(PenType type) {

            boolean changed = false;

            // Does nothing and returns false when the type is unchanged, so repeated calls keep
            // the current paint.
            if (type != penType) {

                penType = type;

                switch (type) {
                    case PEN:

                        // Back to pen: normal blending, full opacity, only the anti-alias flag
                        // (setFlags also removes dithering), and the saved thickness or 1 if none
                        // is stored; the extra 2 from the first stroke is not added again.
                        mPaint.setXfermode(null);
                        mPaint.setAlpha(0xFF);

                        mPaint.setAntiAlias(true);
                        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                        int iStrokeWidth = 1;

                        SharedPreferences sharedpreferences = getSharedPreferences(sSettingPREFERENCES, Context.MODE_PRIVATE);
                        if (sharedpreferences.contains(sPenThickness)) {

                            iStrokeWidth = sharedpreferences.getInt(sPenThickness, 1);

                        }

                        mPaint.setStrokeWidth(iStrokeWidth);

                        break;
                    case ERASER:
                        // Eraser: CLEAR mode, alpha 0 and a fixed width of 10 whatever the saved
                        // pen thickness.
                        mPaint.setXfermode(eraserMode);
                        mPaint.setAlpha(0x00);
                        mPaint.setStrokeWidth(10f);

                        break;

                    default:

                        break;
                }

                changed = true;
            }
            return changed;
        }
    }

    /**
     * Drops every recorded stroke; onDraw calls it on each redraw while the eraser is active.
     */
    public void clear() {
        paintPathList.clear();
    }

    /**
     * Shows the yes/no dialog with the given title and a buy-pro message. Yes opens the pro
     * variant's store listing, the video one when the video flag is set, first through the market
     * scheme and, if no app handles it, through the web store page; without a network it shows a
     * toast and closes. No only dismisses.
     */
    private void showUpgradeDialogue(String sInputString) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.myPopupMenuText));

        final AlertDialog dia = alert.create();

        dia.setTitle(sInputString);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_yes_no, null);
        dia.setView(view);

        LinearLayout list_options = (LinearLayout) view.findViewById(R.id.list_options);
        // The shared layout holds a list and several button rows; only the yes/no row is shown
        // here, and the single OK button is hidden.
        list_options.setVisibility(View.GONE);

        LinearLayout btn_yesno = (LinearLayout) view.findViewById(R.id.btn_yesno);
        btn_yesno.setVisibility(View.VISIBLE);

        TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);

        msg_textview.setText(getResources().getString(R.string.ID_BUY_PRO_VERSION));

        TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
        ok_btn.setVisibility(View.GONE);

        TextView yes = (TextView) view.findViewById(R.id.yes_btn);
        TextView no = (TextView) view.findViewById(R.id.no_btn);


        yes.setText(getResources().getString(R.string.ID_BUY_NOW));
        no.setText(getResources().getString(R.string.ID_LATER));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dia.dismiss();
            }

        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (checkNetworkStatus()) {
                    String appName = "com.evtalor.ezywatermarkpro";
                    if (CommonMethods.isVideoWatermark) {
                        appName = "com.evtalor.ezyvideowatermarkpro";
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id="
                                        + appName)));
                    }
                } else {
                    Common.showNetworkToast(getApplicationContext());
                    dia.dismiss();
                }

            }

        });

        dia.show();
    }

    /**
     * Reports true when either the Wi-Fi or the mobile network is connected; any exception while
     * querying yields false and is logged.
     */
    public boolean checkNetworkStatus() {
        boolean isAvaiable = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifi.isConnected() || mobile.isConnected()) {
                isAvaiable = true;
            }
        } catch (Exception e) {
            isAvaiable = false;
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "EVTALOR_LOG", "Exception while checking network status.");
        }

        return isAvaiable;
    }

    /**
     * Renders the whole sub-main layout, canvas and timestamp label included, into a bitmap of its
     * current size, passes it through Common.TrimBitmap and writes it as a PNG. The folder comes
     * from Common, temporary or permanent by isTempImage; success is true only when the file was
     * written and closed.
     */
    protected Boolean saveImage(Boolean isTempImage) {
        Boolean success = false;

        submainlayout.invalidate();
        mView.invalidate();
        // The layout must already be laid out: a zero width or height makes createBitmap throw,
        // which the click handlers catch and log.
        Bitmap returnedBitmap = Bitmap.createBitmap(submainlayout.getWidth(),
                submainlayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        submainlayout.draw(canvas);
        returnedBitmap = Common.TrimBitmap(returnedBitmap);
        File direct;
        if(isTempImage) {
            direct = Common.getT_AutographTemprory(this);
        }
        else
        {
            direct = Common.getT_Autograph(this);
        }

        if (!direct.exists()) {
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "not exist");
            // mkdir creates only the last folder level; the second exists check skips writing when
            // creation failed, leaving success false.
            direct.mkdir();
            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "Created");
        }
        if (direct.exists()) {

            // The name uses whole seconds, so 123456789 ms gives Signature123456.png, and two
            // saves within one second reuse a name, the later replacing the earlier.
            Long tsLong = System.currentTimeMillis() / 1000;
            String ts = tsLong.toString();
            // The prefix follows the IsTempImage field, not the parameter; both callers assign the
            // field just before calling, so the two agree.
            if(IsTempImage) {

                recentlySavedImage = new File(direct, "SignatureTemp" + ts +".png");
            }
            else
                recentlySavedImage = new File(direct, "Signature"+ ts + ".png");

            try {
                FileOutputStream outStream = new FileOutputStream(
                        recentlySavedImage);
                // The quality value of 100 has no effect for PNG, which is lossless.
                returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        outStream);
                outStream.flush();
                outStream.close();
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "exist");
        }
        return success;
    }

    /**
     * Records that an autograph was used as a watermark, filed under the autograph screen name.
     */
    private void addFlurryEventLog() {
        Map<String, String> objMap = new HashMap<String, String>();
        objMap.put(CommonMethods.FLURRY_EVENT_AUTOGRAPH_USED_FOR_WM, "YES");
        CommonMethods.AddFlurryAnalyticsEvent(objMap, CommonMethods.AUTOGRAPH_VIEW_CONTROLLER);
    }

    /**
     * Opens the analytics session with the id used at init and turns on verbose logging of events.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_analytics_Id));
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogEvents(true);

        // set debug logging
        FlurryAgent.setLogLevel(android.util.Log.VERBOSE);

    }

    /**
     * Closes the session opened in onStart, so each visible period counts as one session.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    /**
     * Builds a banner from the RevMob session started in showAddsOnLiteVersion, so revmob must be
     * set before this runs. The banner is added, sized to the container's full width and current
     * height, and loaded on the UI thread; a click on the container opens another app's store
     * page, while the banner's own click listener is empty.
     */
    void showBanner() {
        // find the banner space in your actitvity layout by ID
        final RelativeLayout view = (RelativeLayout) findViewById(R.id.adLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // define a listener for ad events
        RevMobAdsListener revmobListener = new RevMobAdsListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onRevMobAdDisplayed() {
                Log.i("[RevMob]", "onAdDisplayed");
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable to drop the container's background once an ad is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(null);
                } else {
                    view.setBackground(null);
                }
            }

            @Override
            public void onRevMobAdReceived() {
                Log.i("[RevMob]", "onAdReceived");
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                Log.i("[RevMob]", "onAdNotReceived");
            }

            @Override
            public void onRevMobAdClicked() {
                Log.i("[RevMob]", "onAdClicked");
            }
        };

        final RevMobBanner banner = revmob.createBanner(
                AutographActivity.this, revmobListener);

        AutographActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.addView(banner);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                banner.setCustomSize(RelativeLayout.LayoutParams.MATCH_PARENT,
                        view.getHeight());
                banner.load();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appPackage = "com.evtalor.guesswhat";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + appPackage));
                        AutographActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Shows a banner anchored at the bottom through the RevmobAds helper.
     */
    private void initAds() {
        revmobAds = new RevmobAds(this);
        revmobAds.showAbsoluteBannerOnTop(Gravity.BOTTOM);
    }

    /**
     * Lite builds only: the ad container is made visible and a banner loaded when the DisableAds
     * entry exists and its stored string is blank; a missing entry or any other value keeps ads
     * hidden. Exceptions are logged and leave the screen without ads.
     */
    private void showAddsOnLiteVersion() {
        try {
            if (CommonMethods.isImageWatermarkLite
                    || CommonMethods.isVideoWatermarkLite) {

                SharedPreferences sharedpreferences = getSharedPreferences(
                        sSettingPREFERENCES, Context.MODE_PRIVATE);

                if (sharedpreferences.contains(sDisableAds)
                        && sharedpreferences.getString(sDisableAds, "")
                        .equalsIgnoreCase("")) {
                    ((RelativeLayout) findViewById(R.id.adLayout))
                            .setVisibility(View.VISIBLE);
                    revmob = RevMob.start(this);
                    showBanner();
                }

            }

        } catch (Exception ex) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, "showAddsOnLiteVersion() :" + ex.getMessage());
        }

    }

   /**
    * Builds the licence dialog for showDialog: id 1 offers Retry, which reruns Common.doCheck, and
    * any other id offers Buy, which opens this package's store page; the negative button closes
    * the activity.
    */
   @Override
   protected Dialog onCreateDialog(int id) {
       final boolean bRetry = id == 1;
       return new AlertDialog.Builder(this)
               .setTitle(R.string.unlicensed_dialog_title)
               .setMessage(
                       bRetry ? R.string.unlicensed_dialog_retry_body
                               : R.string.unlicensed_dialog_body)
               .setPositiveButton(
                       bRetry ? R.string.retry_button : R.string.buy_button,
                       new DialogInterface.OnClickListener() {
                           // Copies the choice into the listener, so the click acts on the value
                           // fixed when the dialog was built.
                           boolean mRetry = bRetry;

                           public void onClick(DialogInterface dialog,
                                               int which) {
                               if (mRetry) {
                                   Common.doCheck(AutographActivity.this);
                               } else {
                                   Intent marketIntent = new Intent(
                                           Intent.ACTION_VIEW,
                                           Uri.parse("http://market.android.com/details?id="
                                                   + getPackageName()));
                                   startActivity(marketIntent);
                               }
                           }
                       })
               .setNegativeButton(R.string.quit_button,
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,
                                               int which) {
                               finish();
                           }
                       }).create();
   }

    /**
     * Posts to mHandler, then hides the title bar progress indicator and asks onCreateDialog for
     * id 1 when a retry is wanted, 0 otherwise.
     */
    private void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    /**
     * Shows the same buy-pro yes/no dialog as showUpgradeDialogue but without a title; here Yes
     * clears the saved-autograph flag and path in whichever caller checkTemp points to and
     * finishes the activity, and No only dismisses.
     */
    private void dialogSettings(int choice, final String strWatermarkType,
                                final String msg) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.myPopupMenuText));

        final AlertDialog dia = alert.create();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_yes_no, null);
        dia.setView(view);

        LinearLayout list_options = (LinearLayout) view
                .findViewById(R.id.list_options);
        list_options.setVisibility(View.GONE);

        LinearLayout btn_yesno = (LinearLayout) view
                .findViewById(R.id.btn_yesno);
        btn_yesno.setVisibility(View.VISIBLE);

        TextView msg_textview = (TextView) view.findViewById(R.id.msg_textview);

        msg_textview.setText(getResources().getString(
                R.string.ID_BUY_PRO_VERSION));

        TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
        ok_btn.setVisibility(View.GONE);

        TextView yes = (TextView) view.findViewById(R.id.yes_btn);
        TextView no = (TextView) view.findViewById(R.id.no_btn);


        yes.setText(getResources().getString(
                R.string.ID_BUY_NOW));
        no.setText(getResources().getString(
                R.string.ID_LATER));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dia.dismiss();
            }

        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Emptying the path together with the flag leaves the caller with no autograph
                    // from this screen.
                    if (checkTemp) {
                        EditTemplateActivity.bIsAutographSaved = false;
                        EditTemplateActivity.sAutographSavedImagePath = "";
                    } else {
                        MainActivity.bIsAutographSaved = false;
                        MainActivity.sAutographSavedImagePath = "";
                    }
                    finish();
                } catch (Exception e) {

                    LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "R.id.btnMainMenuCancel :" + e.getMessage());
                }

                dia.dismiss();
            }

        });

        dia.show();

    }
}
