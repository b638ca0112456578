package com.evtalor.ezywatermarklite;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.TemplateActivity;
import com.evtalor.ezywatermarklite.templates.TempBean;
import com.evtalor.ezywatermarklite.templates.TempCommon;
import com.evtalor.ezywatermarklite.templates.Template;
import com.evtalor.ezywatermarklite.templates.TemplateView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Template state is kept in static fields, so it is shared by every instance and by the static
 * save methods.
 */
public class EditTemplateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener  {
    static String TAG = "EXAMPLECO_LOG_Template";

    // For storing Every Image and Text
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<>();

    // For Storing Values of Object into JSON File
    static Context context;
    public static boolean template = false;
    public static Bitmap bitmap;
    // For Converting Image into Bitmap
    static RelativeLayout template_thumbnai;
    /**
     * Keyed by view id, holding the saved properties of each image and text on the canvas.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<>();

    TextView ObjText_TextView;


    // Store New Template Json Array
    ArrayList<TempBean> json_String_array;

    RevmobAds revmobAds;

    // KeyBoard
    boolean bIsSoftkeyBoardShownOnce = false;
    int iSoftKeyBoardProposedValue = 0;

    EditText etMainTextChangeText;
    RelativeLayout rlMainTextChangeTextBackground;


    boolean check_keyboard;
    int iTextViewTemporaryWidth, iTextViewTemporaryHeight;
    int y;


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
    public static void saveTemplate() {
        // The flag is set before the save runs.
        template = true;
        saveImageTemplate();
    }

    /*
    Used by Save Template
    */
    private static void createTemplateThumbnail() {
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
    public static void saveImageTemplate() {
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
                saveAllLogImageInTemplateDir(root);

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
    private static void saveAllLogImageInTemplateDir(String rootPath) {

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

                        RectF red, edge;
                        PointF p_start;
                        Matrix currentMatrix, savedMatrix;
                        float[] MatrixPosition = new float[9];

                        float c_x1, c_y1; // current x,y
                        float rotationAngle;

                        //// Calculation for Selected Object and Matrix View
                        red = watermarkimg.getImageViewRect();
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
                        int int_Y_ = (int) ((layout_height - scaledHeight) / 2);
                        int int_X_ = (int) ((layout_width - scaledWidth) / 2);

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
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "Rectangle : " + red.left + " " + red.right + " " + red.top + " " + red.bottom);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "Rectangle : " + edge.left + " " + edge.right + " " + edge.top + " " + edge.bottom);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "PointF : " + p_start.x + " " + p_start.y);
                        LogMaintain.ShowLog(LogMaintain.LogType.Error, "SaveLogoTemplateName", "MatrixPosition Current = " + MatrixPosition[0] + " , " + MatrixPosition[1] + " , " + MatrixPosition[2] + " , " + MatrixPosition[3] + " , " + MatrixPosition[4] + " , " + MatrixPosition[5]
                                + " , " + MatrixPosition[6] + " , " + MatrixPosition[7] + " , " + MatrixPosition[8]);
                        // From here MatrixPosition holds the saved matrix, not the current one, so
                        // KEY_TEMP_Matrix below stores the saved matrix values. The current values
                        // were already copied into MatrixView above.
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
                                    tempImage.KEY_TEMP_Matrix = MatrixPosition;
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
        Template.writeJsonTemplate(context,  rootPath, templates,Template.getCurrentDateStamp(),false,null);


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
            int z = TemplateActivity.template_json_file.size();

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
                    TemplateActivity.json_String_array.add(j,new TempBean("Template " + z,folder_full_path,date));

                        LogMaintain.ShowLog(LogMaintain.LogType.Debug, TAG, "JSONSize " + TemplateActivity.json_String_array.size() + " ::" + (z - 1) + " : " + folder_full_path);

                    z = z - 1;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
