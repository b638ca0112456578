/*
 * Holds static string constants such as "opacity", "matrix" and "rect_wh", plus public instance
 * fields with matching names that carry one view's template values. The instance fields start with
 * defaults: opacity 1.0, several sizes, scales, colour and rotation at -1, width, height and
 * position at 0, and fixed-length float arrays.
 */
package com.evtalor.ezywatermarklite.templates;

public class TempCommon {

    public static final String LBL_KEY_TEMP_VIEW_TYPE = "type";
    public static final String LBL_KEY_TEMP_VIEW_NAME = "view_name";
    public static final String LBL_KEY_TEMP_TAG = "tag";
    public static final String LBL_KEY_TEMP_FONTSTYLE = "font";
    public static final String LBL_KEY_TEMP_TEXT = "text";
    public static final String LBL_KEY_TEMP_DATE = "date";
    public static final String LBL_KEY_TEMP_OPACITY = "opacity";
    public static final String LBL_KEY_TEMP_ROTATION = "rotation";
    public static final String LBL_KEY_TEMP_WIDTH = "view_width";
    public static final String LBL_KEY_TEMP_HEIGHT = "view_height";
    public static final String LBL_KEY_TEMP_X_POSITION = "x_position";
    public static final String LBL_KEY_TEMP_Y_POSITION = "y_position";
    public static final String LBL_KEY_TEMP_Folder_PATH = "folderpath";
    public static final String LBL_KEY_TEMP_TXT_SIZE = "textsize";
    public static final String LBL_KEY_TEMP_TXTCOLOR = "textcolor";
    public static final String LBL_KEY_TEMP_SCALEX = "x_scale";
    public static final String LBL_KEY_TEMP_SCALEY = "y_scale";
    public static final String LBL_KEY_TEMP_IMG_SCALE = "img_scale";
    public static final String LBL_KEY_TEMP_SHADOW = "shadow";
    public static final String LBL_KEY_TEMP_MATRIX = "matrix";
    public static final String LBL_KEY_TEMP_MAT_TRANSLATE = "mat_translate";
    public static final String LBL_KEY_TEMP_MAT_SCALE = "mat_scale";
    public static final String LBL_KEY_TEMP_POSITION = "imgposition";
    public static final String LBL_KEY_TEMP_POINTXY = "pointxy";
    public static final String LBL_KEY_TEMP_RECT_SCALE = "rect_scale";
    public static final String LBL_KEY_TEMP_RECT_MAP = "rect_scale";
    public static final String LBL_KEY_TEMP_RECT_WH = "rect_wh";
    public static final String LBL_KEY_TEMP_TRANSFORMATION = "transform";
    public static final String LBL_KEY_TEMP_Rect_WHMAP = "imgposition_map";
    public static final String LBL_KEY_TEMP_VIEW_IMGWATERMARKTYPE = "imgwatermarktype";



    /**
     * Each instance gets its own arrays from these initialisers, so changing one instance's arrays
     * never affects another instance.
     */
    public int KEY_TEMP_TAG;
    public String KEY_TEMP_NAME;
    public String KEY_TEMP_FONTSTYLE;
    public String KEY_TEMP_TEXT;
    public String DATE;
    public float KEY_TEMP_OPACITY = 1.0f;
    public float KEY_TEMP_ROTATION = -1.0f;

    public int KEY_TEMP_WIDTH = 0;
    public int KEY_TEMP_HEIGHT = 0;
    public float KEY_TEMP_X_POSITION = 0;
    public float KEY_TEMP_Y_POSITION = 0;
    public String KEY_TEMP_Folder_PATH;
    /**
     * Text size, text colour and both scale factors share the -1 default, while the width, height
     * and position fields above start at 0.
     */
    public float KEY_TEMP_TXTSIZE = -1;
    public float KEY_TEMP_TXTCOLOR = -1;
    public float KEY_TEMP_SCALEX = -1;
    public float KEY_TEMP_SCALEY = -1;
    public float KEY_TEMP_Img_Scale = 0;
    /**
     * Three elements, while the point, translate, position and rect-size arrays below hold two and
     * the scale and map arrays hold four.
     */
    public float[] KEY_TEMP_rotation = new float[3];
    public float[] KEY_TEMP_rect_WH = new float[4];
    public float[] KEY_TEMP_matrix_translate_view = new float[2];
    public float[] KEY_TEMP_matrix_position = new float[2];
    public float[] KEY_TEMP_PointXY = new float[2];
    public float[] KEY_TEMP_matrix_RECT_WH = new float[2];
    public float[] KEY_TEMP_postScale_view = new float[4];
    public float[] KEY_TEMP_postMAP_view = new float[4];
    /**
     * Nine elements, the length of the array that android.graphics.Matrix getValues fills and
     * setValues reads.
     */
    public float[] KEY_TEMP_Matrix = new float[9];
    /**
     * Eleven elements, more than the nine-value matrix array above.
     */
    public float[] KEY_TEMP_TRANSFORMATION = new float[11];
    public String KEY_TEMP_VIEW_TYPE;
    public String KEY_TEMP_VIEW_NAME;
    /**
     * Starts false, so a new instance has shadow off until it is set.
     */
    public boolean KEY_TEMP_SHADOW = false;
    public String KEY_TEMP_VIEW_waterMarkImgType;


}
