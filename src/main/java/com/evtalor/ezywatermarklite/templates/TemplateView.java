/*
 * Plain data holder for one template element, tagged by TYPE, with separate public fields for
 * image and for text settings.
 */
package com.evtalor.ezywatermarklite.templates;

public class TemplateView {
    public String TYPE;
    public float[] img_rotation = new float[3];// img Rotation
    public float[] img_rect_scale1 = new float[4];
    public float[] img_rect_map2 = new float[4];
    public float img_scale;
    public float img_Rect_W_Drag, img_Rect_H_Drag, img_X_event, img_Y_event;
    public float imgAlpha;
    public float X_pos;
    public float Y_pos;
    public String textStr;
    public int ColorText;
    public float textSize;
    public float textAlpha;
    public int rotation;
    public boolean shadow;
    public String img_Folder_Path, img_Name, fontPath;
    public float[] img_PointXY = new float[2];
    /**
     * Array lengths are fixed here, eleven transformation and nine matrix values, the same counts
     * writeJsonTemplate writes for image entries.
     */
    public float[] Transformations = new float[11];
    public float[] MatrixView = new float[9];

    /**
     * Sets only TYPE; every other field keeps its default of zero, false or null, and the arrays
     * start zero-filled.
     */
    public TemplateView(String mTYPE) {
        TYPE = mTYPE;

    }


}
