package com.evtalor.ezywatermarklite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.evtalor.ezywatermarklite.Utils.CommonMethods;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.templates.TemplateView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTemplateActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    static TemplateView tempView;
    static String TAG = "EXAMPLECO_LOG_Template";
    static Matrix matrix = new Matrix();
    static String strLogoImagePath = "";

    
    Point pivotXY = new Point();
    boolean isViewAllowToMove = false;
    double latestScale = 0.0;

    RelativeLayout layout_2 = null;
    RelativeLayout.LayoutParams params = null;

    String strWatermarkTypeName;
    static boolean bTextviewAswatermarkAdded = false;
    static boolean bIsTextviewAddedonScreen = false;

    boolean bOutOfImageSelected;

    boolean blnSeekArkVisibilityWatermarkImage;
    int iIDForWatermarks;


    static int iSampleSizeForWatermarkImage = 300;


    /**
     * Static, so the list outlives a single activity instance and keeps watermarks from earlier
     * calls.
     */
    static List<WatermarkImageText> listWatermarkImageText = new ArrayList<WatermarkImageText>();
    ImageView objImageView;
    Matrix objMatrix;
    RectF objImageViewRect;
    PointF objStart;
    Matrix objSavedMatrix;
    static int iSampleSizeOfImageWatermark;
    
    String sSelectedWatermarkType;
    View viewShadow;
    RelativeLayout llMainImageMenu, llMainTextMenu, rlMainMenu, rlMainMenuAdd;
    View.OnTouchListener MyOnTouchListener;
    /**
     * Keyed by the watermark view's id, which comes from iIDForWatermarks.
     */
    static HashMap<Integer, TemplateView> textHashmap = new HashMap<Integer, TemplateView>();
    float realAngle;
    
    private FrameLayout seekArcContainer;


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
                    Toast.makeText(this, "File Missing " + file.getName(), 2000).show();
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

            // Starts from the resized bitmap size times MSCALE_X and MSCALE_Y, then maps that
            // through the whole matrix.
            float width = rect1.width() * matrix[0];
            float height = rect1.height() * matrix[4];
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

        // Raised after the watermark, so the shadow ends as the topmost child. The same holds
        // after templateDefaultWatermark returns.
        viewShadow.getBackground().setAlpha(127);
        layout_2.bringChildToFront(viewShadow);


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
}
