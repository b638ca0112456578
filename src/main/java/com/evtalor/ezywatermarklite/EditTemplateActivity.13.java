package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezyvideowatermarklite.utils.Common;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.Template;
import com.evtalor.ezywatermarklite.templates.TemplateView;
import com.evtalor.ezywatermarklite.zxing.QRCode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.glxn.qrgen.core.image.ImageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor screen where templates and QR codes become text and image watermarks. Many fields are
 * static, so their state is shared by all instances and lasts beyond a single activity.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    static String TAG = "EVTALOR_LOG_Template";
    static Context context;
    RelativeLayout rlMainTextChangeTextBackground;
    boolean check_keyboard;
    RelativeLayout llMainImageMenu, llMainTextMenu;
    EditText etMainTextChangeText;
    RelativeLayout rlMainMenuAdd, rlMainMenu;

    static TextView objTextView;
    LinearLayout parentLayout;
    private boolean QRCODE_ACTIVE;
    static TemplateView tempView;
    RelativeLayout.LayoutParams params = null;
    static String strLogoImagePath = "";
    public static boolean bAddRecentImageAsWatermark = true;

    static boolean bTextviewAswatermarkAdded = false;
    static boolean bIsTextviewAddedonScreen = false;
    static String sSettingPREFERENCES = "EzyWatermarkSettingPreferences";
    String sSaveText = "SaveText";
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();

    static HashMap<Integer, TemplateView> textHashmap = new HashMap<>();
    static int iShadowColor = Color.BLACK;

    int iIDForWatermarks;
    static int fDegrees;
    static boolean bAddLogoImageForSpecialCase = false;
    ArrayList<String> arrlstWatermarkType;
    String sSelectedWatermarkType;
    String strWatermarkTypeName;

    boolean ObjTextSaveTextViewSizeOnce;
    int ObjTextTextViewTemporaryHeight;
    int ObjTextTextViewTemporaryWidth;
    TextView ObjText_TextView;
    LinearLayout ObjTextparentLayout;
    boolean bShadowColor;
    Rect currentImage;
    float fTextviewRatioShadowHieght;
    View viewShadow;
    boolean isViewAllowToMove = false;
    float fTextviewShadowRadius = 0.0F;
    RelativeLayout layout_2 = null;
    boolean bIsSoftkeyBoardShownOnce = false;
    int iSoftKeyBoardProposedValue = 0;
    float fScaleFactorForEditingText = 1.0F;
    PointF ObjTextStart;
    boolean bOutOfTextSelected;
    boolean bMainMenuViewOpen;
    boolean blnSeekArkVisibilityWatermarkText;
    View.OnTouchListener MyOnTouchListener;
    int y;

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
        float f = 1.0f;
        // An opacity of 0 is treated as fully opaque (1.0), so a zero value in the template never
        // makes the text invisible.
        if (Float.parseFloat(textJson.getString("opacity")) == 0) {
            f = 1.0f;
        } else {
            f = Float.parseFloat(textJson.getString("opacity"));
        }
        float size = Float.parseFloat(textJson.getString("textsize"));
        float rotation = Float.parseFloat(textJson.getString("rotation"));
        float posX = Float.parseFloat(textJson.getString("x_position"));
        float posY = Float.parseFloat(textJson.getString("y_position"));
        boolean shadow = Boolean.parseBoolean(textJson.getString("shadow"));
        LogMaintain.ShowLog(LogMaintain.LogType.Error, "ApplyTextViewObj", "Text : " + Text + " \n, Rotation : " + rotation + " \n, Color : " + color + " \n, Font : " + Font
                + " \n, TXTSize : " + size + " \n, Alpha : " + f + " \n, Postion : " + posX + " , " + posY);
        Addtext(Text, Font, color, f, size, rotation, posX, posY, shadow);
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
                            parentLayout, "", false), null, new PointF(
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

}
