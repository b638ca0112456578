package com.evtalor.ezywatermarklite;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.arcmenu.ArcMenu;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.custom.HorizontalListView;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that builds the screen for editing a watermark template. It handles its own view clicks
 * and list item clicks. The static fields below are shared by every instance of this class.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the most recent instance of this activity, because onCreate assigns it before anything
     * else uses it.
     */
    static Context context;
    static String TAG = "STUDIO_LOG_Template";
    static float fImageviewAlphaValue;
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    /**
     * Static, so it would outlive a single screen. uiInit clears it each time the screen is built.
     */
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();
    public static boolean updateTemplateList = false;
    /**
     * Static like the list above and cleared at the same point in uiInit.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();
    RelativeLayout rlMainMenu, rlMainMenuAdd, rlMainMenuAutograph, rlMainMenuFacebook,
            rlMainMenuInstagram, rlMainMenuCatalog, rlMainMenuQRCode,
            rlMainMenuText, llMainMenuCamera, rlMainMenuLibrary, llMainImageMenu,
            llMainTextMenu, rlMainImageOk, rlMainTextOk, rlMainImageOpecityIncrement,
            rlMainImageOpecitydecrement, rlMainImageCancel, rlMainImageRotateWatermark,
            rlMainTextCancel, rlMainTextOpecityIncrement, rlMainTextOpecitydecrement,
            rlMainTextRotateWatermark, rlMainShowOpecityChange, rlMainTextChangeTextBackground,
            rlMainTextTypeface, rlChangeColorLayoutParent,
            rlChangeColorLayout, rlDone, rlMainTextFont, rlMainTextChangeCase,
            rlMainTextColor, rlMainTextAddText;
    TextView tvMainMenuAddWaterMark, tvMainMenuRecentlyUsed, tvMainMenuAutograph,
            tvMainMenuText, tvMainMenuCamera, tvMainMenuLibrary, tvMainMenuFacebook,
            tvMainMenuInstagram, tvMainMenuQRCode, tvMainMenuCatalog,
            tvShowChangedWatermarkOpecityPercentage, tvShowChangedWatermarkOpecityText, tvFonts;
    Button btnMainTextChangeTextDone, btnMainTextFontCancel;
    EditText etMainTextChangeText;
    LinearLayout parentLayout;
    View vTransparentArea, vTransparentForColorDialog;
    LinearLayout llMainTextFont;
    ImageView rlMainText_alignment, rlMainImage_alignment;
    RelativeLayout layout_2 = null;
    ListView lvMainTextApplyFont;
    Button btnAdd, btnSave, btnMainMenuBack;
    ArcMenu rlImagearcMenu, rlTextarcMenu;
    ArrayList<String> arrlstWatermarkType;
    String sSaveText = "SaveText";
    HorizontalListView listView_Recent, listView_Template;
    View listviewlayout, listviewlayoutTemplate;
    Runnable opencvThread;
    View.OnTouchListener MyOnTouchListener;
    private String TYPE_TEMP;
    private SeekArc mSeekArc;
    private TextView mSeekArcProgress;
    private ProgressDialog progress;
    private FrameLayout seekArcContainer;
    /**
     * Five alignment icons in this order: top-left, top-right, center, bottom-left, bottom-right.
     * The same array feeds both the image and the text arc menu.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.icx_canvas_topleft_allign_wm, R.drawable.icx_canvas_tright_allign_wm
            , R.drawable.icx_canvas_center_allign_wm, R.drawable.icx_canvas_bottomleft_allign_wm, R.drawable.icx_canvas_bottomright_allign_wm};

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
        Boolean result;
        result = ("new".equalsIgnoreCase(type)) ? true : false;
        return result;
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
        // Each permission is checked on its own, so only missing ones are requested. The request
        // is asynchronous, and setup goes on without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(EditTemplateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditTemplateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
        if (ContextCompat.checkSelfPermission(EditTemplateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditTemplateActivity.this, new String[]{Manifest.permission.CAMERA}, 111);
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
            // A missing key reads as false, which takes the "old" branch.
            fromTemplate = extras.getBoolean("newtemp");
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
            SharedPreferences objSharedpreferences = getSharedPreferences(sSettingPREFERENCES, 0);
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

}
