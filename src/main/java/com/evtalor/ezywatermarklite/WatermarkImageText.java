/*
 * Wraps one entry of the watermark list. Callers tell an image from a text by which reference is
 * non-null, and read the type name to know its kind. Only the hit rect and text point can be
 * replaced later; the two watermark references and the type name are fixed at construction.
 */
package com.evtalor.ezywatermarklite;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One entry of the editor's watermark list: an image watermark or a text watermark (the other one
 * is null), with its hit rect or text position and its type name ("", "Text", "Autograph",
 * "Catalog", "Recent", ...). Objects are kept by reference.
 */
public class WatermarkImageText {

	private WatermarkImage objWatermarkImage;
	private WatermarkText objWatermarkText;
	private RectF objRectFImaveView;
	private PointF objPointTextView;
	private String strWatermarkTypeName;

	/**
	 * Nothing ties the arguments together, so both watermarks or neither may be set; callers that
	 * test the image and then the text will handle both or none.
	 */
	public WatermarkImageText(WatermarkImage objWatermarkImage, WatermarkText objWatermarkText,
			RectF objRectFImaveView, PointF objPointTextView, String strWatermarkTypeName) {
		this.objWatermarkImage = objWatermarkImage;
		this.objWatermarkText = objWatermarkText;
		this.objRectFImaveView = objRectFImaveView;
		this.objPointTextView = objPointTextView;
		this.strWatermarkTypeName = strWatermarkTypeName;
	}

	public WatermarkImage getObjWatermarkImage() {
		return objWatermarkImage;
	}

	public WatermarkText getObjWatermarkText() {
		return objWatermarkText;
	}

	public RectF getObjRectFImaveView() {
		return objRectFImaveView;
	}

	public void setObjRectFImaveView(RectF objRectFImaveView) {
		this.objRectFImaveView = objRectFImaveView;
	}

	public void setObjPointTextView(PointF objPointTextView) {
		this.objPointTextView = objPointTextView;
	}

	public String getStrWatermarkTypeName() {
		return strWatermarkTypeName;
	}
}
