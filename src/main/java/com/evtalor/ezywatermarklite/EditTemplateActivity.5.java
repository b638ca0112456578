package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import com.evtalor.fonts.FontManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditTemplateActivity extends Activity implements
        android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout llMainTextMenu, llMainImageMenu,
            rlMainTextChangeTextBackground;
    private FrameLayout seekArcContainer;
    Button btnMainMenuBack, btnSave;
    ListView lvMainTextApplyFont;
    int iTextViewTemporaryHeight, iTextViewTemporaryWidth;
    View vTransparentArea;
    static int fDegrees;
    static ImageView imageviewWater;
    String strWatermarkTypeName;
    static boolean bTextviewAswatermarkAdded = false;
    LinearLayout parentLayout;
    RelativeLayout rlChangeColorLayoutParent;
    private TextView mSeekArcProgress;
    View viewShadow;
    static boolean bIsTextviewAddedonScreen = false;
    RelativeLayout rlMainShowOpecityChange;
    Point pivotXY = new Point();
    boolean isViewAllowToMove = false;

    RelativeLayout layout_2 = null;
    RelativeLayout.LayoutParams params = null;
    RelativeLayout rlMainMenu;

    boolean bAddCanvasImageToLayout = true;
    private float fPreviousRotationAngle = 0;
    float fScaleFactorForEditingText = 1f;
    boolean bIsTextWatermarkZoomOnce = false;

    //add text watermark features
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    String sSaveText = "SaveText";
    private boolean QRCODE_ACTIVE;
    static TextView objTextView;
    int text_rotation_angle, image_rotation_angle;
    ImageView objImageView;

    boolean bMainMenuViewOpen;

    RelativeLayout rlMainMenuAdd;

    boolean blnSeekArkVisibilityWatermarkText;
    static TemplateView tempView;

    ArrayList<String> arrlstWatermarkType;

    ArrayList<FontDetail> arrLstFontDetail;

    FontAdapter objFontAdapter;

    View.OnTouchListener MyOnTouchListener;

    TextView tvShowChangedWatermarkOpecityPercentage;

    String sSelectedWatermarkType;

    static boolean bAddLogoImageForSpecialCase = false;

    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();

    static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();

    EditText etMainTextChangeText;

    boolean bOutOfTextSelected, bShadowColor;

    PointF ObjTextStart;

    TextView ObjText_TextView;

    boolean ObjTextSaveTextViewSizeOnce;

    int ObjTextTextViewTemporaryWidth;

    int ObjTextTextViewTemporaryHeight;

    LinearLayout ObjTextparentLayout;

    // New Object for watermark image also
    RectF objImageViewRect;
    Matrix objMatrix;
    boolean KeyboardNotVisible;
    int iIDForWatermarks;
    Handler mhandler;
    static String TAG = "EVTALOR_LOG_Template";
    Rect currentImage;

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
            lvMainTextApplyFont.setDividerHeight(0);
            lvMainTextApplyFont.setDivider(null);
            // Sorting happens after both system and custom fonts are added, so the list order does
            // not depend on the order they were loaded in.
            Collections.sort(arrLstFontDetail, new NameComparator());
            objFontAdapter = new FontAdapter(getApplicationContext(), arrLstFontDetail, setupPurchaseProcessInterfaceListener());
            lvMainTextApplyFont.setAdapter(objFontAdapter);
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
            // Request code 1 identifies this pick when the result comes back to the activity.
            startActivityForResult(libraryIntent, 1);
        } catch (Exception e) {
            LogMaintain.ShowLog(LogMaintain.LogType.Error, TAG, "getImagePathFromLibrary() :" + e.getMessage());
        }
    }


}
