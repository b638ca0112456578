/*
 * Bundles the view, geometry and source-file details of one image watermark in plain fields.
 * Setters store and getters return the very objects passed in, so an edit made through a returned
 * Matrix, RectF or PointF changes this watermark's state directly. No value is checked on the way
 * in or out.
 */
package com.evtalor.ezywatermarklite;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * State of one image watermark on the canvas. The getters hand back the held objects themselves,
 * so the editor can change a matrix or rect in place.
 */
public class WatermarkImage {

	private ImageView imageviewWater;
	private RectF imageViewRect;
	private Matrix matrix;
	private PointF start;
	private Matrix savedMatrix;
	/**
	 * Logo path and sample size are set only by the constructor and have no setters, so they stay
	 * fixed for the life of the object.
	 */
	private String strLogoImagePath;
	private int iSampleSizeOfImageWatermark;

	/**
	 * Stores every argument exactly as passed, nulls included; nothing is validated or copied.
	 */
	public WatermarkImage(ImageView imageviewWater, RectF imageViewRect, Matrix matrix, PointF start,
			Matrix savedMatrix, String strLogoImagePath, int iSampleSizeOfImageWatermark) {
		this.imageviewWater = imageviewWater;
		this.imageViewRect = imageViewRect;
		this.matrix = matrix;
		this.start = start;
		this.savedMatrix = savedMatrix;
		this.strLogoImagePath = strLogoImagePath;
		this.iSampleSizeOfImageWatermark = iSampleSizeOfImageWatermark;
	}

	public ImageView getImageviewWater() {
		return imageviewWater;
	}

	public void setImageviewWater(ImageView imageviewWater) {
		this.imageviewWater = imageviewWater;
	}

	public RectF getImageViewRect() {
		return imageViewRect;
	}

	public void setImageViewRect(RectF imageViewRect) {
		this.imageViewRect = imageViewRect;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public PointF getStart() {
		return start;
	}

	public void setStart(PointF start) {
		this.start = start;
	}

	public Matrix getSavedMatrix() {
		return savedMatrix;
	}

	public void setSavedMatrix(Matrix savedMatrix) {
		this.savedMatrix = savedMatrix;
	}

	public String getStrLogoImagePath() {
		return strLogoImagePath;
	}

	/** The inSampleSize the logo was decoded with. */
	public int getiSampleSizeOfImageWatermark() {
		return iSampleSizeOfImageWatermark;
	}
}
